/*
 * Drives a password change through the screens a user passes: SetActivity, then
 * AccountSecurityActivity, then ChangePasswordActivity. Each screen is built from the intent that
 * the previous screen started. The test then logs in with the new password to show the backend
 * kept the change. Each test starts the backend before it runs and settles pending work after it.
 */
package com.ixlefen.ixlefen.login;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.personal.SetActivity;
import com.ixlefen.ixlefen.personal.set.safe.AccountSecurityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /**
     * Sets the text of the EditText with this id; the cast fails if the id names another kind of
     * view.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void changedFromAccountSecurityWithTheOldPasswordChecked() throws Exception {
        TestSupport.registerAndLogIn("13100000301", "old0301");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The click only records the started intent, so the next screen is built from that intent
        // and receives whatever extras the click put there.
        set.findViewById(R.id.tv_set_account_security).performClick();
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class,
                TestSupport.started(set, AccountSecurityActivity.class)).setup().get();
        // The security screen shows the phone of the member who logged in above.
        assertEquals("13100000301", ((TextView) security.findViewById(R.id.tv_phone)).getText().toString());
        security.findViewById(R.id.ll_change_password).performClick();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                TestSupport.started(security, ChangePasswordActivity.class)).setup().get();

        // The attempts run in a fixed order: first an empty old password, then a wrong old
        // password with matching new fields, and last the right old password, which succeeds.
        change.findViewById(R.id.btn_modify_password).performClick();
        TestSupport.toast("原密码不能为空");
        type(change, R.id.old_password, "wrong");
        type(change, R.id.new_password, "new0301");
        type(change, R.id.reput_password, "new0301");
        change.findViewById(R.id.btn_modify_password).performClick();
        TestSupport.toast("修改密码失败");
        type(change, R.id.old_password, "old0301");
        change.findViewById(R.id.btn_modify_password).performClick();
        TestSupport.toast("修改密码成功");
        // A successful change closes the screen.
        assertTrue(change.isFinishing());

        // Reaching HomeActivity with the new password shows the change reached the backend and was
        // not only shown on screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_number, "13100000301");
        type(login, R.id.password, "new0301");
        login.findViewById(R.id.bt_login).performClick();
        TestSupport.started(login, com.ixlefen.ixlefen.home.activity.HomeActivity.class);
    }
}
