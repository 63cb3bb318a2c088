/*
 * Login screen that takes a phone number and password and signs in in two stages. First
 * LoginConn.login runs against the app server; then, on a "00" result, the NIM AuthService is
 * called with the account and imToken from that response. The server stage writes the token,
 * member id, activation flags and saved credentials to SharepreferenceUtils. The IM stage stores
 * the account and token in ACache and Preferences, then opens HomeActivity. On start, initData
 * pre-fills the saved credentials and may start MmLogin at once for auto-login. A StyledDialog
 * loading indicator covers the whole request and is dismissed on each outcome.
 */
package com.ixlefen.ixlefen.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.ixlefen.ixlefen.MyCache;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.LoginBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.login.LoginConn;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.live.DemoCache;
import com.ixlefen.ixlefen.live.nim.config.perference.UserPreferences;
import com.ixlefen.ixlefen.util.CleanUtils;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.cache.ACache;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginActivity extends AppCompatActivity implements OnClickListener, OnCheckedChangeListener {

    private EditText mPasswordEt;
    private TextView mLoginBt;
    private EditText mPhonenumEt;
    private CheckBox mEyesCb;
    private TextView mRegisterTv;
    private TextView mForgetPasswodrTv;
    /**
     * Time of the last back press that showed the exit hint. It starts at zero, so the first press
     * always only warns.
     */
    private long firstTime = 0;
    /**
     * Set in initData and read again by the IM success callback, which writes the account and
     * token into it.
     */
    private ACache cache;
    private Dialog dialog;

    private void initTitleBar() {
        ImmersionBar.with(this).statusBarColor(R.color.navigation).fitsSystemWindows(true).init();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 隐藏软键盘，界面平移
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come before initData, which can call MmLogin straight away and build the loading
        // dialog.
        StyledDialog.init(this);
        // The returned flag is not used; the permission prompt is asynchronous, and setup carries
        // on while it is showing.
        checkPublishPermission();
        // initView must run before initData and setListener, because both of them dereference the
        // view fields it fills.
        initView();
        initTitleBar();
        initData();
        setListener();
    }

    /**
     * Brings LoginActivity to the top, clearing the activities above it, or reuses the instance if
     * it is already on top, and passes the KICK_OUT flag as an extra.
     */
    public static void start(Context context, boolean kickOut) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("KICK_OUT", kickOut);
        context.startActivity(intent);
    }

    // 检测所需权限是否已授予，缺少则申请
    private boolean checkPublishPermission() {
        // Below API 23, permissions are granted at install time, so nothing needs to be requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Collects only the permissions not yet granted, so they are all requested in one combined
        // system prompt.
        List<String> permissions = new ArrayList<String>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Example: if only CAMERA and RECORD_AUDIO are missing, a two-element array is requested
        // with code 100, and the method returns false.
        if (permissions.size() != 0) {
            ActivityCompat.requestPermissions(this,
                    (String[]) permissions.toArray(new String[0]),
                    WRITE_PERMISSION_REQ_CODE);
            return false;
        }
        return true;
    }

    private boolean bPermission = false;
    /**
     * Instance field initialised when the activity is constructed, so it already holds 100 when
     * onCreate calls checkPublishPermission.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;

    private void initData() {
        cache = ACache.get(this);

        //显示原来的账号
        if (SharepreferenceUtils.getAccount() != null) {
            mPhonenumEt.setText(SharepreferenceUtils.getAccount());
            mPhonenumEt.setSelection(mPhonenumEt.getText().toString().length());
        }

        // Restores the last saved password, with the cursor placed at its end.
        if (SharepreferenceUtils.getPwd() != null) {
            mPasswordEt.setText(SharepreferenceUtils.getPwd());
            mPasswordEt.setSelection(mPasswordEt.getText().toString().length());
        }

        // Auto-login is considered only when the launching intent lacks tologin=true and the
        // stored logged-out flag is false.
        if (!getIntent().getBooleanExtra("tologin", false) && !SharepreferenceUtils.getIsOut()) {
            // The stored login map must exist and its isfirst entry must be true; otherwise the
            // screen only pre-fills the fields.
            if (SharepreferenceUtils.getLoginMessage() != null && (Boolean) SharepreferenceUtils.getLoginMessage().get
                    ("isfirst")) {
                //启动自动登录
                Map<String, Object> map = SharepreferenceUtils.getLoginMessage();
                // Goes through the same MmLogin path as the login button, so the loading dialog
                // appears as soon as the screen opens.
                MmLogin(map.get("loginphone").toString(), map.get("loginpwd").toString());
            } else if (cache.getAsString("account") != null) {
                //显示原来的改名后的账号
                mPhonenumEt.setText(cache.getAsString("account"));
                // When ACache holds an account, which the IM success callback writes, it
                // overwrites the phone text set above, and the saved password is written into its
                // field again.
                mPasswordEt.setText(SharepreferenceUtils.getPwd());
                mPhonenumEt.setSelection(mPhonenumEt.getText().toString().length());
                mPasswordEt.setSelection(mPasswordEt.getText().toString().length());
            }
        } else if (cache.getAsString("account") != null) {
            //显示原来的改名后的账号
            mPhonenumEt.setText(cache.getAsString("account"));
            // The same fallback applies when the user logged out or arrived with tologin: the
            // cached IM account replaces the field text.
            mPasswordEt.setText(SharepreferenceUtils.getPwd());
            mPhonenumEt.setSelection(mPhonenumEt.getText().toString().length());
            mPasswordEt.setSelection(mPasswordEt.getText().toString().length());
        }

    }

    /**
     * All four views report to this activity: clicks are dispatched by id in onClick, and the eye
     * checkbox is handled in onCheckedChanged.
     */
    private void setListener() {
        mLoginBt.setOnClickListener(this);
        mEyesCb.setOnCheckedChangeListener(this);
        mRegisterTv.setOnClickListener(this);
        mForgetPasswodrTv.setOnClickListener(this);
    }


    private void initView() {

        mPhonenumEt = (EditText) findViewById(R.id.phone_number);
        mPasswordEt = (EditText) findViewById(R.id.password);
        mRegisterTv = (TextView) findViewById(R.id.tv_register);
        mForgetPasswodrTv = (TextView) findViewById(R.id.tv_forget_password);
        mEyesCb = (CheckBox) findViewById(R.id.cb_eyes);
        mLoginBt = (TextView) findViewById(R.id.bt_login);
        // The password starts masked; the eye checkbox switches between masked and plain text.
        mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                logic();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordStep1Activity.class));
                break;
        }
    }

    /**
     * Checks only for exact empty strings, with no trimming, so a value made only of spaces passes
     * through to MmLogin.
     */
    private void logic() {

        if ("".equals(mPhonenumEt.getText().toString())) {
            Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
        } else if ("".equals(mPasswordEt.getText().toString())) {
            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            MmLogin(mPhonenumEt.getText().toString(), mPasswordEt.getText().toString());
        }
    }


    /**
     * 登录
     *
     * @param phone
     * @param pwd
     */
    private void MmLogin(final String phone, final String pwd) {
        // When the saved account is empty or differs from the phone being used, CleanUtils.clean
        // runs before any new session data is stored.
        if ("".equals(SharepreferenceUtils.getAccount()) || !SharepreferenceUtils.getAccount().equals(phone)) {
            CleanUtils.clean(LoginActivity.this);
        }
        // Saves the password field's current text, not the pwd argument.
        SharepreferenceUtils.keepPwd(mPasswordEt.getText().toString());
        // Open and activation state are reset to false and "0" before the request, so a rejected
        // or failed login leaves none of an earlier session's values.
        SharepreferenceUtils.keepIsOpen(false);
        SharepreferenceUtils.keepActivate(false);
        SharepreferenceUtils.keepActivateLevel("0");
        dialog = StyledDialog.buildLoading("加载中...").show();
        LoginConn.login(phone, pwd, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // Any server reply, even a rejection, clears the logged-out flag.
                SharepreferenceUtils.keepIsOut(false);
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                // Only "00" counts as success. isOpen must equal "true", and isActived and
                // activateLevel must equal "1"; any other value, including null, stores false or
                // "0".
                if ("00".equals(loginBean.getReturn_code())) {
                    if ("true".equals(loginBean.getData_info().getIsOpen())) {
                        SharepreferenceUtils.keepIsOpen(true);
                    } else {
                        SharepreferenceUtils.keepIsOpen(false);
                    }
                    SharepreferenceUtils.keepToken(loginBean.getData_info().getToken());
                    if ("1".equals(loginBean.getData_info().getIsActived())) {
                        SharepreferenceUtils.keepActivate(true);
                    } else {
                        SharepreferenceUtils.keepActivate(false);
                    }
                    if ("1".equals(loginBean.getData_info().getActivateLevel())) {
                        SharepreferenceUtils.keepActivateLevel("1");
                    } else {
                        SharepreferenceUtils.keepActivateLevel("0");
                    }
                    SharepreferenceUtils.keepAliyunFileServer(loginBean.getData_info().getAliyun_file_server());
                    SharepreferenceUtils.keepMemberId(loginBean.getData_info().getMemberId());
                    //保存自动登录的信息，用户名，密码
                    SharepreferenceUtils.keepLoginMessage(mPhonenumEt.getText().toString(), mPasswordEt.getText()
                            .toString(), true);
                    //只保存用户名
                    SharepreferenceUtils.keepAccount(mPhonenumEt.getText().toString());
                    SharepreferenceUtils.keepPwd(mPasswordEt.getText().toString());
                    MyCache.setAccount(mPhonenumEt.getText().toString());
                    // MyCache and the saved account keep the typed phone, while DemoCache and the
                    // IM login use the server's account value.
                    DemoCache.setAccount(loginBean.getData_info().getAccount());
                    // The loading dialog stays up here; every callback in imLogin dismisses it.
                    imLogin(loginBean.getData_info().getAccount(), loginBean.getData_info().getImToken());
                } else {
                    SharepreferenceUtils.keepIsOpen(false);
                    SharepreferenceUtils.keepActivate(false);
                    // On rejection the dialog is closed and the server's message is shown; the
                    // user stays on this screen.
                    StyledDialog.dismissLoading();
                    ToastUtils.show(LoginActivity.this, loginBean.getReturn_msg());
                }

            }

            @Override
            public void fail(String data) {
                SharepreferenceUtils.keepIsOpen(false);
                SharepreferenceUtils.keepActivate(false);
                ToastUtils.show(LoginActivity.this, getResources().getString(R.string.network_fail));
                StyledDialog.dismissLoading();
            }
        });

    }


    /**
     * im登录
     */
    private void imLogin(String account, String password) {
        // 登录
        LoginInfo loginInfo = new LoginInfo(account, password);
        // All three outcomes dismiss the loading dialog, open HomeActivity and finish this screen,
        // so entry to the app does not wait on the IM login succeeding.
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                StyledDialog.dismissLoading();
                saveLoginInfo(loginInfo.getAccount(), loginInfo.getToken());

                // 初始化消息提醒配置
                initNotificationConfig();

                // 构建缓存
                DataCacheManager.buildDataCacheAsync();

                // These entries feed the account fallback in initData the next time this screen
                // opens.
                cache.put("account", loginInfo.getAccount());
                cache.put("imtoken", loginInfo.getToken());

                saveLoginInfo(loginInfo.getAccount(), loginInfo.getToken());

                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                finish();

            }

            @Override
            public void onFailed(int code) {
                StyledDialog.dismissLoading();
                // IM failure still continues to HomeActivity, with only the server session stored.
                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                StyledDialog.dismissLoading();
                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                finish();
            }
        };

        // The IM login is asynchronous; the callback attached to the returned request handles the
        // result.
        NIMClient.getService(AuthService.class).login(loginInfo)
                .setCallback(callback);
    }


    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // No stored status-bar config yet, so the one from DemoCache is used and saved, and later
        // calls find it in UserPreferences.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * Hands the IM account and token to Preferences from this package.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Reads the box state rather than b; both describe mEyesCb, the only box registered with
        // this listener. The cursor is put back at the end after each switch.
        if (mEyesCb.isChecked()) {
            mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPasswordEt.setSelection(mPasswordEt.getText().length());
        } else {
            mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPasswordEt.setSelection(mPasswordEt.getText().length());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the cursor at the end of the phone number whenever the screen returns.
        mPhonenumEt.setSelection(mPhonenumEt.getText().length());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: with firstTime at 0, the first press shows the hint and records the current
            // time; a second press 1500 ms later is within 2000 ms, so the activity finishes and
            // the process exits.
            if ((System.currentTimeMillis() - firstTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the first press only warns and does not
            // close the screen.
            b = true;
            return b;
        }
        // Every other key, and back-key events that are not ACTION_DOWN, go to the default
        // handling.
        b = super.onKeyDown(keyCode, event);
        return b;
    }
}
