/*
 * Stand-in for the app's backend: the member endpoints (security codes, register, login, find and
 * change password, log out, the member's own profile fields) and the block (shield) list.
 */
package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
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
        Backend.HANDLERS.put("mm_member_modify_info.do", new Backend.Handler() {
            public MockResponse handle(Map<String, String> f) throws Exception {
                return modifyInfo(f);
            }
        });
        Backend.HANDLERS.put("mm_moments_shield.do", new Backend.Handler() {
            public MockResponse handle(Map<String, String> f) {
                return shield(f, true);
            }
        });
        Backend.HANDLERS.put("mm_moments_shield_cancel.do", new Backend.Handler() {
            public MockResponse handle(Map<String, String> f) {
                return shield(f, false);
            }
        });
        Backend.HANDLERS.put("mm_moments_shield_memberList.do", new Backend.Handler() {
            public MockResponse handle(Map<String, String> f) {
                return shieldList(f);
            }
        });
    }

    /** Profile fields stored under their own names; free text comes URL-encoded once more. */
    private static final String[] FIELDS = {"gender", "birthDate", "permanentPlace", "personalitySign",
            "nativePlace", "highestEducation", "profession", "occupation", "honor1", "honor2", "featureTag",
            "serviceUnit", "goodField"};

    /** Changes only the fields that the form holds; a nickname that another member has is refused. */
    static MockResponse modifyInfo(Map<String, String> f) throws Exception {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        if (f.containsKey("nickname")) {
            String nickname = Backend.dec(f, "nickname");
            for (Store.Member other : Store.members.values()) {
                if (other != m && nickname.equals(other.nickname)) {
                    return Backend.refuse("昵称已存在");
                }
            }
            m.nickname = nickname;
        }
        if (f.containsKey("headerSculpture")) {
            m.headSculpture = Backend.str(f, "headerSculpture");
        }
        for (String key : FIELDS) {
            if (f.containsKey(key)) {
                Store.Member.class.getField(key).set(m, Backend.dec(f, key));
            }
        }
        return Backend.ok("修改成功", null);
    }

    /** Blocks (shields) a member's moments for the logged-in member, or lifts the block. */
    static MockResponse shield(Map<String, String> f, boolean block) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        String id = Backend.str(f, "shieldMemberId");
        if (!Store.members.containsKey(id) || id.equals(m.memberId)) {
            return Backend.refuse("该会员不存在");
        }
        if (block) {
            m.blocks.add(id);
            return Backend.ok("屏蔽成功", null);
        }
        if (!m.blocks.remove(id)) {
            return Backend.refuse("未屏蔽该会员");
        }
        return Backend.ok("取消屏蔽成功", null);
    }

    /** The members that the logged-in member blocked, a page at a time. */
    static MockResponse shieldList(Map<String, String> f) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        JSONArray list = new JSONArray();
        for (String id : Backend.page(new ArrayList<>(m.blocks), f)) {
            Store.Member b = Store.members.get(id);
            JSONObject row = new JSONObject(true);
            row.put("memberId", b.memberId);
            row.put("nickname", b.nickname);
            row.put("headSculpture", b.headSculpture);
            row.put("positionCity", b.positionCity);
            list.add(row);
        }
        JSONObject info = new JSONObject();
        info.put("memberList", list);
        return Backend.ok(info);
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
        MessageApi.send(m.memberId, "欢迎加入", "注册成功，欢迎您的加入！");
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
