package com.ixlefen.ixlefen.webview.h5.activity;

import android.content.Intent;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.webview.WebViewActivity;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.ixlefen.ixlefen.webview.h5.deal.H5AlbumAgreementActivity;

/**
 * 创建专辑: the create-album page. The album agreement opens on its own screen; going back to the
 * album list closes this one (the list reloads when it shows again).
 */
public class H5CreateSpecialActivity extends WebViewActivity {

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.h5_create_special_title);
    }

    @Override
    protected String pageUrl() {
        return H5Url.createSpecial();
    }

    @Override
    protected boolean overrideUrl(String url) {
        if (url.contains("album-agreement.html")) {
            Intent intent = new Intent(this, H5AlbumAgreementActivity.class);
            intent.putExtra("help", url);
            startActivity(intent);
            return true;
        } else if (url.contains("PGC-album")) {
            finish();
            return true;
        }
        return false;
    }
}
