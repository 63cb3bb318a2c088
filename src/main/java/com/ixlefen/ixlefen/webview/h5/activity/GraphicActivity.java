package com.ixlefen.ixlefen.webview.h5.activity;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.webview.WebViewActivity;
import com.ixlefen.ixlefen.webview.h5.H5Url;

/**
 * 发布图文: the publishing page, for a PGC member when "ispgc" is "1". Going back to the album
 * list closes it.
 */
public class GraphicActivity extends WebViewActivity {

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.h5_graphic_title);
    }

    @Override
    protected String pageUrl() {
        return H5Url.createGraphic(getIntent().getStringExtra("ispgc"));
    }

    @Override
    protected boolean overrideUrl(String url) {
        if (url.contains("PGC-album")) {
            finish();
            return true;
        }
        return false;
    }
}
