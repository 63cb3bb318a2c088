/*
 * Tests the system-message list and the message-detail screen against the stub backend. The
 * messages are seeded with MessageApi.send, and in one case a member's mailbox is removed from the
 * private static BOXES map by reflection. Each test registers and logs in a member, builds the
 * activity, and waits for the ListView adapter to reach an exact row count before reading the row
 * titles. The tests cover pages of ten messages, newest first, with pull-up loading; the empty
 * view's retry; refusing another member's message; and sending an ended session to login.
 */
package com.ixlefen.ixlefen.home.fragment.me.systemmsg;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.call.login.LoginConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backendstub.MessageApi;
import backendstub.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemMsgTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /**
     * Leaves this member's session as the current one. Calling it a second time, as the third test
     * does, switches the session to the newer member.
     */
    private static String memberOf(String phone) throws Exception {
        TestSupport.register(phone, "pass1234");
        TestSupport.logIn(phone, "pass1234");
        return Store.memberByAccount(phone).memberId;
    }

    /**
     * The adapter may still be null before the first reply arrives. The count must match exactly,
     * so waiting for 12 does not pass while only 10 rows are shown.
     */
    private static void waitForRows(final ListView rows, final int count) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() == count;
            }
        });
    }

    private static String title(ListView rows, int i) {
        // Builds row i with no recycled view and reads its title.
        View row = rows.getAdapter().getView(i, null, rows);
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Feeds the layout a synthetic drag straight into onTouchEvent: finger down at y 400, move to
     * y 100, then lift, which is a 300-pixel upward pull. All three events share one timestamp.
     */
    private static void pullUp(TwinklingRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void tenAPageNewestFirstAndPullingUpLoadsTheRest() throws Exception {
        String me = memberOf("13700000011");
        for (int i = 1; i <= 11; i++) { // after the welcome that registration sent
            MessageApi.send(me, "消息" + i, "内容" + i);
        }
        // Twelve messages exist in all: the eleven sent here plus the registration welcome. The
        // first page shows the ten newest, starting with number 11, and the pull adds the last
        // two, with the welcome at index 11.
        SystemMsg screen = Robolectric.buildActivity(SystemMsg.class).setup().get();
        ListView rows = (ListView) screen.findViewById(R.id.special_listview);
        waitForRows(rows, 10);
        assertEquals("消息11", title(rows, 0));
        rows.setSelection(9); // scrolled to the end
        // Lets the selection's scroll and layout finish before the drag, so the layout sees the
        // list already at its end.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pullUp((TwinklingRefreshLayout) screen.findViewById(R.id.refresh));
        waitForRows(rows, 12);
        assertEquals("欢迎加入", title(rows, 11));
    }

    @Test
    public void anEmptyBoxShowsTheRetryWhichReloads() throws Exception {
        String me = memberOf("13700000012");
        // Removing this member's entry from the private BOXES map drops every message, including
        // the welcome, so the first load comes back empty.
        java.lang.reflect.Field boxes = MessageApi.class.getDeclaredField("BOXES");
        boxes.setAccessible(true);
        ((java.util.Map<?, ?>) boxes.get(null)).remove(me); // a box the server has emptied
        SystemMsg screen = Robolectric.buildActivity(SystemMsg.class).setup().get();
        final View empty = screen.findViewById(R.id.rel_nodate);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        // A message is added only after the empty view has shown. One row after the retry
        // therefore proves that the retry reloaded from the backend.
        MessageApi.send(me, "预约结果", "对方已同意您的预约");
        screen.findViewById(R.id.tv_refresh).performClick();
        ListView rows = (ListView) screen.findViewById(R.id.special_listview);
        waitForRows(rows, 1);
        assertEquals("预约结果", title(rows, 0));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void anotherMembersMessageIsRefusedAndAnEndedLoginLeadsToLogin() throws Exception {
        String other = memberOf("13700000013");
        // Keeps the id of a message owned by member 13. Member 14 then logs in, so the detail
        // screen asks for it under someone else's session.
        String theirs = MessageApi.send(other, "私信", "只给13号");
        memberOf("13700000014");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MsgInfo.class).putExtra("msgId", theirs);
        final MsgInfo info = Robolectric.buildActivity(MsgInfo.class, open).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该消息不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the refusal, the content view is left empty.
        assertEquals("", ((TextView) info.findViewById(R.id.msgContent)).getText().toString());

        TestSupport.Answer out = new TestSupport.Answer();
        // Logging out ends the session, so the list screen built next has to redirect to
        // LoginActivity and show the relogin toast.
        LoginConn.loginout(out);
        out.await();
        final SystemMsg screen = Robolectric.buildActivity(SystemMsg.class).setup().get();
        // A one-element array lets the anonymous Callable hand the captured intent back to the
        // test.
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(screen).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.relogin), ShadowToast.getTextOfLatestToast());
    }
}
