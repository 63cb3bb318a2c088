/*
 * A form for binding an Alipay account with an account name, phone number, verification code and
 * an agreement checkbox. The verification widget is given the phone field in initData and, when
 * tapped, starts its own handling before the code request. The bind button runs bindAlipay, which
 * checks the inputs in a fixed order and shows a toast for the first problem it finds. The
 * agreement text opens an H5 page.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.view.Verification;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.ixlefen.ixlefen.webview.h5.deal.ActivateDealActivity;

public class ConnectAlipayActivity extends BaseActivity implements View.OnClickListener {

    private EditText mUsernameEt;
    private EditText mPhoneNumEt;
    private EditText mSecurityCodeEt;
    private Verification verification;
    private Button mBindBt;
    private Context context;
    private CheckBox mAgrermentCb;
    private TextView tvDeal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is assigned before super.onCreate, so any code that super.onCreate runs already
        // sees it set.
        context=this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_connect_alipay);
    }

    @Override
    public void initView() {
        mUsernameEt = (EditText) findViewById(R.id.et_username);
        mPhoneNumEt = (EditText) findViewById(R.id.et_phone_number);
        mSecurityCodeEt = (EditText) findViewById(R.id.et_security_code);
        verification = (Verification) findViewById(R.id.sendVerification);
        mBindBt = (Button) findViewById(R.id.bt_bind);
        mAgrermentCb = (CheckBox) findViewById(R.id.cb_agrerment);
        tvDeal= (TextView) findViewById(R.id.tv_deal);
    }

    @Override
    public void initData() {
        // The verification widget is handed the phone field here, after initView has found both
        // views.
        verification.setEdit(mPhoneNumEt);
    }

    @Override
    public void setListener() {
        verification.setOnClickListener(this);
        mBindBt.setOnClickListener(this);
        tvDeal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_deal:
                Intent intent = new Intent(this, ActivateDealActivity.class);
                // The agreement page is chosen by the H5Url.MM_DEAL8 value passed under the "deal"
                // extra.
                intent.putExtra("deal", H5Url.MM_DEAL8);
                startActivity(intent);
                break;
            // 发送验证码
            case R.id.sendVerification:
                // The widget's sendHandler is called before the code request.
                verification.sendHandler(10);
                getVerificationCode();
                break;
            // 绑定支付宝
            case R.id.bt_bind:
                bindAlipay();
                break;
        }
    }

    /**
     * 绑定支付宝
     */
    private void bindAlipay(){
        // The checks run in order: name, phone, code, then the agreement. Only the first failure
        // is shown; for example, with both name and phone empty, only "请输入账户名" appears. Each check
        // compares against "", so input made only of spaces passes.
        if(mUsernameEt.getText().toString().equals(""))
            ToastUtils.show(context,"请输入账户名");
        else if(mPhoneNumEt.getText().toString().equals(""))
            ToastUtils.show(context,"请输入手机号");
        else if(mSecurityCodeEt.getText().toString().equals(""))
            ToastUtils.show(context,"请输入验证码");
        else if(!mAgrermentCb.isChecked())
            ToastUtils.show(context,"未同意服务协议");
        else
            ToastUtils.show(context,"111");
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(){
        ToastUtils.show(context,"获取验证码");
    }
}
