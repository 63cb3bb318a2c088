/*
 * Shows one album's page in a WebView and turns taps on its links into native screens or closing
 * this one. loadWebvieUrl picks the URL, loads it and installs a WebViewClient that routes links
 * by substring and drives the loading dialog. Opening the edit screen with request code 1 lets
 * onActivityResult keep the returned URL in editedAlbumUrl for loadWebvieUrl to pick up. The back
 * key walks WebView history before leaving the screen.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserUpgrade;
import com.ixlefen.ixlefen.util.loading.LoadingDialog;
import com.ixlefen.ixlefen.webview.ToastUtil;
import com.ixlefen.ixlefen.webview.h5.MyWebview;

//专辑管理,编辑专辑
public class H5AlbumContentActivity extends BaseActivity{

    /**
     * Assigned by ButterKnife.bind in initView; initData, loadWebvieUrl and onKeyDown use it
     * without a null check.
     */
    @Bind(R.id.webview)
    MyWebview webView;
    /**
     * Created in initView; the page callbacks show it when a load starts and close it on finish or
     * error, and skip it while it is null.
     */
    private LoadingDialog dialog;
    /**
     * Set only in onActivityResult and reset to null by the next loadWebvieUrl that reads it.
     */
    private String editedAlbumUrl;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_h5_special_content);
    }

    @Override
    public void initView() {
        // Assigns webView, which initData and loadWebvieUrl depend on.
        ButterKnife.bind(this);
        dialog = new LoadingDialog(H5AlbumContentActivity.this, getString(R.string.dialog_loading), true, null);
    }


    @Override
    public void initData() {
        // Set once here and kept for every later loadUrl on this same WebView.
        webView.getSettings().setJavaScriptEnabled(true);
         
    }

    @Override
    public void setListener() {

    }


    /**
     * Loads the URL passed under "PGC-albumList", or the edited album URL once if one came back,
     * and installs the clients. It runs on every resume, so returning from any other screen
     * opened here reloads that page from the start.
     */
    private void loadWebvieUrl(){
        String playDetails = getIntent().getStringExtra("PGC-albumList");
        // Clearing the field right away means a later resume, for example after returning from
        // message details, loads the intent's URL again.
        if (editedAlbumUrl != null){
            playDetails = editedAlbumUrl;
            editedAlbumUrl = null;
        }
        // An empty string skips the load, but the clients below are still installed.
        if (!"".equals(playDetails)){
            webView.loadUrl(playDetails);
        }

        // Each call installs a new client, replacing the one set on the previous resume.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Matching is by substring, top to bottom, and true is returned in every case, so
                // the WebView does not follow a tapped link itself; for example a URL containing
                // PGC-albumList.html hits the PGC-album branch and closes this screen, and a URL
                // matching no branch is ignored.
                if (url.contains("PGC-Edit-album.html")){
                    Intent intent = new Intent(H5AlbumContentActivity.this,H5EditSpecialActivity.class);
                    intent.putExtra("ditAlbum",url);
                    // Request code 1 is the one onActivityResult checks to pick up the edited
                    // album URL.
                    startActivityForResult(intent,1);
                }else if (url.contains("PGC-album")){
                    finish();
                }else if (url.contains("msg-details.html")){
                    Intent intent = new Intent(H5AlbumContentActivity.this,H5MsgDetailsActivity.class);
                    intent.putExtra("msg-details",url);
                    startActivity(intent);
                }else if (url.contains("FM-channel.html")){
                    finish();

                }else if (url.contains("htmlpage")){
                    Intent intent = new Intent(H5AlbumContentActivity.this, UserUpgrade.class);
                    startActivity(intent);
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
                if (dialog != null){
                    dialog.close();
                }
             
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastUtil.show("网页加载失败");
                if (dialog != null){
                    dialog.close();
                }
                 
            }
        });
        // Progress is ignored; only the WebViewClient above shows and closes the loading dialog.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
            }


        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When coming back from the editor, Android calls onActivityResult before onResume, so a
        // URL stored there is loaded by this call.
        loadWebvieUrl();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 with result code 2 is used; other codes leave editedAlbumUrl unchanged.
        if (requestCode == 1){
            if (resultCode == 2){
                // An empty extra is ignored; a missing extra reads as null, which stores null and
                // so leaves the intent's URL in use.
                if (data != null && !"".equals(data.getStringExtra("editAlbumResult"))){
                    editedAlbumUrl = data.getStringExtra("editAlbumResult");
                }
            }
        }
    }

}
