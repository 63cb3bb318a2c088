/*
 * Tests the paid-membership gate reached from the Me tab, and provides public static helpers that
 * other tests reuse; RecommendTest calls drain. Navigation checks follow one pattern: drain the
 * intents queued so far, click, then poll for the next intent that names a component. Only what
 * the click started is seen, while implicit system intents are skipped. The tests cover a new
 * member sent to UserActivation whose two payment attempts both leave the account unpaid, a member
 * marked paid in the store who passes the gate and gets an upgrade page chosen by activateLevel,
 * and a replaced token that is redirected to login.
 */
package com.ixlefen.ixlefen.home.fragment.me.useractivation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.home.activity.TotalSuccessActivity;
import com.ixlefen.ixlefen.home.fragment.me.channelmanagement.ChannelManagement;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backendstub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserActivationTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** Taps a row of the Me tab's menu (positions count its two header rows) and waits for the screen it opens. */
    public static Intent openMeRow(HomeActivity home, int position) throws Exception {
        // Draining first stops an intent started earlier, for example by the tab setup, from being
        // taken as this row's screen.
        drain(home);
        ((ListView) home.findViewById(R.id.ptzlv_container)).performItemClick(null, position, 0);
        return nextScreen(home);
    }

    /** Forgets the activities started so far (permission requests, pickers). */
    public static void drain(Activity activity) {
        // Each call pops one intent from the shadow's queue, so the loop ends once the queue is
        // empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Waits for the next screen of this app that is started (system intents such as pickers are skipped). */
    public static Intent nextScreen(final Activity activity) throws Exception {
        // The array lets the anonymous Callable pass the found intent back to the caller.
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i = shadowOf(activity).getNextStartedActivity();
                // Intents with no component, such as pickers or permission requests, are popped
                // and thrown away. The first intent that names a component is kept.
                if (i != null && i.getComponent() != null) {
                    next[0] = i;
                }
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Clicks the view and waits for the screen that the click (or the answer it waits for) opens. */
    public static Intent clickFor(Activity activity, int id) throws Exception {
        // Drains before clicking so the result belongs to this click.
        drain(activity);
        activity.findViewById(id).performClick();
        return nextScreen(activity);
    }

    /**
     * Sets the text directly, with no key events.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the view again on every check, and throws if the id is not found.
                return text.equals(((TextView) activity.findViewById(id)).getText().toString());
            }
        });
    }

    /** Clicks the view and lets the main looper run, as a finger's tap does (ButterKnife's clicks wait for it). */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForToast(final String text) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks the target class before building the activity. A redirect to another screen then
        // fails here with both class names rather than later with a cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aNewMemberIsSentToActivationAndBothPaymentsLeaveItUnpaid() throws Exception {
        TestSupport.register("13600002801", "pass1234");
        HomeActivity home = TestSupport.logInToMeTab("13600002801", "pass1234");
        // 频道管理 is gated: a new member lands in UserActivation
        final UserActivation screen = open(UserActivation.class, openMeRow(home, 3));
        // Waits for the price text that the screen loads from the backend before reading the goods
        // label.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "99".equals(((TextView) screen.findViewById(R.id.tv_user_pay)).getText().toString());
            }
        });
        assertEquals("高级会员", ((TextView) screen.findViewById(R.id.rb_senior)).getText().toString());

        // The agreement box has to be ticked before paying. Alipay is already checked, and the
        // stub makes that payment end with the failure toast.
        tap(screen, R.id.cb_attention_show);
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_alipay)).isChecked());
        tap(screen, R.id.btn_activation);
        waitForToast("激活失败");

        // The static counter is reset first, so reaching exactly 1 shows that this tap reached the
        // WeChat pay result once.
        WXPayEntryActivity.wxcount = 0;
        tap(screen, R.id.cb_wechat);
        tap(screen, R.id.btn_activation);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WXPayEntryActivity.wxcount == 1;
            }
        });

        // Neither payment changed anything: the store still says unpaid, the local activate flag
        // is false, and the gated row still opens UserActivation.
        assertEquals("0", Store.memberByAccount("13600002801").isActived);
        assertFalse(SharepreferenceUtils.getActivate());
        assertEquals(UserActivation.class.getName(), openMeRow(home, 3).getComponent().getClassName());
    }

    @Test
    public void aMemberThatTestCodeMarksPaidPassesTheGateAndTheMenuFollowsItsLevel() throws Exception {
        TestSupport.register("13600002802", "pass1234");
        // Marked paid in the store before logging in, so the gate lets the member through to
        // ChannelManagement.
        Store.memberByAccount("13600002802").isActived = "1";
        HomeActivity home = TestSupport.logInToMeTab("13600002802", "pass1234");
        assertEquals(ChannelManagement.class.getName(), openMeRow(home, 3).getComponent().getClassName());

        // 用户激活: level "0" offers the upgrade to the senior goods
        final UserUpgrade upgrade = open(UserUpgrade.class, openMeRow(home, 5));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "高级会员".equals(((TextView) upgrade.findViewById(R.id.tv_goodname)).getText().toString());
            }
        });
        tap(upgrade, R.id.btn_activation);
        // Without the agreement ticked, the refusal toast shows at once, with no backend round
        // trip, so it is asserted without waiting.
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        tap(upgrade, R.id.cb_attention_show);
        tap(upgrade, R.id.btn_activation);
        waitForToast("激活失败");
        // The failed purchase leaves the level unchanged.
        assertEquals("0", Store.memberByAccount("13600002802").activateLevel);

        // a senior member has nothing left to buy
        Store.memberByAccount("13600002802").activateLevel = "1";
        // The level is read again on each tap, so changing the store alone sends the same row to
        // TotalSuccessActivity.
        assertEquals(TotalSuccessActivity.class.getName(), openMeRow(home, 5).getComponent().getClassName());
    }

    @Test
    public void anExpiredLoginIsSentBackToLogIn() throws Exception {
        TestSupport.register("13600002803", "pass1234");
        HomeActivity home = TestSupport.logInToMeTab("13600002803", "pass1234");
        // The token is replaced after logging in, so the gate's first request comes back as an
        // expired login.
        SharepreferenceUtils.keepToken("expired");
        final UserActivation screen = open(UserActivation.class, openMeRow(home, 3));
        waitForToast("登录已失效，请重新登录");
        assertEquals(LoginActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
    }
}
