/*
 * Exercises LoginConn's verification-code, registration and login calls against the test backend.
 * Each call hands its JSON reply to a TestSupport.Answer, which the test waits on and parses with
 * fastjson. register first requests a "register" code and then registers with the code Store holds
 * for that phone. The tests then check the return_code and return_msg of each reply.
 */
package com.ixlefen.ixlefen.call.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.TestSupport.Answer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LoginConnTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /**
     * Blocks until the callback has delivered a body, then parses it; a reply that is not a JSON
     * object fails the test here.
     */
    private static JSONObject call(Answer answer) throws Exception {
        return JSON.parseObject(answer.await());
    }

    private static JSONObject register(String phone, String password, String confirm, String referral) throws Exception {
        Answer sent = new Answer();
        // The code must be requested first because the registration below reads it back from Store
        // under the same phone and purpose. Asserting "00" here keeps a failed send from showing
        // up later as a confusing registration error.
        LoginConn.getVerificationCode(phone, "register", sent);
        assertEquals("00", call(sent).getString("return_code"));
        Answer answer = new Answer();
        LoginConn.registerAccount(phone, password, confirm, referral, Store.securityCode(phone, "register"), answer);
        return call(answer);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        assertEquals("00", register("13800000001", "secret1", "secret1", "P00001").getString("return_code"));

        Answer login = new Answer();
        LoginConn.login("13800000001", "secret1", login);
        JSONObject ok = call(login);
        assertEquals("00", ok.getString("return_code"));
        JSONObject info = ok.getJSONObject("data_info");
        assertEquals("13800000001", info.getString("account"));
        // A successful login must carry a non-empty token, and a freshly registered member starts
        // with isActived "0".
        assertFalse(info.getString("token").isEmpty());
        assertEquals("0", info.getString("isActived"));

        Answer wrong = new Answer();
        LoginConn.login("13800000001", "secret2", wrong);
        JSONObject refused = call(wrong);
        assertEquals("02", refused.getString("return_code"));
        assertEquals("密码错误", refused.getString("return_msg"));
    }

    @Test
    public void registerRules() throws Exception {
        assertEquals("推荐码不存在", register("13800000002", "a", "a", "nobody").getString("return_msg"));
        assertEquals("两次输入的密码不一致", register("13800000003", "a", "b", "P00001").getString("return_msg"));
        // a member's own code refers the next one; a taken phone is refused
        register("13800000004", "a", "a", "P00001");
        // The next member's referral code is built as "M" plus this member's memberId. The
        // registration just above must have succeeded, or memberByAccount has no member to find.
        String code = "M" + Store.memberByAccount("13800000004").memberId;
        assertEquals("00", register("13800000005", "a", "a", code).getString("return_code"));
        Answer again = new Answer();
        // Registers the same phone again with a fixed code, and the test expects the taken-phone
        // message back.
        LoginConn.registerAccount("13800000005", "a", "a", code, "000000", again);
        assertEquals("该手机号已注册", call(again).getString("return_msg"));
    }
}
