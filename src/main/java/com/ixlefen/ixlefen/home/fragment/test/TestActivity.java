/*
 * Shows a test screen whose tappable text views open other activities, post a notification, or
 * share a text message through the WeChat SDK. onCreate inflates the layout and then binds the
 * annotated fields. Every bound view sends its clicks to onClick, which picks an action by the
 * view's id. The WeChat API object is kept in a field but is created again on each share tap.
 */
package com.ixlefen.ixlefen.home.fragment.test;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.main.MessageActivity;
import com.ixlefen.ixlefen.qrcode.CustomQRcodeActivity;
import com.ixlefen.ixlefen.util.notify.NotifyUtil;
import com.ixlefen.ixlefen.util.wx.WXshare;
import com.ixlefen.ixlefen.webview.WebViewActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class TestActivity extends AppCompatActivity {

    @Bind(R.id.tv_send_message)
    TextView tvSendMessage;
    @Bind(R.id.tv_notify)
    TextView tvNotify;
    @Bind(R.id.tv_live)
    TextView tvLive;
    @Bind(R.id.qr_code)
    TextView qrCode;
    @Bind(R.id.tv_alipay)
    TextView tvAlipay;
    @Bind(R.id.tv_audio)
    TextView tvAudio;

    @Bind(R.id.tv_wx_share)
    TextView tvShare;
    @Bind(R.id.tv_webview)
    TextView tvWebView;
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up each annotated
        // id among the inflated views and fails if one is missing.
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_send_message, R.id.tv_notify, R.id.tv_live,
            R.id.qr_code, R.id.tv_alipay, R.id.tv_audio, R.id.tv_wx_share,
            R.id.tv_webview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_message:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.tv_notify:
                setNotify();
                break;
            case R.id.qr_code:
                startActivity(new Intent(this, CustomQRcodeActivity.class));
                break;
            case R.id.tv_wx_share:
                // registerApp runs before shareText on every tap, so each share goes through a
                // newly created API instance registered with WXshare.AppId.
                iwxapi = WXAPIFactory.createWXAPI(this, WXshare.AppId, true);
                iwxapi.registerApp(WXshare.AppId);
                // scene 0: share to a chat session
                WXshare.shareText(iwxapi, 0, "微信文本测试");
                break;
            case R.id.tv_webview:
                startActivity(new Intent(this, WebViewActivity.class));
                break;
        }
    }

    private void setNotify() {
        Intent intent = new Intent(this, MessageActivity.class);
        // With SINGLE_TOP, tapping the notification while MessageActivity is already on top reuses
        // that instance instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 1 with FLAG_UPDATE_CURRENT means a later call updates the existing matching
        // PendingIntent with the new intent's extras instead of creating another.
        PendingIntent pIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        int smallIcon = R.drawable.alicloud_notification_largeicon;
        String ticker = "您有一条新通知";
        String title = "示例应用";
        String content = "示例应用测试";
        NotifyUtil notify1 = new NotifyUtil(TestActivity.this, 1);
        notify1.notify_normal_singline(pIntent, smallIcon, ticker, title, content,
                true, true, false);
    }
}
