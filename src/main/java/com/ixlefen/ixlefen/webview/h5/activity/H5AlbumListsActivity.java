/*
 * Lists the user's albums in a WebView loaded from H5Url.specialLists() and sends each tapped link
 * to a native screen chosen by substring. loadWebvieUrl runs on every resume and on
 * pull-to-refresh; it reloads the list and installs clients that show and close the loading
 * dialog, end the refresh animation and copy the page title into tvTitle. The add button opens a
 * popup with three actions, creating an album, publishing image-text and publishing voice, where
 * the first needs the stored isPgc value to be "1". The back key steps back in WebView history
 * before leaving.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.fragment.me.channelmanagement.PublishAudio;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.LoadingDialog;
import com.ixlefen.ixlefen.webview.ToastUtil;
import com.ixlefen.ixlefen.webview.h5.H5Url;

//专辑管理,编辑专辑
public class H5AlbumListsActivity extends BaseActivity{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.add)
    LinearLayout add;
    /**
     * Bound in initView; initData, loadWebvieUrl and onKeyDown use it without a null check.
     */
    @Bind(R.id.webview)
    WebView webView;
    private LoadingDialog dialog;
    /**
     * Found by id in initView and used only as the input to RefreshConfig.configRefresh.
     */
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Layout returned by RefreshConfig.configRefresh; the page callbacks call finishRefreshing on
     * it without a null check, so initData must have set it before any page finishes or fails.
     */
    private TwinklingRefreshLayout refreshLayout1;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_h5_album_lists);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        dialog = new LoadingDialog(H5AlbumListsActivity.this, getString(R.string.dialog_loading), true, null);
        // Looked up by hand because no field here carries @Bind for R.id.refresh.
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
    }


    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Relies on refreshLayout having been found in initView.
        refreshLayout1 = RefreshConfig.configRefresh(this,refreshLayout);
        // Only pull-down refresh is used; loading more at the bottom is turned off.
        refreshLayout1.setEnableLoadmore(false);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull reloads the whole list; the spinner is stopped in onPageFinished or
                // onReceivedError.
                loadWebvieUrl();

            }
        });
    }

    @Override
    public void setListener() {

    }

    @OnClick(R.id.add)
    public void onViewClicked() {
        showDialog();
    }

    private void showDialog(){
        View popupView = LayoutInflater.from(H5AlbumListsActivity.this).inflate(R.layout.album_management_dilog,null);
        // The last argument makes the popup focusable, so it takes key input such as back while it
        // is shown.
        final PopupWindow pop = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);

        pop.setTouchable(true);
        // Alpha 0 makes the background fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pop.setBackgroundDrawable(dw);

        pop.showAsDropDown(add);

        TextView createSpecial = (TextView)popupView.findViewById(R.id.ll_create_special);
        createSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String isPgc = SharepreferenceUtils.getIsPgc();
                // Only a stored value of exactly "1" opens the create screen; null or any other
                // value shows a toast instead, and the popup closes either way.
                if (isPgc != null && "1".equals(isPgc)){
                    Intent intent = new Intent(H5AlbumListsActivity.this, H5CreateSpecialActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.show(H5AlbumListsActivity.this,"请先进行pgc认证");
                 
                }

                pop.dismiss();
            }
        });

        TextView publishImgText = (TextView)popupView.findViewById(R.id.ll_publish_image_text);
        publishImgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //图文类型的发布
                String isPgc = SharepreferenceUtils.getIsPgc();
                // Both branches open GraphicActivity and differ only in the ispgc extra: "1" when
                // the stored value is "1", and "0" otherwise, including when it is null.
                if (isPgc != null && "1".equals(isPgc)){
                    Intent intent = new Intent(H5AlbumListsActivity.this, GraphicActivity.class);
                    intent.putExtra("ispgc","1");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(H5AlbumListsActivity.this, GraphicActivity.class);
                    intent.putExtra("ispgc","0");
                    startActivity(intent);
                }

                pop.dismiss();
            }
        });

        TextView publishVoice = (TextView)popupView.findViewById(R.id.ll_publish_voice);
        publishVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布语音
                Intent intent = new Intent(H5AlbumListsActivity.this, PublishAudio.class);
                // Unlike the other two actions, publishing voice has no isPgc check.
                startActivity(intent);

                pop.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means the list is fetched again after returning from any screen
        // opened from it.
        loadWebvieUrl();
    }



    private void loadWebvieUrl(){

        // The URL comes from H5Url rather than the intent, so this screen needs no extras.
        webView.loadUrl(H5Url.specialLists());



        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 
                // True is returned in every case, so the WebView does not follow a tapped link
                // itself: a link matching a substring opens its native screen with the URL under
                // that screen's own extra key, and any other link is ignored.
                if (url.contains("voice-playDetails.html")){
                    Intent intent = new Intent(H5AlbumListsActivity.this,H5VoicePlayDetailsActivity.class);
                    intent.putExtra("playDetails",url);
                    startActivity(intent);
                }else if (url.contains("msg-details.html")){
                    Intent intent = new Intent(H5AlbumListsActivity.this,H5MsgDetailsActivity.class);
                    intent.putExtra("msg-details",url);
                    startActivity(intent);
                }else if (url.contains("PGC-albumList.html")){
                    // H5AlbumContentActivity reads the URL back under this same PGC-albumList key.
                    Intent intent = new Intent(H5AlbumListsActivity.this,H5AlbumContentActivity.class);
                    intent.putExtra("PGC-albumList",url);
                    startActivity(intent);
                }else if (url.contains("PGC-nurturingList.html")){
                    Intent intent = new Intent(H5AlbumListsActivity.this,H5NurturingActivity.class);
                    intent.putExtra("nurturingList",url);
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
                // Stops the spinner started by a pull, and needs refreshLayout1 set by initData.
                refreshLayout1.finishRefreshing();

                if (dialog != null){
                    dialog.close();
                }
             
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastUtil.show("网页加载失败");
                // The spinner is stopped on failure too, so a failed pull does not leave it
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
                // The header follows the title of whichever page has loaded.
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
}
