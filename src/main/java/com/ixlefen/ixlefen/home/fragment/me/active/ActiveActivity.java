/*
 * Hosts the member's activity pages in one JavaScript-enabled WebView. onResume loads the list URL
 * for the stored member id; links to the detail page are diverted to ActiveDetailActivity and
 * every other link loads in place. Each page load opens the loading dialog, and its finish or
 * error closes the dialog and ends any pull-to-refresh, whose refresh reloads the current page.
 * The title bar follows the page title, and the back key walks the page history first.
 */
package com.ixlefen.ixlefen.home.fragment.me.active;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.loading.LoadingDialog;
import com.ixlefen.ixlefen.webview.ToastUtil;
import com.ixlefen.ixlefen.webview.h5.H5Url;

/**
 * 活动管理：我的频道的活动列表（h5）。An activity's details open in ActiveDetailActivity; the
 * publish button loads the h5 publish page in the same view.
 */
public class ActiveActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tvTitle;
    private TextView tvPublish;
    private WebView webView;
    private LoadingDialog dialog;
    /**
     * refreshLayout is the view from the layout; refreshLayout1 is what
     * RefreshConfig.configRefresh returns for it, and every later refresh call goes through
     * refreshLayout1.
     */
    private TwinklingRefreshLayout refreshLayout;
    private TwinklingRefreshLayout refreshLayout1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_active);
    }

    @Override
    public void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPublish = (TextView) findViewById(R.id.tv_publish);
        webView = (WebView) findViewById(R.id.webview);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        dialog = new LoadingDialog(ActiveActivity.this, getString(R.string.dialog_loading), true, null);
    }

    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An activity's detail page opens its own screen with the activity id; the other
                // pages (publish, schedule, sign-ups) load here.
                if (url.contains("event-details.html")) {
                    Intent intent = new Intent(ActiveActivity.this, ActiveDetailActivity.class);
                    // The activitiesId query parameter becomes the id extra; when it is missing,
                    // getQueryParameter gives null and the detail screen loads no page.
                    intent.putExtra("id", Uri.parse(url).getQueryParameter("activitiesId"));
                    startActivity(intent);
                    return true;
                }
                // Returning false lets the WebView load the URL itself.
                return false;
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
                // Ends the refresh indicator if a pull started this load.
                refreshLayout1.finishRefreshing();
                if (dialog != null) {
                    dialog.close();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load closes the indicator and the dialog just as a finished one does,
                // after a toast.
                ToastUtil.show("网页加载失败");
                refreshLayout1.finishRefreshing();
                if (dialog != null) {
                    dialog.close();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                tvTitle.setText(title);
            }
        });
        refreshLayout1 = RefreshConfig.configRefresh(this, refreshLayout);
        // Load-more is off; only pull-down refresh is used, and it reloads whatever page is
        // current, the list or the publish form.
        refreshLayout1.setEnableLoadmore(false);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                webView.reload();
            }
        });
    }

    @Override
    public void setListener() {
        llBack.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time, so an activity published or changed elsewhere shows up.
        webView.loadUrl(H5Url.activeLists(SharepreferenceUtils.getMemberId()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_publish:
                // The publish page loads into the same view, so back returns to the list through
                // the page history.
                webView.loadUrl(H5Url.issueActive());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is destroyed with the screen to release its resources.
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history before leaving the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
