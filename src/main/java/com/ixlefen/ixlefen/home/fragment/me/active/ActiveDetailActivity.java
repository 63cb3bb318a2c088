/*
 * Shows one activity's h5 detail page in a JavaScript-enabled WebView. initData reads the id
 * extra, sets the clients and loads H5Url.activeDetail for that id. A loading dialog covers each
 * page load, the title bar takes the page title, and the back key steps back through pages visited
 * inside the view before it closes the screen.
 */
package com.ixlefen.ixlefen.home.fragment.me.active;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.util.loading.LoadingDialog;
import com.ixlefen.ixlefen.webview.ToastUtil;
import com.ixlefen.ixlefen.webview.h5.H5Url;

/**
 * 活动详情（h5）。The "id" extra is the activitiesId.
 */
public class ActiveDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tvTitle;
    private WebView webView;
    private LoadingDialog dialog;
    /**
     * The id extra as received; null or empty leaves the WebView blank.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_active_detail);
    }

    @Override
    public void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webview);
        dialog = new LoadingDialog(ActiveDetailActivity.this, getString(R.string.dialog_loading), true, null);
    }

    @Override
    public void initData() {
        // ActiveActivity fills this from the activitiesId query parameter of the link that was
        // tapped.
        id = getIntent().getStringExtra("id");
        webView.getSettings().setJavaScriptEnabled(true);
        // No shouldOverrideUrlLoading override is set, so links open inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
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
                if (dialog != null) {
                    dialog.close();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error path closes the dialog too, so a failed page does not leave it
                // showing.
                ToastUtil.show("网页加载失败");
                if (dialog != null) {
                    dialog.close();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Each page's title replaces the header text.
                tvTitle.setText(title);
            }
        });
        // Without an id there is nothing to show.
        if (id != null && !"".equals(id)) {
            webView.loadUrl(H5Url.activeDetail(id));
        }
    }

    @Override
    public void setListener() {
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Destroyed with the screen to release the WebView's resources.
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and ends the screen only when there is nothing left to
        // go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
