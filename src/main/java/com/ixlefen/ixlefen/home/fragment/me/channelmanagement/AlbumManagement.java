/*
 * Shows the channel-management screen with two native rows, one opening the subscriber list and
 * one opening audio publishing. The WebViewActivity hooks are overridden to do nothing, and
 * initWebView returns null.
 */
package com.ixlefen.ixlefen.home.fragment.me.channelmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.webview.WebViewActivity;
import com.ixlefen.ixlefen.webview.h5.MyWebview;

public class AlbumManagement extends WebViewActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_create_Album)
    LinearLayout llCreateAlbum;
    @Bind(R.id.subscribe_member)
    LinearLayout subscribeMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_album_management);
        // Binding must follow setContentView, since ButterKnife looks the views up in the layout
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    public MyWebview initWebView() {
        return null;
    }

    @Override
    public void initClient() {

    }

    @Override
    public void initRefresh(TwinklingRefreshLayout twink) {

    }

    @OnClick({R.id.subscribe_member, R.id.ll_create_Album})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick are handled; any other id falls through and nothing
        // starts.
        switch (view.getId()) {
            case R.id.subscribe_member:
                startActivity(new Intent(this, SubscribeMemberActivity.class));
                break;
            case R.id.ll_create_Album:
                startActivity(new Intent(this, PublishAudio.class));
                break;
        }
    }
}
