/*
 * Reusable login flow that takes a context and a LoginCallBack. MmLogin shows a loading dialog,
 * logs in to the app server through LoginConn and stores the returned session data in
 * SharepreferenceUtils. It then logs in to the NIM AuthService with the returned account and
 * imToken. The caller gets success only after the IM login succeeds, and fail when it fails or
 * throws. A server rejection shows return_msg and opens LoginActivity, and a network failure only
 * shows a toast; neither of these calls the callback.
 */
package com.ixlefen.ixlefen.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.ixlefen.ixlefen.MyApplication;
import com.ixlefen.ixlefen.MyCache;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.LoginBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.login.LoginConn;
import com.ixlefen.ixlefen.live.DemoCache;
import com.ixlefen.ixlefen.live.nim.config.perference.UserPreferences;
import com.ixlefen.ixlefen.util.CleanUtils;
import com.ixlefen.ixlefen.util.JsonAnaylsis;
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

/**
 * 通用登录操作
 */

public class LoginHelper {

    /**
     * Static, so it is created once from MyApplication.context when the class loads and is shared
     * by every helper instance.
     */
    static ACache cache = ACache.get(MyApplication.context);
    private Dialog dialog;

    /**
     * The constructor's StyledDialog.init must come before MmLogin, which builds the loading
     * dialog.
     */
    public LoginHelper(Context context) {
        StyledDialog.init(context);
    }

    /**
     * Reports only the final result of the IM login stage to the caller.
     */
    public interface LoginCallBack {
        void success();

        void fail();
    }

    public void MmLogin(final Context context, final String phone, final String pwd, final LoginCallBack loginCallBack) {
        // Here the dialog appears before the account check and cleanup, so it covers that work
        // too.
        dialog = StyledDialog.buildLoading("请稍后...").show();

        // When the saved account is empty or differs from this phone, CleanUtils.clean runs with
        // the caller's context before the new session is stored.
        if ("".equals(SharepreferenceUtils.getAccount()) || !SharepreferenceUtils.getAccount().equals(phone)) {
            CleanUtils.clean(context);
        }

        // Resets the open and activation state so a failed attempt leaves no values from an
        // earlier session.
        SharepreferenceUtils.keepIsOpen(false);
        SharepreferenceUtils.keepActivate(false);
        SharepreferenceUtils.keepActivateLevel("0");

        LoginConn.login(phone, pwd, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // Any server reply, even a rejection, clears the logged-out flag.
                SharepreferenceUtils.keepIsOut(false);
                LoginBean loginBean = JsonAnaylsis.anaylsisJson(data, LoginBean.class);
                if ("00".equals(loginBean.getReturn_code())) {
                    // As on the login screen, only "true" and "1" map to true or "1"; any other
                    // value, including null, stores false or "0".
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
                    SharepreferenceUtils.keepLoginMessage(loginBean.getData_info().getAccount(), pwd, true);
                    //只保存用户名
                    SharepreferenceUtils.keepAccount(loginBean.getData_info().getAccount());
                    SharepreferenceUtils.keepPwd(pwd);
                    MyCache.setAccount(loginBean.getData_info().getAccount());
                    DemoCache.setAccount(loginBean.getData_info().getAccount());
                    // 登录
                    LoginInfo loginInfo = new LoginInfo(loginBean.getData_info().getAccount(), loginBean.getData_info().getImToken());
                    RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {

                        @Override
                        public void onSuccess(LoginInfo loginInfo) {
                            StyledDialog.dismissLoading();
                            saveLoginInfo(loginInfo.getAccount(), loginInfo.getToken());

                            // 初始化消息提醒配置
                            initNotificationConfig();

                            // 构建缓存
                            DataCacheManager.buildDataCacheAsync();

                            // Written to the shared static cache, the same "account" and "imtoken"
                            // keys that LoginActivity uses with its own ACache.
                            LoginHelper.cache.put("account", loginInfo.getAccount());
                            LoginHelper.cache.put("imtoken", loginInfo.getToken());

                            saveLoginInfo(loginInfo.getAccount(), loginInfo.getToken());
                            // Reached only after the server and IM logins both succeed.
                            loginCallBack.success();

                        }

                        @Override
                        public void onFailed(int code) {
                            StyledDialog.dismissLoading();
                            // The server session is already stored at this point, but the caller
                            // is told the login failed.
                            loginCallBack.fail();
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            StyledDialog.dismissLoading();
                            loginCallBack.fail();
                        }
                    };

                    NIMClient.getService(AuthService.class).login(loginInfo)
                            .setCallback(callback);
                } else {
                    StyledDialog.dismissLoading();
                    SharepreferenceUtils.keepIsOpen(false);
                    SharepreferenceUtils.keepActivate(false);
                    ToastUtils.show(context, loginBean.getReturn_msg());
                    // A rejected login opens LoginActivity from the given context and does not
                    // call loginCallBack.
                    context.startActivity(new Intent(context, LoginActivity.class));
                }

            }

            @Override
            public void fail(String data) {
                SharepreferenceUtils.keepIsOpen(false);
                SharepreferenceUtils.keepActivate(false);
                // A network failure only shows a toast: no navigation, and no callback.
                ToastUtils.show(context, context.getResources().getString(R.string.network_fail));
                StyledDialog.dismissLoading();
            }
        });
    }

    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }


    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // With no stored status-bar config, the one from DemoCache is used and saved to
        // UserPreferences for later calls.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }


}
