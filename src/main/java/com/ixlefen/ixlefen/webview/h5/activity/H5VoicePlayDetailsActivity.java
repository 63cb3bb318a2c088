/*
 * Shows an audio details page in the inherited web view under a fixed title.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.webview.WebViewActivity;

/**
 * 语音详情: the audio page passed under "playDetails".
 */
public class H5VoicePlayDetailsActivity extends WebViewActivity {

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.h5_voice_details_title);
    }

    @Override
    protected String pageUrl() {
        // A missing extra means no page, not the impression page.
        return getIntent().getStringExtra("playDetails");
    }
}
