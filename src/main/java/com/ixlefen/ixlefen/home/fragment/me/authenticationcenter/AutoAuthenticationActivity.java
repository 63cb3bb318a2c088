/*
 * Runs one-tap real-name verification through Alipay authorization, with a link to the manual
 * form. The button first fetches signed authorization info from the server. authV2 then runs the
 * Alipay AuthTask on a background thread and posts the result map to mHandler. On the main thread,
 * the handler submits the authorization code to the server and opens the success screen, or opens
 * the failure screen. bean and info hold the latest server reply between the network callback and
 * authV2.
 */
package com.ixlefen.ixlefen.home.fragment.me.authenticationcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.TwoBean;
import com.ixlefen.ixlefen.bean.pay.AlipayBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.url.identification.PayConn;
import com.ixlefen.ixlefen.util.JsonAnaylsis;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.alipay.AuthResult;

import java.util.Map;

public class AutoAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextview;
    private Button tvOneKeyAttestation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_auto_authentication);
    }

    @Override
    public void initView() {
        mTextview = (TextView) findViewById(R.id.manual_authentication);
        tvOneKeyAttestation = (Button) findViewById(R.id.btn_onekey_attestation);
    }

    @Override
    public void initData() {
        getSDKVersion();
    }


    /**
     * Called from initData; it builds a PayTask bound to this activity and queries the SDK
     * version, without keeping the returned value.
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        payTask.getVersion();
    }

    //跳转支付宝认证
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Latest reply from getAlipayData; info is the pay-info part whose sign_url is passed to
     * AuthTask.
     */
    private AlipayBean bean;
    private AlipayBean.DataInfoEntity.PayInfoEntity info;

    @Override
    public void setListener() {
        mTextview.setOnClickListener(this);
        tvOneKeyAttestation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manual_authentication:
                // The manual link opens ManualAuthenticationActivity and leaves this screen on the
                // back stack.
                startActivity(new Intent(this, ManualAuthenticationActivity.class));
                break;
            //支付宝授权认证
            case R.id.btn_onekey_attestation:
                // One-tap flow, first step: fetch the signed authorization info, then start the
                // SDK authorization with it.
                PayConn.getAlipayData(new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                        bean = JsonAnaylsis.anaylsisJson(data, AlipayBean.class);
                        // Any missing level of the reply ends the flow with a "failed" toast,
                        // before authV2 is called.
                        if (bean == null || bean.getData_info() == null || bean.getData_info().getPayInfo() == null) {
                            ToastUtils.show(AutoAuthenticationActivity.this, "认证失败");
                            return;
                        }
                        info = bean.getData_info().getPayInfo();
                        authV2(info);
                    }

                    @Override
                    public void fail(String data) {
                        ToastUtils.show(AutoAuthenticationActivity.this, getResources().getString(R.string.network_fail));

                    }
                });
                break;
        }
    }

    /**
     * This handler is created on the thread that builds the activity, the main thread, so
     * handleMessage can safely start activities and show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    // Only SDK_AUTH_FLAG messages carry an auth result; msg.obj is the Map<String,
                    // String> that the SDK returned.
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String authCode = authResult.getAuthCode();
                    String resultCode = authResult.getResultCode();
                    // resultStatus 为9000且resultCode为200表示授权成功，提交授权码
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        PayConn.setAuthCode(authCode, new ConnCall.DataCall() {
                            @Override
                            public void success(String data) {
                                // The server's reply to the submitted auth code counts as success
                                // only when return_code is "00"; any other reply shows a toast and
                                // the user stays on this screen.
                                TwoBean bean = JSON.parseObject(data, TwoBean.class);
                                if (bean != null && "00".equals(bean.getReturn_code())) {
                                    Intent intent = new Intent(AutoAuthenticationActivity.this, ExamineSuccess.class);
                                    intent.putExtra("commitType", "idCard");
                                    startActivity(intent);
                                    // finish removes this screen from the back stack, so Back does
                                    // not return to the verification prompt.
                                    finish();
                                } else {
                                    ToastUtils.show(AutoAuthenticationActivity.this, "认证失败");
                                }
                            }
                            @Override
                            public void fail(String data) {
                                ToastUtils.show(AutoAuthenticationActivity.this, getResources().getString(R.string.network_fail));
                            }
                        });
                    } else if (!"6001".equals(resultStatus)) {
                        // 除6001外的授权失败，跳转认证失败页面
                        Intent intent = new Intent(AutoAuthenticationActivity.this, ExamineFail.class);
                        intent.putExtra("commitType", "idCard");
                        // Status "6001" skips both branches, so the user stays on this screen and
                        // can try again.
                        startActivity(intent);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    public void authV2(final AlipayBean.DataInfoEntity.PayInfoEntity info) {

        // AuthTask.authV2 blocks until the authorization flow returns, so it runs on a new thread
        // and hands its result to mHandler as a message.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(AutoAuthenticationActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(info.getSign_url(), true);
                // The message's what is set to SDK_AUTH_FLAG so that the handler routes it to the
                // auth-result branch.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        // A new thread is started for each tap that gets valid authorization info.
        authThread.start();
    }


}
