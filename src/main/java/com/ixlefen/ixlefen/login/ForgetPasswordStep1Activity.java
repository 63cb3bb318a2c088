/*
 * First step of password recovery: the user enters a phone number, requests an SMS code, and
 * submits the phone and code through LoginConn.findPasswordStep1. After a code request succeeds,
 * an SmsObserver is registered on the SMS content provider to fill the code field from incoming
 * messages, and onDestroy unregisters it. A reply with return code "00" opens
 * ForgetPasswordStep2Activity carrying the returned memberId, "01" sends the user back to login,
 * and any other code shows the server's message.
 */
package com.ixlefen.ixlefen.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.ForgetWord;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.login.LoginConn;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.sms.SmsObserver;
import com.ixlefen.ixlefen.view.Verification;

/**
 * 功能:登录 - 忘记密码 - 第一步(输入手机验证码)
 */
public class ForgetPasswordStep1Activity extends BaseActivity implements View.OnClickListener{

    private Button mForgetPasswordBt;
    private Verification mFprgetwordSendVf;
    private EditText mPhoneNumberEt,etSecurityCode;
    private LinearLayout mBackLl;
    /**
     * Non-null only while an observer is registered; it is replaced on each successful code
     * request and cleared in onDestroy.
     */
    private SmsObserver mSmsObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the content resolver from calling back into a destroyed
        // activity.
        if (mSmsObserver != null) {
            getContentResolver().unregisterContentObserver(mSmsObserver);
            mSmsObserver = null;
        }
        super.onDestroy();
    }

    @Override
    public void initContentView(){
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    public void initView(){
        mForgetPasswordBt = (Button) findViewById(R.id.next_step);
        mFprgetwordSendVf = (Verification) findViewById(R.id.forgetword_sendVerification);
        mPhoneNumberEt = (EditText) findViewById(R.id.et_phone_number);
        etSecurityCode = (EditText)findViewById(R.id.et_security_code);
        mBackLl = (LinearLayout) findViewById(R.id.back);
    }

    @Override
    public void initData() {
        mFprgetwordSendVf.setEdit(mPhoneNumberEt);
    }

    @Override
    public void setListener(){
        mForgetPasswordBt.setOnClickListener(this);
        mFprgetwordSendVf.setOnClickListener(this);
        mBackLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            // Back opens a new LoginActivity and finishes this screen.
            case R.id.back:
                intent = new Intent(ForgetPasswordStep1Activity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.forgetword_sendVerification:
                // The Verification view's sendHandler is started before the request is sent, and
                // the phone number is passed as typed, without the space stripping done in
                // findPassword.
                mFprgetwordSendVf.sendHandler(30);
                getVerificationCode();
                break;
            case R.id.next_step:
                // These are empty-string checks only, so a whitespace-only phone number or code
                // passes and is sent.
                if("".equals(mPhoneNumberEt.getText().toString())){
                    showMsg("手机号不能为空");
                }else if("".equals(etSecurityCode.getText().toString())){
                    showMsg("验证码不能为空");
                }else{
                    findPassword();
                }
                break;
        }
    }

    /** 获取验证码 **/
    private void getVerificationCode(){
        LoginConn.getVerificationCode(mPhoneNumberEt.getText().toString(), "findpwd",
                new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                        showMsg("验证码已发送");
                        // Any observer from an earlier request is unregistered before a new one is
                        // created, so repeated requests leave only one registered.
                        if (mSmsObserver != null) {
                            getContentResolver().unregisterContentObserver(mSmsObserver);
                        }
                        mSmsObserver = new SmsObserver(ForgetPasswordStep1Activity.this, new Handler(), new SmsObserver.SmsListener() {
                            @Override
                            public void onResult(String smsContent) {
                                etSecurityCode.setText(smsContent);
                            }
                        });
                        getContentResolver().registerContentObserver(Uri.parse("content://sms/"),
                                true, mSmsObserver);
                    }
                    @Override
                    public void fail(String data) {
                        showMsg(getResources().getString(R.string.network_fail));
                    }
                });
    }

    /** 忘记密码 - 第一步 **/
    private void findPassword(){
        // Spaces are removed from the phone number, so "123 4567" is sent as "1234567".
        LoginConn.findPasswordStep1(mPhoneNumberEt.getText().toString().replace(" ", ""),
                etSecurityCode.getText().toString(),
                new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                        ForgetWord bean = JSON.parseObject(data, ForgetWord.class);
                        if(null != bean && bean.getReturn_code().equals("00")) {
                            // This activity is not finished on success, so it stays in the back
                            // stack beneath step two.
                            Intent intent = new Intent(ForgetPasswordStep1Activity.this,
                                    ForgetPasswordStep2Activity.class);
                            intent.putExtra("memberId", bean.getData_info().getMemberId());
                            startActivity(intent);
                        }else if(null != bean && "01".equals(bean.getReturn_code())){
                            ToastUtils.show(ForgetPasswordStep1Activity.this, getString(R.string.relogin));
                            startActivity(new Intent(ForgetPasswordStep1Activity.this,
                                    LoginActivity.class));
                        } else if(null != bean) {
                            showMsg(bean.getReturn_msg());
                        }
                    }

                    @Override
                    public void fail(String data) {
                        showMsg(getResources().getString(R.string.network_fail));
                    }
                });
    }

    private void showMsg(String msg){
        ToastUtils.show(this, msg);
    }
}
