/*
 * Shows an appointment page in a WebView, loading the URL passed as the appointment extra on every
 * resume and on pull-to-refresh. The installed WebViewClient stops in-page navigation and acts
 * only on an FM-channel link, which it hands back to the caller as result code 2 with the URL
 * under channel before closing. Page callbacks drive the loading dialog, end the refresh animation
 * and put the page title in tvTitle, and the back key walks WebView history first.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.util.loading.LoadingDialog;
import com.ixlefen.ixlefen.webview.ToastUtil;

public class H5AppointmentActivity extends BaseActivity{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.webview)
    WebView webView;
    private LoadingDialog dialog;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Set in initData; the page callbacks call finishRefreshing on it without a null check, so
     * initData must have run before a page finishes or fails.
     */
    private TwinklingRefreshLayout refreshLayout1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_h5_appoint);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        dialog = new LoadingDialog(H5AppointmentActivity.this, getString(R.string.dialog_loading), true, null);
        // Not bound by ButterKnife; found by id here so initData can configure it.
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
    }


    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        refreshLayout1 = RefreshConfig.configRefresh(this,refreshLayout);
        refreshLayout1.setEnableLoadmore(false);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadWebvieUrl();

            }
        });
    }

    @Override
    public void setListener() {

    }



    private void loadWebvieUrl(){
        String nurturingList = getIntent().getStringExtra("appointment");
        // A missing or empty extra skips the load; the clients below are installed anyway.
        if (nurturingList != null && !"".equals(nurturingList)){
            webView.loadUrl(nurturingList);
        }


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // True is returned for every URL, so the WebView does not follow a tapped link
                // itself; an FM-channel link ends this screen and any other link is ignored.
                if (url.contains("FM-channel.html")){
                    Intent intent = new Intent(H5AppointmentActivity.this,H5FmChannelActivity.class);
                    intent.putExtra("channel",url);
                    // The intent only carries the URL back: result code 2 and the channel extra go
                    // to whoever started this screen for a result, and H5FmChannelActivity is not
                    // started here.
                    setResult(2,intent);
                    finish();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (dialog != null) {
                    dialog.show();
                }
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the pull-to-refresh spinner once the page has loaded.
                refreshLayout1.finishRefreshing();
                if (dialog != null){
                    dialog.close();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastUtil.show("网页加载失败");
                // The spinner is stopped on failure as well, so a failed pull does not keep
                // spinning.
                refreshLayout1.finishRefreshing();
                if (dialog != null){
                    dialog.close();
                }

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The header follows the title of the loaded page.
                tvTitle.setText(title);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null){
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when there is none does the key
        // reach the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume loads the extra's URL again, so returning to this screen starts the page
        // over.
        loadWebvieUrl();
    }
}
