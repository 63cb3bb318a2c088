package com.ixlefen.ixlefen.webview.h5.activity;

import com.ixlefen.ixlefen.home.fragment.me.fans.FansListActivity;

/**
 * 粉丝管理: the channel's fans, opened from ChannelManagement; the fans list screen
 * (FansListActivity) under the name that ChannelManagement starts.
 */
public class H5FansListsActivity extends FansListActivity {
}
