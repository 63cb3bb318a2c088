/*
 * Tests RegisterActivity. A code sent to a new phone arrives as the body of a text that Inbox
 * serves for the "sms" authority. The screen must fill the code field from it, and registering
 * with a referrer's recommend code opens HomeActivity and links the new member to that referrer.
 * Empty fields, a wrong code, mismatched passwords and a taken phone are each refused with a
 * toast. The open helper reaches the screen from LoginActivity's register link with a code already
 * sent, and fill types all four fields and submits.
 */
package com.ixlefen.ixlefen.login;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backendstub.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** RegisterActivity as LoginActivity's register link opens it, with the phone typed and a code sent. */
    private static RegisterActivity open(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                TestSupport.started(login, RegisterActivity.class)).setup().get();
        type(register, R.id.et_phone_register, phone);
        register.findViewById(R.id.register_sendVerification).performClick();
        TestSupport.toast("验证码发送成功");
        return register;
    }

    /**
     * Sets the text of the EditText with this id on the register screen.
     */
    private static void type(RegisterActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Types the fields in screen order and then taps register, so each call is one complete
     * submission.
     */
    private static void fill(RegisterActivity a, String code, String referral, String pw, String confirm) {
        type(a, R.id.et_identifying_code_register, code);
        type(a, R.id.et_referral_code_register, referral);
        type(a, R.id.et_password_register, pw);
        type(a, R.id.et_confirm_password_register, confirm);
        a.findViewById(R.id.btn_register).performClick();
    }

    /** The phone's SMS inbox, holding the one text that arrived. */
    public static class Inbox extends ContentProvider {
        /**
         * The body every query returns. It is static because Robolectric creates the provider
         * instance, so the test sets the text here before sending the change notice.
         */
        static String text;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns one row with a single "body" column holding text, whatever the
            // uri, projection or selection. The value is null until a test sets it.
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            cursor.addRow(new Object[]{text});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider ready.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are ignored: insert returns no uri, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theCodeFromTheSmsRegistersAReferredMemberAndHomeOpens() throws Exception {
        TestSupport.register("13100000101", "pw0101");
        Store.Member referrer = Store.memberByAccount("13100000101");
        Robolectric.setupContentProvider(Inbox.class, "sms");
        RegisterActivity register = open("13100000102");
        String code = Store.securityCode("13100000102", "register");
        // The code is embedded in a longer message, so the screen has to pick it out. The text is
        // set before the notice below.
        Inbox.text = "【ixlefen】您的验证码为" + code + "，5分钟内有效";
        // The test expects the screen to react to this change notice on the inbox uri by reading
        // the inbox and filling the code field.
        register.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        // Waits until the code field holds exactly the issued code.
        TestSupport.waitFor(() -> code.equals(((EditText) register.findViewById(R.id.et_identifying_code_register))
                .getText().toString()));
        type(register, R.id.et_referral_code_register, referrer.recommendCode);
        type(register, R.id.et_password_register, "pw0102");
        type(register, R.id.et_confirm_password_register, "pw0102");
        register.findViewById(R.id.btn_register).performClick();
        TestSupport.started(register, HomeActivity.class);
        // The new member's referrer must be the member id of the owner of the recommend code that
        // was typed.
        assertEquals(referrer.memberId, Store.memberByAccount("13100000102").referrer);
    }

    @Test
    public void emptyFieldsWrongCodeDifferentPasswordsAndATakenPhoneAreRefused() throws Exception {
        RegisterActivity register = open("13100000103");
        String code = Store.securityCode("13100000103", "register");
        // Each fill differs from a valid submission in one way: empty code, empty confirmation,
        // wrong code, then mismatched confirmation. The toast shows which check fired.
        fill(register, "", "P00001", "pw", "pw");
        TestSupport.toast("验证码不能为空");
        fill(register, code, "P00001", "pw", "");
        TestSupport.toast("确认密码不能为空");
        // Uses the same choice of a code that cannot match the issued one.
        fill(register, "000000".equals(code) ? "111111" : "000000", "P00001", "pw", "pw");
        TestSupport.toast("验证码错误");
        fill(register, code, "P00001", "pw", "pw2");
        TestSupport.toast("两次输入的密码不一致");

        // A phone registered beforehand is refused with the taken-phone toast, even though an
        // arbitrary code, "123456", is typed.
        TestSupport.register("13100000104", "pw");
        fill(open("13100000104"), "123456", "P00001", "pw", "pw");
        TestSupport.toast("该手机号已注册");
    }
}
