/*
 * Runs account registration and the automatic sign-in that follows it. The send-code button calls
 * getVerificationCode, which requests an SMS code and watches the SMS store so an incoming code is
 * typed into the code field. The register button calls registerAccount, which checks five fields
 * and posts them to the server. On return code "00" it binds the push account and calls MmLogin,
 * which logs in to the app server and saves the session values. MmLogin then calls imLogin, which
 * logs in to the NIM SDK, saves the IM credentials and opens HomeActivity. One loading dialog
 * spans each request and is closed through StyledDialog.dismissLoading.
 */
package com.ixlefen.ixlefen.login;

import android.app.Dialog;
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
import com.ixlefen.ixlefen.MyCache;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.LoginBean;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.login.LoginConn;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.live.DemoCache;
import com.ixlefen.ixlefen.live.nim.config.perference.UserPreferences;
import com.ixlefen.ixlefen.push.PushSetting;
import com.ixlefen.ixlefen.util.CleanUtils;
import com.ixlefen.ixlefen.util.JsonAnaylsis;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.cache.ACache;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.util.sms.SmsObserver;
import com.ixlefen.ixlefen.view.Verification;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone, etPassword, etIdentifyingCode, etReferralCode, etConfirmPassword;
    private Button btnRegister;
    /**
     * Countdown button bound to etPhone in initData; clicking it both starts its timer and
     * requests a code.
     */
    private Verification registerSendVerification;
    /**
     * Holds the latest loading dialog shown by registerAccount or MmLogin.
     */
    private Dialog dialog;
    private LinearLayout mBackLl;

    /**
     * Obtained in initData; imLogin writes "account" and "imtoken" into it, so initData must have
     * run before any login callback.
     */
    private ACache cache;
    /**
     * At most one observer is registered at a time: a new code request removes the old one, and
     * onDestroy removes the last.
     */
    private SmsObserver smsObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops SMS changes from writing into the views of a destroyed
        // activity; nulling the field keeps a second call from unregistering again.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
        super.onDestroy();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initView() {
        // Must run before the StyledDialog.buildLoading calls in registerAccount and MmLogin.
        StyledDialog.init(this);
        etPhone=(EditText) findViewById(R.id.et_phone_register);
        etPassword=(EditText) findViewById(R.id.et_password_register);
        etIdentifyingCode=(EditText) findViewById(R.id.et_identifying_code_register);
        etReferralCode=(EditText) findViewById(R.id.et_referral_code_register);
        etConfirmPassword=(EditText) findViewById(R.id.et_confirm_password_register);
        registerSendVerification=(Verification) findViewById(R.id.register_sendVerification);
        btnRegister=(Button) findViewById(R.id.btn_register);
        mBackLl=(LinearLayout) findViewById(R.id.back);
    }

    @Override
    public void initData() {
        // Passes the phone field to the countdown view.
        registerSendVerification.setEdit(etPhone);
        cache = ACache.get(this);
    }

    @Override
    public void setListener() {
        registerSendVerification.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        mBackLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Opens LoginActivity without finishing this screen.
                startActivity(new Intent(this,LoginActivity.class));
                break;
            case R.id.register_sendVerification:
                // The countdown starts before the request is sent, so it runs even if the request
                // fails.
                registerSendVerification.sendHandler(30);//启动计时器
                getVerificationCode();
                break;
            case R.id.btn_register:
                registerAccount();
                break;
        }
    }

    private void registerAccount() {
        // Checks run in order and only the first empty field is reported; a field holding only
        // spaces counts as filled. Password and confirmation are not compared here; both go to the
        // server.
        if("".equals(etPhone.getText().toString())) {
            showMsg("手机号不能为空");
        }else if("".equals(etIdentifyingCode.getText().toString())) {
            showMsg("验证码不能为空");
        }else if("".equals(etReferralCode.getText().toString())) {
            showMsg("推荐码不能为空");
        }else if("".equals(etPassword.getText().toString())) {
            showMsg("密码不能为空");
        }else if("".equals(etConfirmPassword.getText().toString())) {
            showMsg("确认密码不能为空");
        }else{
            dialog =StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
            // Argument order is phone, password, confirm password, referral code, verification
            // code.
            LoginConn.registerAccount(etPhone.getText().toString(), etPassword.getText().toString(), etConfirmPassword.getText().toString(), etReferralCode.getText().toString(), etIdentifyingCode.getText().toString(),new ConnCall.DataCall() {
                @Override
                public void success(String data) {
                    // The dialog is closed before parsing, so a null bean ends the flow with no
                    // message and no dialog.
                    StyledDialog.dismissLoading();
                    ThreeBean bean = JSON.parseObject(data, ThreeBean.class);

                    if (bean != null) {
                        // On "00" the push account is bound to the phone with spaces removed, e.g.
                        // "138 1234" becomes "1381234", and the same phone and password are used
                        // to sign in at once.
                        if (bean.getReturn_code().equals("00")) {

                           showMsg("注册成功");
                            PushSetting.bindAccount(etPhone.getText().toString().replace(" ", ""));

                            MmLogin(etPhone.getText().toString().replace(" ", ""),etPassword.getText().toString());
                        } else {
                            // "01" shows the relogin text and opens LoginActivity; any other code
                            // shows the server's return_msg.
                            if ("01".equals(bean.getReturn_code())) {
                                showMsg(getString(R.string.relogin));
                                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                            }else{
                                showMsg(bean.getReturn_msg());
                            }
                        }
                    }
                }

                @Override
                public void fail(String data) {
                    StyledDialog.dismissLoading();
                    showMsg( getResources().getString(R.string.network_fail));
                }
            });
        }
    }

    private void getVerificationCode(){
        // Sends the raw phone text with the purpose "register"; the SMS observer is set up only
        // after the server accepts the request.
        LoginConn.getVerificationCode(etPhone.getText().toString(),"register", new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                showMsg("验证码发送成功");
                // Removing the previous observer keeps repeated sends from stacking observers that
                // would each write the code.
                if (smsObserver != null) {
                    getContentResolver().unregisterContentObserver(smsObserver);
                }
                // Each SMS result replaces the whole contents of the code field.
                smsObserver = new SmsObserver(RegisterActivity.this,
                        new Handler(), new SmsObserver.SmsListener() {
                    @Override
                    public void onResult(String smsContent) {
                        etIdentifyingCode.setText(smsContent);
                    }
                });
                getContentResolver().registerContentObserver(
                        Uri.parse("content://sms/"), true, smsObserver);
            }

            @Override
            public void fail(String data) {
                showMsg( getResources().getString(R.string.network_fail));
            }
        });
    }

    private void showMsg(String msg) {
        ToastUtils.show(this, msg);
    }

    //手机号，密码登录
    private void MmLogin(final String mobile, final String password){
        //如果当前账户不是上次登陆的账户，清除缓存信息
        if("".equals(SharepreferenceUtils.getAccount())||!SharepreferenceUtils.getAccount().equals(mobile)){
            // The local cache is cleared when no account is stored or the stored one differs, e.g.
            // stored "" or stored "1390000" when logging in as "1381234".
            CleanUtils.clean(this);
        }
        // Flags are reset to false and level "0" before the request, so a failed login leaves them
        // in that state.
        SharepreferenceUtils.keepPwd(password);//保存用户密码
        SharepreferenceUtils.keepIsOpen(false);
        SharepreferenceUtils.keepActivate(false);
        SharepreferenceUtils.keepActivateLevel("0");
        dialog =StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        LoginConn.login(mobile, password, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // Runs on any server reply, before the return code is checked.
                SharepreferenceUtils.keepIsOut(false);
                // loginBean and getData_info() are used without a null check on the "00" branch.
                LoginBean loginBean=JsonAnaylsis.anaylsisJson(data,LoginBean.class);
                if ("00".equals(loginBean.getReturn_code())){
                    // Only the exact string "true" sets isOpen; any other value, including null,
                    // stores false.
                    if("true".equals(loginBean.getData_info().getIsOpen())){
                        SharepreferenceUtils.keepIsOpen(true);
                    }else{
                        SharepreferenceUtils.keepIsOpen(false);
                    }

                    SharepreferenceUtils.keepToken(loginBean.getData_info().getToken());

                    if("1".equals(loginBean.getData_info().getIsActived())){
                        SharepreferenceUtils.keepActivate(true);
                    }else{
                        SharepreferenceUtils.keepActivate(false);
                    }

                    // Only "1" is kept as a level; any other value, such as "2" or null, is stored
                    // as "0".
                    if("1".equals(loginBean.getData_info().getActivateLevel())){
                        SharepreferenceUtils.keepActivateLevel("1");
                    }else{
                        SharepreferenceUtils.keepActivateLevel("0");
                    }

                    SharepreferenceUtils.keepAliyunFileServer(loginBean.getData_info().getAliyun_file_server());
                    SharepreferenceUtils.keepMemberId(loginBean.getData_info().getMemberId());
                    // The password comes from etPassword rather than the password argument;
                    // registerAccount passes that same text, so both match.
                    SharepreferenceUtils.keepLoginMessage(loginBean.getData_info().getAccount(), etPassword.getText().toString(), true); // 保存用户名密码
                    SharepreferenceUtils.keepAccount(loginBean.getData_info().getAccount());
                    SharepreferenceUtils.keepPwd(etPassword.getText().toString());
                    DemoCache.setAccount(loginBean.getData_info().getAccount());
                    MyCache.setAccount(loginBean.getData_info().getAccount());
                    // The loading dialog stays open on this path until the NIM login callback
                    // closes it.
                    imLogin(loginBean.getData_info().getAccount(),loginBean.getData_info().getImToken());
                }else{
                    // A non-"00" reply resets the flags and closes the dialog without showing any
                    // message.
                    SharepreferenceUtils.keepIsOpen(false);
                    SharepreferenceUtils.keepActivate(false);
                    StyledDialog.dismissLoading();
                }
            }

            @Override
            public void fail(String data) {
                // Network failure resets the same flags and shows the network error.
                SharepreferenceUtils.keepIsOpen(false);
                SharepreferenceUtils.keepActivate(false);
                ToastUtils.show(RegisterActivity.this, getResources().getString(R.string.network_fail));
                StyledDialog.dismissLoading();
            }
        });
    }

    // 云信登录
    private void imLogin(String account, String token){
        // Built from the account and imToken returned by the app server login.
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {
                        // On success: the dialog closes, credentials go to Preferences,
                        // notification settings are applied, the UIKit cache is built in the
                        // background, and the credentials are written to ACache.
                        StyledDialog.dismissLoading();
                        saveLoginInfo(param.getAccount(),param.getToken());
                        initNotificationConfig();
                        // 构建缓存
                        DataCacheManager.buildDataCacheAsync();
                        //保存登陆信息
                        cache.put("account", param.getAccount());
                        cache.put("imtoken", param.getToken());
                        saveLoginInfo(param.getAccount(),param.getToken());
                        // Every one of the three outcomes opens HomeActivity and finishes this
                        // screen, so an IM login failure does not block entry.
                        startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        StyledDialog.dismissLoading();
                        startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
                        finish();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        StyledDialog.dismissLoading();
                        startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
                        finish();
                    }
                };

        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    /**
     * Applies the saved notification toggle. It then applies the stored status-bar config. When
     * none is stored it uses DemoCache's config and saves it, so later calls read it from
     * UserPreferences.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * Stores the IM account and token through the Preferences class of this package.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

}
