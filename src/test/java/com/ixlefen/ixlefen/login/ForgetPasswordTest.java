/*
 * Tests the two-step password reset reached from LoginActivity's forgotten-password link. Step one
 * sends a code for the phone and checks it. Step two sets and confirms the new password, and a
 * login with that password must then open HomeActivity. The step1 helper brings a screen up to a
 * sent code, so both tests start from there. Codes are read from the backend's Store under the
 * "findpwd" purpose, so no test relies on a fixed code.
 */
package com.ixlefen.ixlefen.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backendstub.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /**
     * Sets the text of the EditText with this id.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Step 1 as LoginActivity's link opens it, with the phone typed and a code sent. */
    private static ForgetPasswordStep1Activity step1(String phone) throws Exception {
        // The link click only records an intent, and step one is built from that intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordStep1Activity step1 = Robolectric.buildActivity(ForgetPasswordStep1Activity.class,
                TestSupport.started(login, ForgetPasswordStep1Activity.class)).setup().get();
        type(step1, R.id.et_phone_number, phone);
        step1.findViewById(R.id.forgetword_sendVerification).performClick();
        TestSupport.toast("验证码已发送");
        return step1;
    }

    @Test
    public void aNewPasswordIsSetInTwoStepsAndLogsIn() throws Exception {
        TestSupport.register("13100000201", "old0201");
        ForgetPasswordStep1Activity step1 = step1("13100000201");
        // Typing the code that Store issued for this phone and "findpwd" passes the check without
        // knowing its value.
        type(step1, R.id.et_security_code, Store.securityCode("13100000201", "findpwd"));
        step1.findViewById(R.id.next_step).performClick();
        Intent next = TestSupport.started(step1, ForgetPasswordStep2Activity.class);
        // Step two learns which member to reset from the "memberId" extra, which must equal the id
        // of the member registered with this phone.
        assertEquals(Store.memberByAccount("13100000201").memberId, next.getStringExtra("memberId"));

        ForgetPasswordStep2Activity step2 = Robolectric.buildActivity(ForgetPasswordStep2Activity.class, next).setup().get();
        type(step2, R.id.new_password, "new0201");
        // A mismatched confirmation is submitted first and must be refused before the matching one
        // goes through.
        type(step2, R.id.reput_password, "new0202");
        step2.findViewById(R.id.commit).performClick();
        TestSupport.toast("两次输入的密码不一致");
        type(step2, R.id.reput_password, "new0201");
        step2.findViewById(R.id.commit).performClick();
        TestSupport.toast("密码重置成功");
        // A successful reset sends the user back to LoginActivity.
        TestSupport.started(step2, LoginActivity.class);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_number, "13100000201");
        type(login, R.id.password, "new0201");
        login.findViewById(R.id.bt_login).performClick();
        TestSupport.started(login, com.ixlefen.ixlefen.home.activity.HomeActivity.class);
    }

    @Test
    public void step1RefusesEmptyFieldsAndAWrongCode() throws Exception {
        TestSupport.register("13100000202", "pw");
        ForgetPasswordStep1Activity step1 = step1("13100000202");
        // The phone is filled but the code is empty, so the empty-code toast is expected.
        step1.findViewById(R.id.next_step).performClick();
        TestSupport.toast("验证码不能为空");
        String code = Store.securityCode("13100000202", "findpwd");
        // Picks a code certain to differ from the issued one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(step1, R.id.et_security_code, "000000".equals(code) ? "111111" : "000000");
        step1.findViewById(R.id.next_step).performClick();
        TestSupport.toast("验证码错误");
        // Clearing the phone last, with a code still typed, shows that the empty-phone check is
        // reported on its own.
        type(step1, R.id.et_phone_number, "");
        step1.findViewById(R.id.next_step).performClick();
        TestSupport.toast("手机号不能为空");
    }
}
