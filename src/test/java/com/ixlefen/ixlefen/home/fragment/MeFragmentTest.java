/*
 * Robolectric tests that drive the Me tab of HomeActivity: each test registers members through
 * TestSupport, logs one in, checks the fifth radio button of the home radio group and taps rows of
 * the menu list, reading which activity the home screen started next. openMeTab must run before
 * tap, since it sets the home and menu fields that tap reads and empties the started-activity
 * queue so the next intent belongs to the tap. Member records in backendstub.Store are edited
 * directly between logins, which lets one test compare an unactivated member with an activated one
 * and follow a fans count across a pause and resume.
 */
package com.ixlefen.ixlefen.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.call.fans.FansConn;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.home.fragment.me.aboutmingmen.AboutIxleFen;
import com.ixlefen.ixlefen.home.fragment.me.assetcenter.AssetsCenter;
import com.ixlefen.ixlefen.home.fragment.me.authenticationcenter.AuthenticationCenter;
import com.ixlefen.ixlefen.home.fragment.me.bookingmanagement.BookingManagement;
import com.ixlefen.ixlefen.home.fragment.me.centerpager.PersonalHomepage;
import com.ixlefen.ixlefen.home.fragment.me.channelmanagement.ChannelManagement;
import com.ixlefen.ixlefen.home.fragment.me.recommend.Recommend;
import com.ixlefen.ixlefen.home.fragment.me.systemmsg.MsgInfo;
import com.ixlefen.ixlefen.home.fragment.me.systemmsg.SystemMsg;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.personal.SetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backendstub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Set by openMeTab and read by tap; each openMeTab call replaces both, so taps after a second
     * login read the new screen's queue.
     */
    private HomeActivity home;
    private ListView menu;

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** Logs in, opens the Me tab and drains what the screens started on their way. */
    private void openMeTab(String phone) throws Exception {
        // Builds HomeActivity from the intent TestSupport.logIn returns and takes it through
        // setup, which creates, starts and resumes it before the tab is switched.
        home = Robolectric.buildActivity(HomeActivity.class, TestSupport.logIn(phone, "pass1234")).setup().get();
        ((RadioGroup) home.findViewById(R.id.radiogroup_home)).check(R.id.radio5_home);
        // Idling the main looper runs the work the tab switch posted, so the Me fragment's list
        // exists when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        menu = (ListView) home.findViewById(R.id.ptzlv_container);
        // Pops every intent started so far until none is left, so the first getNextStartedActivity
        // in tap returns the row's intent rather than an earlier one.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // permission requests
        }
    }

    /** Taps the menu row at the list position and returns the screen it starts. */
    private String tap(int position) {
        // With a null view the same number serves as position and id; the position is an adapter
        // position, so it counts any header views the list holds.
        menu.performItemClick(null, position, position);
        // Throws NullPointerException if the tap started nothing, which fails the test at that
        // call.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void systemMessagesAndAboutOpenFromTheMeTab() throws Exception {
        TestSupport.register("13700000001", "pass1234");
        openMeTab("13700000001");

        // Robolectric only records the start, so the recorded intent is fed to a new controller to
        // build the SystemMsg screen.
        menu.performItemClick(null, 9, 9);
        final Activity list = Robolectric.buildActivity(SystemMsg.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.special_listview);
        // Waits for exactly one row, the single message a freshly registered member is expected to
        // have.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() == 1;
            }
        });
        // A null convert view makes the adapter inflate a fresh row, so this reads the adapter's
        // data rather than a laid-out child.
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("欢迎加入", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The click goes to the row's inner layout, which starts MsgInfo from the list screen, not
        // from home.
        row.findViewById(R.id.ll_message_info).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MsgInfo.class.getName(), open.getComponent().getClassName());
        final Activity info = Robolectric.buildActivity(MsgInfo.class, open).setup().get();
        // The title is asserted only after the body text has arrived, so both are read from the
        // loaded message.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "注册成功，欢迎您的加入！".equals(((TextView) info.findViewById(R.id.msgContent)).getText().toString());
            }
        });
        assertEquals("欢迎加入", ((TextView) info.findViewById(R.id.msgTitle)).getText().toString());

        // The same home and menu serve the About row, since the message screens were built
        // separately and never replaced home.
        menu.performItemClick(null, 10, 10);
        Activity about = Robolectric.buildActivity(AboutIxleFen.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void menuOpensEachScreenBehindTheActivationGate() throws Exception {
        TestSupport.register("13700000002", "pass1234");
        openMeTab("13700000002");
        // For an unactivated member rows 3, 4 and 7 start UserActivation while rows 2, 6 and 8
        // open their own screens.
        assertEquals(PersonalHomepage.class.getName(), tap(2));
        assertEquals(UserActivation.class.getName(), tap(3));
        assertEquals(UserActivation.class.getName(), tap(4));
        assertEquals(AuthenticationCenter.class.getName(), tap(6));
        assertEquals(UserActivation.class.getName(), tap(7));
        assertEquals(AssetsCenter.class.getName(), tap(8));
        // The setting icon sits outside the list, so it is clicked as a view and its intent read
        // from home directly.
        home.findViewById(R.id.ll_iv_setting).performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // a paid member (marked by the test) passes the gate
        TestSupport.register("13700000003", "pass1234");
        // Written straight into the stub record before login, so the login that follows sees the
        // member as activated.
        Store.memberByAccount("13700000003").isActived = "1";
        openMeTab("13700000003");
        // The same rows 3, 4 and 7 now start their own screens instead of UserActivation.
        assertEquals(ChannelManagement.class.getName(), tap(3));
        assertEquals(BookingManagement.class.getName(), tap(4));
        assertEquals(Recommend.class.getName(), tap(7));
    }

    @Test
    public void theFansFigureFollowsAnotherMembersFollow() throws Exception {
        TestSupport.register("13722000001", "pass1234");
        TestSupport.register("13722000002", "pass1234");
        // Keeps the controller rather than the activity, because the same screen is later paused,
        // stopped, started and resumed.
        org.robolectric.android.controller.ActivityController<HomeActivity> me = Robolectric.buildActivity(
                HomeActivity.class, TestSupport.logIn("13722000001", "pass1234")).setup();
        ((RadioGroup) me.get().findViewById(R.id.radiogroup_home)).check(R.id.radio5_home);
        shadowOf(Looper.getMainLooper()).idle();
        final TextView fans = (TextView) me.get().findViewById(R.id.tv_fans_center);
        // A new member's fans figure reads 0 before anyone follows.
        TestSupport.waitFor(() -> "0".equals(fans.getText().toString()));

        me.pause().stop(); // another member follows me
        // Called for its effect, its returned intent ignored, so the follow below is made in the
        // second member's name.
        TestSupport.logIn("13722000002", "pass1234");
        TestSupport.Answer follow = new TestSupport.Answer();
        // Operate type "5" is the same value FmFragmentTest posts to follow a talent.
        FansConn.fansManage(Store.memberByAccount("13722000001").memberId, "5", follow);
        // The answer text doubles as the failure message, so a refused follow shows the backend's
        // reply.
        assertTrue(follow.await(), follow.await().contains("关注成功"));
        // The first member logs back in before the screen resumes, so any reload on resume is made
        // for that member.
        TestSupport.logIn("13722000001", "pass1234");
        me.start().resume();
        // Passes only if restarting and resuming the same screen moves the figure from 0 to 1
        // without rebuilding it.
        TestSupport.waitFor(() -> "1".equals(fans.getText().toString()));
    }
}
