/*
 * Shows the drafts page in the inherited web view under a fixed title.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.webview.WebViewActivity;

/**
 * 培育箱: the drafts page passed under "nurturingList".
 */
public class H5NurturingActivity extends WebViewActivity {

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.h5_nurturing_title);
    }

    @Override
    protected String pageUrl() {
        // No fallback here: a missing extra gives null and initData loads nothing.
        return getIntent().getStringExtra("nurturingList");
    }
}
