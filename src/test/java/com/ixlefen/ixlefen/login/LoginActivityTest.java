/*
 * Tests LoginActivity against the backend. A good login opens HomeActivity, and each of its five
 * tabs must create a fragment with a view. A wrong password, empty fields and an unregistered
 * phone are each refused with a toast. A second start logs in again from the saved credentials.
 * The logIn helper types both fields, drops intents started earlier, taps login, then waits for
 * either a new started activity or a toast.
 */
package com.ixlefen.ixlefen.login;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backendstub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /**
     * Returns the intent the login started, or null when the attempt ended with a toast instead.
     */
    private static Intent logIn(final LoginActivity activity, String phone, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // The loop condition itself pops one started intent per pass, so the body stays empty.
        // Draining them ensures the next intent read belongs to the login click.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission requests that the screen made when it opened
        }
        activity.findViewById(R.id.bt_login).performClick();
        // A one-element array lets the anonymous Callable store the intent it finds, because it
        // can only capture final locals.
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                // Stops waiting on whichever outcome comes first, either a started activity or a
                // toast.
                return next[0] != null || ShadowToast.getLatestToast() != null;
            }
        });
        return next[0];
    }

    @Test
    public void logInOpensHomeWithItsFiveTabs() throws Exception {
        TestSupport.register("13900000001", "pass1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = logIn(login, "13900000001", "pass1234");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RadioGroup tabs = (RadioGroup) home.findViewById(R.id.radiogroup_home);
        assertEquals(5, tabs.getChildCount());
        int[] ids = {R.id.radio1_home, R.id.radio2_home, R.id.radio3_home, R.id.radio4_home, R.id.radio5_home};
        // Checking a tab and then idling the main looper lets that tab's fragment transaction run
        // before the next tab is checked.
        for (int id : ids) {
            tabs.check(id);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Counts fragments that have a view and skips null entries in the manager's list. A count
        // of five means every tab built its page.
        int created = 0;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getView() != null) {
                created++;
            }
        }
        assertEquals(5, created);
    }

    @Test
    public void wrongPasswordShowsTheStandInsMessage() throws Exception {
        TestSupport.register("13900000002", "pass1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = logIn(login, "13900000002", "nope");
        // The wrong password starts no activity, and the backend's message appears as the latest
        // toast.
        assertTrue(next == null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextStartLogsInWithTheSavedPhoneAndPassword() throws Exception {
        // One login saves the credentials, and a newly built LoginActivity then goes to
        // HomeActivity by itself.
        TestSupport.registerAndLogIn("13100000001", "pass1234");
        String firstToken = Store.memberByAccount("13100000001").token;
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.started(again, HomeActivity.class);
        // A different token shows a fresh login request was made, rather than the first session
        // being reused.
        assertNotEquals(firstToken, Store.memberByAccount("13100000001").token);
    }

    @Test
    public void emptyFieldsAndAnUnknownPhoneAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each refusal returns null. The empty phone and empty password are reported in turn. The
        // last pair is complete, but the phone was never registered, so the account-not-found
        // toast is expected.
        assertNull(logIn(login, "", "pass1234"));
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(logIn(login, "13100000002", ""));
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(logIn(login, "13100000002", "pass1234"));
        TestSupport.toast("该账号不存在");
    }
}
