package com.ixlefen.ixlefen.webview.h5.activity;

import android.content.Intent;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.webview.WebViewActivity;

/**
 * 编辑专辑: the edit page passed under "ditAlbum". When the page goes back to the album, its URL
 * is handed to the caller (result code 2, "editAlbumResult") and this screen closes.
 */
public class H5EditSpecialActivity extends WebViewActivity {

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.h5_edit_special_title);
    }

    @Override
    protected String pageUrl() {
        return getIntent().getStringExtra("ditAlbum");
    }

    @Override
    protected boolean overrideUrl(String url) {
        if (url.contains("PGC-albumList")) {
            Intent intent = new Intent();
            intent.putExtra("editAlbumResult", url);
            setResult(2, intent);
            finish();
            return true;
        }
        return false;
    }
}
