/*
 * Shows an album agreement page in the inherited web view; H5CreateSpecialActivity passes the
 * tapped agreement link under help.
 */
package com.ixlefen.ixlefen.webview.h5.deal;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.webview.WebViewActivity;
import com.ixlefen.ixlefen.webview.h5.H5Url;

/**
 * 专辑协议: the agreement page passed under "help", else the album agreement.
 */
public class H5AlbumAgreementActivity extends WebViewActivity {

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.album_agreement_title);
    }

    @Override
    protected String pageUrl() {
        String help = getIntent().getStringExtra("help");
        // Null and empty both fall back to H5Url.specialProtocol().
        return help != null && !"".equals(help) ? help : H5Url.specialProtocol();
    }
}
