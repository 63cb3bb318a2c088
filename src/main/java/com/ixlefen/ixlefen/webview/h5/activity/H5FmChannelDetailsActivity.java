/*
 * Shows an album or channel page in a WebView with pull-to-refresh, reloading the URL on every
 * onResume and on every refresh. The URL comes from the intent: a full URL under "albumId1", or an
 * id under "albumId" turned into a URL by H5Url.circleDetails. Links tapped in the page never load
 * in place. Known URL fragments open other H5 screens, close this one or open the upgrade screen.
 * Back presses step back through the WebView history first.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserUpgrade;
import com.ixlefen.ixlefen.util.loading.LoadingDialog;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.ixlefen.ixlefen.webview.h5.deal.H5AlbumAgreementActivity;

public class H5FmChannelDetailsActivity  extends BaseActivity {

    @Bind(R.id.webview)
    WebView webView;
    private LoadingDialog dialog;
    private TwinklingRefreshLayout refreshLayout;
    private TwinklingRefreshLayout refreshLayout1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_h5_fm_channel_details);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // One loading dialog is shared by all page loads. It is shown on each page start and
        // closed on finish or error.
        dialog = new LoadingDialog(this, getString(R.string.dialog_loading), true, null);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // configRefresh returns the layout to use, and later calls such as finishRefreshing go
        // through that returned reference. Load-more is disabled, so only pull-down refresh is
        // active, and it reloads the page URL.
        refreshLayout1 = RefreshConfig.configRefresh(this, refreshLayout);
        refreshLayout1.setEnableLoadmore(false);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadWebvieUrl();
            }
        });
    }

    @Override
    public void setListener() {

    }
    /**
     * A non-empty "albumId1" wins over "albumId". When neither is set, nothing is loaded, but the
     * clients below are still installed. New clients are set on each call, replacing the previous
     * ones.
     */
    private void loadWebvieUrl() {
        String albumId1 = getIntent().getStringExtra("albumId1");
        if (albumId1 != null && !"".equals(albumId1)) {
            webView.loadUrl(albumId1);
        } else {
            String albumId = getIntent().getStringExtra("albumId");
            if (albumId != null && !"".equals(albumId)) {
                webView.loadUrl(H5Url.circleDetails(albumId));
            }
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.contains("voice-playDetails.html")) {
                    Intent intent = new Intent(H5FmChannelDetailsActivity.this, H5VoicePlayDetailsActivity.class);
                    intent.putExtra("playDetails", url);
                    startActivity(intent);
                } else if (url.contains("msg-details.html")) {
                    Intent intent = new Intent(H5FmChannelDetailsActivity.this, H5MsgDetailsActivity.class);
                    intent.putExtra("msg-details", url);
                    startActivity(intent);
                } else if (url.contains("PGC-albumList.html")) {
                    Intent intent = new Intent(H5FmChannelDetailsActivity.this, H5AlbumContentActivity.class);
                    intent.putExtra("PGC-albumList", url);
                    startActivity(intent);
                } else if (url.contains("FM-channel.html")) {
                    finish();
                } else if (url.contains("album-agreement.html")) {
                    Intent intent = new Intent(H5FmChannelDetailsActivity.this, H5AlbumAgreementActivity.class);
                    intent.putExtra("help", url);
                    startActivity(intent);
                } else if (url.contains("htmlpage")) {
                    Intent intent = new Intent(H5FmChannelDetailsActivity.this, UserUpgrade.class);
                    startActivity(intent);
                }
                // Returning true for every URL means the WebView never navigates by itself. Links
                // matching no fragment are simply ignored.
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
                // Refreshing is stopped on both finish and error, so the pull-down spinner never
                // stays stuck after a failed load.
                refreshLayout1.finishRefreshing();
                if (dialog != null) {
                    dialog.close();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                refreshLayout1.finishRefreshing();
                if (dialog != null) {
                    dialog.close();
                }
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the page reloads on every resume, returning from any screen opened by a link
        // shows a fresh copy.
        loadWebvieUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            switch (resultCode) {
                case RESULT_OK:
                    break;
                // Result code 2 from request 1 loads the returned "channel" URL into this WebView.
                case 2:
                    if (data != null && !"".equals(data.getStringExtra("channel"))) {
                        webView.loadUrl(data.getStringExtra("channel"));
                    }
                    break;
            }
        }
    }

    /**
     * 返回键优先在网页内后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while the WebView has history. Only when it has none
        // does the activity handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
