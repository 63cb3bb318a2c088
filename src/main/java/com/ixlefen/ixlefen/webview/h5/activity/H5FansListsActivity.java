package com.ixlefen.ixlefen.webview.h5.activity;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.webview.WebViewActivity;
import com.ixlefen.ixlefen.webview.h5.H5Url;

/**
 * 粉丝管理: the channel's fans page.
 */
public class H5FansListsActivity extends WebViewActivity {

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.h5_fans_title);
    }

    @Override
    protected String pageUrl() {
        return H5Url.fansLists();
    }
}
