/*
 * Robolectric tests of the hot people list on the Home tab, plus static helpers FigureFragmentTest
 * also uses. home registers members in order and logs in the first; names waits for a minimum
 * number of rows and reads nicknames below the header views; pullUp drags on the list's parent.
 * Tests cover newest-first order and the activation gate on rows, narrowing through the HotScreen
 * filter, paging and the batch switch, and being sent to LoginActivity after the same account logs
 * in again.
 */
package com.ixlefen.ixlefen.home.fragment.homepager;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.call.login.LoginConn;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.home.fragment.tourist.PersonalHomepage;
import com.ixlefen.ixlefen.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backendstub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** Registers the members in this order; the first one logs in and gets the Home tab. */
    static HomeActivity home(boolean activated, String... phones) throws Exception {
        // Registers in argument order; later registrations come first in the list, as the first
        // test shows.
        for (String phone : phones) {
            TestSupport.register(phone, "pass1234");
        }
        // Only the first member's flags are set, and isOpen follows activated; the others keep
        // what registration gave them.
        Store.memberByAccount(phones[0]).isActived = activated ? "1" : "0";
        Store.memberByAccount(phones[0]).isOpen = activated;
        return Robolectric.buildActivity(HomeActivity.class, TestSupport.logIn(phones[0], "pass1234")).setup().get();
    }

    /** The nicknames on the list's rows (below its header views), once the list shows some. */
    static List<String> names(final ListView list, int atLeast) throws Exception {
        // Subtracts header views so atLeast counts member rows only; it is a minimum, so the
        // returned list may be longer.
        TestSupport.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() >= atLeast);
        List<String> names = new ArrayList<>();
        // Starts at the header count because the adapter's count includes the header views.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            names.add(text(row(list, i), R.id.nick_name));
        }
        return names;
    }

    static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // A null convert view makes the adapter inflate a new row on each call; clicks on it run
        // that row's own listeners.
        return adapter.getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The user pulls the list up past its end, in the refresh layout around it. */
    static void pullUp(ListView list) {
        // The touches go to the list's parent, the refresh layout, which decides on the pull.
        View refresh = (View) list.getParent();
        // Selecting the last row puts the list at its end, and 100 ms of idle time lets that
        // settle before the drag.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // All events share time t: down at y 400, eight moves at 380, 340 and so on to 100, then
        // up at 100, a 300-pixel upward drag.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 100; y -= 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void hotPeopleAreListedNewestFirstAndARowOpensTheirHomepageBehindTheGate() throws Exception {
        HomeActivity home = home(false, "13200000901", "13200000902", "13200000903");
        ListView list = (ListView) home.findViewById(R.id.lv_home_hot);
        // The first two rows are 0903 then 0902, newest first.
        assertEquals(Arrays.asList("用户0903", "用户0902"), names(list, 2).subList(0, 2));

        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission requests of the Home screen
        }
        // Any row opens UserActivation while the logged-in member is not activated.
        row(list, list.getHeaderViewsCount()).performClick();
        assertEquals(UserActivation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // After activating in the stub and logging in again, a new home is built; its second row
        // opens the tourist PersonalHomepage with 0902's memberId as the id extra.
        Store.memberByAccount("13200000901").isActived = "1";
        home = Robolectric.buildActivity(HomeActivity.class, TestSupport.logIn("13200000901", "pass1234")).setup().get();
        list = (ListView) home.findViewById(R.id.lv_home_hot);
        // Called for its wait only, so rows exist before the drain and the click.
        names(list, 2);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission requests of the Home screen
        }
        row(list, list.getHeaderViewsCount() + 1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalHomepage.class.getName(), next.getComponent().getClassName());
        assertEquals(Store.memberByAccount("13200000902").memberId, next.getStringExtra("id"));
    }

    @Test
    public void theFilterNarrowsTheListByGenderPlaceAndCategory() throws Exception {
        String[] phones = {"13200000910", "13200000911", "13200000912", "13200000913", "13200000914"};
        for (String phone : phones) {
            TestSupport.register(phone, "pass1234");
            Store.Member m = Store.memberByAccount(phone);
            // All five start as gender 2, that city and both categories; 0912, 0913 and 0914 each
            // then break one condition, leaving 0911 as the single expected row.
            m.gender = "2";
            m.positionCity = "广东 潮州";
            m.classifys = "音乐,书法";
        }
        Store.memberByAccount("13200000912").gender = "1";
        Store.memberByAccount("13200000913").classifys = "";
        Store.memberByAccount("13200000914").positionCity = "北京 北京";
        Store.memberByAccount("13200000910").isActived = "1";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestSupport.logIn("13200000910", "pass1234")).setup().get();
        ListView list = (ListView) home.findViewById(R.id.lv_home_hot);
        // Waits for four rows before filtering, so the later drop to one comes from the filter.
        names(list, 4);

        home.findViewById(R.id.img_menu_home).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        while (!asked.intent.getComponent().getClassName().equals(HotScreen.class.getName())) {
            asked = shadowOf(home).getNextStartedActivityForResult();
        }
        HotScreen screen = Robolectric.buildActivity(HotScreen.class, asked.intent).setup().get();
        final GridView labels = (GridView) screen.findViewById(R.id.gv_label);
        // The label grid fills after setup, so it is polled before any box is checked.
        TestSupport.waitFor(() -> labels.getAdapter().getCount() > 0);
        for (int i = 0; i < labels.getAdapter().getCount(); i++) {
            CheckBox box = (CheckBox) labels.getAdapter().getView(i, null, labels).findViewById(R.id.cb_checked);
            if (box.getText().toString().equals("音乐")) {
                box.setChecked(true);
            }
        }
        ((RadioButton) screen.findViewById(R.id.rb_women)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_location)).setText("潮州");
        screen.findViewById(R.id.bt_commit).performClick();
        // Hands the filter screen's result to home as its activity result.
        shadowOf(home).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        // Waits for exactly one row, since names alone would accept more.
        TestSupport.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 1);
        assertEquals(Arrays.asList("用户0911"), names(list, 1));
        assertEquals("广东 潮州", text(row(list, list.getHeaderViewsCount()), R.id.tv_location));
    }

    @Test
    public void pullingUpLoadsTheNextPageAndSwitchShowsTheNextBatch() throws Exception {
        // Thirteen members, 0920 to 0932, with 0920 logged in.
        String[] phones = new String[13];
        for (int i = 0; i < phones.length; i++) {
            phones[i] = "132000009" + (20 + i);
        }
        HomeActivity home = home(false, phones);
        ListView list = (ListView) home.findViewById(R.id.lv_home_hot);
        List<String> first = names(list, 10);
        assertEquals(10, first.size());
        // Page one is ten rows, 0932 down to 0923.
        assertEquals("用户0932", first.get(0));
        assertEquals("用户0923", first.get(9));

        pullUp(list);
        List<String> two = names(list, 11);
        assertEquals(first, two.subList(0, 10));
        // pullUp keeps the first ten rows and appends 0922 and 0921 after them.
        assertEquals(Arrays.asList("用户0922", "用户0921"), two.subList(10, 12));

        home.findViewById(R.id.ll_change_another).performClick();
        TestSupport.waitFor(() -> "更换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The switch shows a batch that starts with 0922 and 0921, the members after page one.
        assertEquals(Arrays.asList("用户0922", "用户0921"), names(list, 2).subList(0, 2));
    }

    @Test
    public void anAnswerForATokenThatEndedSendsTheUserBackToLogIn() throws Exception {
        HomeActivity home = home(false, "13200000950");
        names((ListView) home.findViewById(R.id.lv_home_hot), 1);
        TestSupport.Answer elsewhere = new TestSupport.Answer();
        // A second login for the same account, made outside the screen; the test expects the
        // screen's earlier token to be answered as ended.
        LoginConn.login("13200000950", "pass1234", elsewhere);
        // Waits for that login's answer before the screen makes its next call.
        elsewhere.await();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission requests of the Home screen
        }

        home.findViewById(R.id.ll_change_another).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast shows the relogin string resource.
        assertEquals(home.getString(R.string.relogin), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Exactly one activity, LoginActivity, is started for the ended token; the null shows no
        // second start.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
