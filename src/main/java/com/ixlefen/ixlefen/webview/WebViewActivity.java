package com.ixlefen.ixlefen.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.util.loading.LoadingDialog;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.ixlefen.ixlefen.webview.h5.MyWebview;

/**
 * 网页页面: loads pageUrl() (the "url" extra, else the impression page) in the layout's MyWebview.
 * A subclass sets its own layout in initContentView and may replace the hooks: initWebView (the
 * web view, or null for none), initClient (the page clients), initRefresh (pull-down reload),
 * pageUrl and overrideUrl (a link it handles itself instead of loading it in place).
 */
public class WebViewActivity extends BaseActivity {

    protected MyWebview webView;
    protected TextView tvTitle;
    protected LoadingDialog dialog;
    protected TwinklingRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        dialog = new LoadingDialog(this, getString(R.string.dialog_loading), true, null);
        webView = initWebView();
    }

    @Override
    public void initData() {
        initClient();
        initRefresh((TwinklingRefreshLayout) findViewById(R.id.refresh));
        String url = pageUrl();
        if (webView != null && url != null && !"".equals(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setListener() {
        View back = findViewById(R.id.lin_return);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public MyWebview initWebView() {
        return (MyWebview) findViewById(R.id.webview);
    }

    /**
     * The page URL: the "url" extra the caller passes, or the app's impression page.
     */
    protected String pageUrl() {
        String url = getIntent().getStringExtra("url");
        return url != null && !"".equals(url) ? url : H5Url.ixlefenImpression();
    }

    /**
     * True when the link was handled here; false loads it in this web view.
     */
    protected boolean overrideUrl(String url) {
        return false;
    }

    public void initClient() {
        if (webView == null) {
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                dialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stopLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastUtil.show("网页加载失败");
                stopLoading();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header follows the page's title.
                if (tvTitle != null && title != null && !"".equals(title)) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    private void stopLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
        }
        dialog.close();
    }

    /**
     * Pulling down reloads the page; there is no load-more.
     */
    public void initRefresh(TwinklingRefreshLayout twink) {
        if (twink == null || webView == null) {
            return;
        }
        refreshLayout = RefreshConfig.configRefresh(this, twink);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                webView.reload();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog.close();
        if (webView != null) {
            webView.destroy();
        }
    }
}
