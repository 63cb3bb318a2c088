/*
 * Stand-in for the app's backend: the member endpoints (security codes, register, login, find and
 * change password, log out).
 */
package backendstub;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

class MemberApi {

    static void register() {
        Backend.HANDLERS.put("mm_send_security_code.do", new Backend.Handler() {
            public MockResponse handle(Map<String, String> f) {
                return sendCode(f);
            }
        });
        Backend.HANDLERS.put("mm_member_register.do", new Backend.Handler() {
            public MockResponse handle(Map<String, String> f) {
                return registerMember(f);
            }
        });
        Backend.HANDLERS.put("mm_member_login.do", new Backend.Handler() {
            public MockResponse handle(Map<String, String> f) throws Exception {
                return login(f);
            }
        });
        Backend.HANDLERS.put("mm_member_findword.do", new Backend.Handler() {
            public MockResponse handle(Map<String, String> f) {
                return findPassword(f);
            }
        });
        Backend.HANDLERS.put("mm_member_modify_password.do", new Backend.Handler() {
            public MockResponse handle(Map<String, String> f) {
                return modifyPassword(f);
            }
        });
        Backend.HANDLERS.put("mm_member_loginout.do", new Backend.Handler() {
            public MockResponse handle(Map<String, String> f) {
                Store.Member m = Backend.member(f);
                if (m == null) {
                    return Backend.relogin();
                }
                Store.byToken.remove(m.token);
                m.token = null;
                return Backend.ok("退出成功", null);
            }
        });
    }

    static MockResponse sendCode(Map<String, String> f) {
        String account = Backend.str(f, "account");
        String purpose = Backend.str(f, "sendType");
        if (!account.matches("1\\d{10}")) {
            return Backend.refuse("请输入正确的手机号");
        }
        if ("register".equals(purpose) && Store.byAccount.containsKey(account)) {
            return Backend.refuse("该手机号已注册");
        }
        if ("findpwd".equals(purpose) && !Store.byAccount.containsKey(account)) {
            return Backend.refuse("该手机号未注册");
        }
        String code = Store.randomDigits(6);
        Store.codes.put(account + "/" + purpose, code);
        System.out.println("backend stand-in: SMS to " + account + " (" + purpose + "): " + code);
        return Backend.ok("验证码已发送", null);
    }

    /** Checks the code sent for this purpose; a used code is gone. */
    static boolean takeCode(String account, String purpose, String code) {
        String sent = Store.codes.get(account + "/" + purpose);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        Store.codes.remove(account + "/" + purpose);
        return true;
    }

    static MockResponse registerMember(Map<String, String> f) {
        String account = Backend.str(f, "account");
        String password = Backend.str(f, "password");
        String recommendCode = Backend.str(f, "recommendCode");
        if (Store.byAccount.containsKey(account)) {
            return Backend.refuse("该手机号已注册");
        }
        if (!password.equals(Backend.str(f, "confirmpwd"))) {
            return Backend.refuse("两次输入的密码不一致");
        }
        String referrer = null;
        for (Store.Member m : Store.members.values()) {
            if (m.recommendCode.equalsIgnoreCase(recommendCode)) {
                referrer = m.memberId;
            }
        }
        if (referrer == null && !recommendCode.equalsIgnoreCase(Store.DATA.getString("platformRecommendCode"))) {
            return Backend.refuse("推荐码不存在");
        }
        if (!takeCode(account, "register", Backend.str(f, "securityCode"))) {
            return Backend.refuse("验证码错误");
        }
        Store.Member m = Store.newMember(account, password, referrer);
        JSONObject info = new JSONObject();
        info.put("memberId", m.memberId);
        info.put("account", m.account);
        return Backend.ok("注册成功", info);
    }

    static MockResponse login(Map<String, String> f) throws Exception {
        Store.Member m = Store.byAccount.get(Backend.str(f, "account"));
        if (m == null) {
            return Backend.refuse("该账号不存在");
        }
        String expected = md5(m.password + Store.DATA.getString("passwordSalt"));
        if (!expected.equalsIgnoreCase(Backend.str(f, "password"))) {
            return Backend.refuse("密码错误");
        }
        if (m.token != null) {
            Store.byToken.remove(m.token);
        }
        m.token = Store.randomHex(16);
        Store.byToken.put(m.token, m);
        JSONObject info = new JSONObject(true);
        info.put("token", m.token);
        info.put("memberId", m.memberId);
        info.put("account", m.account);
        info.put("imToken", m.imToken);
        info.put("isActived", m.isActived);
        info.put("activateLevel", m.activateLevel);
        info.put("isOpen", String.valueOf(m.isOpen));
        info.put("aliyun_file_server", Store.DATA.getString("fileServer"));
        return Backend.ok("登录成功", info);
    }

    static MockResponse findPassword(Map<String, String> f) {
        if ("1".equals(Backend.str(f, "step"))) {
            Store.Member m = Store.byAccount.get(Backend.str(f, "account"));
            if (m == null) {
                return Backend.refuse("该手机号未注册");
            }
            if (!takeCode(m.account, "findpwd", Backend.str(f, "securityCode"))) {
                return Backend.refuse("验证码错误");
            }
            JSONObject info = new JSONObject();
            info.put("memberId", m.memberId);
            return Backend.ok(info);
        }
        Store.Member m = Store.members.get(Backend.str(f, "memberId"));
        if (m == null) {
            return Backend.refuse("请先验证手机号");
        }
        String password = Backend.str(f, "password");
        if (password.isEmpty() || !password.equals(Backend.str(f, "confirmpwd"))) {
            return Backend.refuse("两次输入的密码不一致");
        }
        m.password = password;
        return Backend.ok("密码已重置", null);
    }

    static MockResponse modifyPassword(Map<String, String> f) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        if (!m.password.equalsIgnoreCase(Backend.str(f, "oldPassword"))) {
            return Backend.refuse("原密码错误");
        }
        String password = Backend.str(f, "password");
        if (!password.equals(Backend.str(f, "confirmpwd"))) {
            return Backend.refuse("两次输入的密码不一致");
        }
        m.password = password;
        return Backend.ok("密码修改成功", null);
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
        return String.format("%032x", new BigInteger(1, d));
    }
}
