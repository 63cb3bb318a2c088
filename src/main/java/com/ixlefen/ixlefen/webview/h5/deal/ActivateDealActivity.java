package com.ixlefen.ixlefen.webview.h5.deal;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.webview.WebViewActivity;
import com.ixlefen.ixlefen.webview.h5.H5Url;

/**
 * 协议: the agreement whose number (H5Url.MM_DEAL1..9) the caller passes under "deal".
 */
public class ActivateDealActivity extends WebViewActivity {

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.deal_title);
    }

    @Override
    protected String pageUrl() {
        return H5Url.mmDeal(getIntent().getStringExtra("deal"));
    }
}
