/*
 * Shows a manuscript details page in the inherited web view under a fixed title.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.webview.WebViewActivity;

/**
 * 稿件详情: the page passed under "msg-details".
 */
public class H5MsgDetailsActivity extends WebViewActivity {

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.h5_msg_details_title);
    }

    @Override
    protected String pageUrl() {
        // No extra gives null, and initData then loads nothing.
        return getIntent().getStringExtra("msg-details");
    }
}
