/*
 * Account requests for security codes, registration, login, password change, logout and two-step
 * password recovery, each sent as one OkHttpUtils form request. Every method starts from a base
 * parameter map from TotalConn and then adds its own fields: setNoTokenMap is used before login,
 * and setTokenMap for password change and logout. Results are not parsed. The raw response body
 * goes to dataCall.success, and a transport error goes to dataCall.fail as the exception's text,
 * so callers decide what the reply means. Passwords are only ever sent after MD5Util.encode2hex,
 * never as typed.
 */
package com.ixlefen.ixlefen.call.login;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.ixlefen.ixlefen.util.MD5Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LoginConn {

    /**
     * 获取验证码
     *
     * @param accont
     * @param sendType
     * @param dataCall
     */

    public static void getVerificationCode(String accont , String sendType , final ConnCall.DataCall dataCall){
        // Sent as GET, unlike the other calls here. Spaces are stripped anywhere in the account,
        // so "a b c" goes out as "abc". A null account throws NullPointerException before any
        // request is built.
        OkHttpUtils.get()
                .url("http://app.backend.example/mmapp/mm_send_security_code.do")
                .params(TotalConn.setNoTokenMap())
                .addParams("account",accont.replace(" ",""))
                .addParams("sendType",sendType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the exception's text reaches the caller; the Call and the request
                        // id are dropped.
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);

                    }
                });
    }

    /**
     * 注册酱紫
     * @param accont
     * @param passwrod
     * @param confirPassword
     * @param recommendCode
     * @param securityCode
     * @param dataCall
     */
    public static void registerAccount( String accont , String passwrod , String confirPassword ,
                                        String recommendCode , String securityCode , final ConnCall.DataCall dataCall ){
        // Password and confirmation are each hashed once with encode2hex and sent separately, and
        // no check that they match happens here. The account has its spaces removed, as for the
        // security-code request.
        OkHttpUtils.post()
                .url("http://app.backend.example/mmapp/mm_member_register.do")
                .params(TotalConn.setNoTokenMap())
                .addParams("account",accont.replace(" ",""))
                .addParams("password", MD5Util.encode2hex(passwrod))
                .addParams("confirmpwd",MD5Util.encode2hex(confirPassword))
                .addParams("recommendCode",recommendCode)
                .addParams("securityCode",securityCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);

                    }
                });
    }

    /**
     * 登录（密码经两次MD5并加盐）
     * @param account
     * @param password
     * @param dataCall
     */

    public static void login( String account , String password ,
                                 final ConnCall.DataCall dataCall){
        // The password is hashed twice: encode2hex(password) is taken, the fixed suffix string is
        // appended, and that text is hashed again. So "abc" goes out as
        // encode2hex(encode2hex("abc") + suffix). This differs from the single hash used by
        // registration and password change, so changing either scheme changes what the server
        // receives. Unlike registration, the account is sent without removing spaces.
        OkHttpUtils.post()
                .url("http://app.backend.example/mmapp/mm_member_login.do")
                .params(TotalConn.setNoTokenMap())
                .addParams("account",account)
                .addParams("password",MD5Util.encode2hex(MD5Util.encode2hex(password)+"PASSWORD_SALT_PLACEHOLDER"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);

                    }
                });
    }

    /**
     * 修改密码
     * @param passwrod
     * @param newPassword
     * @param confirPasswrod
     * @param dataCall
     */
    public static void ModifyPassword(String passwrod , String newPassword , String confirPasswrod ,  final ConnCall.DataCall dataCall){
        // Uses the token parameter map instead of the no-token one. The old, new and confirmation
        // passwords are each hashed once, the same way as at registration.
        OkHttpUtils.post()
                .url("http://app.backend.example/mmapp/mm_member_modify_password.do")
                .params(TotalConn.setTokenMap())
                .addParams("oldPassword",MD5Util.encode2hex(passwrod))
                .addParams("password",MD5Util.encode2hex(newPassword))
                .addParams("confirmpwd",MD5Util.encode2hex(confirPasswrod))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);

                    }
                });
    }

    /**
     * 退出登录
     * @param dataCall
     */
    public static void loginout(final ConnCall.DataCall dataCall){
        // Sends nothing beyond the token parameter map; nothing here clears local login state.
        OkHttpUtils.post()
                .url("http://app.backend.example/mmapp/mm_member_loginout.do")
                .params(TotalConn.setTokenMap())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }

    /**
     * First step of password recovery. It sends the account, as given with spaces kept, and the
     * security code with step "1" to the same endpoint that step 2 uses. The step field is what
     * tells the two calls apart.
     */
    public static void findPasswordStep1(String account , String securityCode ,  final ConnCall.DataCall dataCall){
        OkHttpUtils.post()
                .url("http://app.backend.example/mmapp/mm_member_findword.do")
                .params(TotalConn.setNoTokenMap())
                .addParams("account",account)
                .addParams("securityCode",securityCode)
                .addParams("step","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }

    /**
     * Second step of password recovery, sent with step "2" and no token. The memberId is not
     * derived here, so the caller must pass it in; the new password and its confirmation are each
     * hashed once before sending.
     */
    public static void findPasswordStep2(String password , String confirmpwd ,String memberId ,
                                         final ConnCall.DataCall dataCall){
        OkHttpUtils.post()
                .url("http://app.backend.example/mmapp/mm_member_findword.do")
                .params(TotalConn.setNoTokenMap())
                .addParams("memberId",memberId)
                .addParams("password",MD5Util.encode2hex(password))
                .addParams("confirmpwd",MD5Util.encode2hex(confirmpwd))
                .addParams("step","2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }
}
