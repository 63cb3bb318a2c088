/*
 * Tests ShieldSettingActivity, which lists the members blocked from the logged-in member's
 * moments. A block made through CircleConn.momentsShield must appear with the blocked member's
 * nickname. The row's dialog either opens that member's homepage or removes the block, after which
 * the list empties. A token replaced by a second login leads to the relogin toast and
 * LoginActivity. The tap helper builds the first row's view from the adapter and clicks one entry
 * of the dialog that row opens.
 */
package com.ixlefen.ixlefen.personal;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.home.fragment.tourist.PersonalHomepage;
import com.ixlefen.ixlefen.call.login.LoginConn;
import com.ixlefen.ixlefen.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backendstub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShieldSettingActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** Taps the row and then one entry of the dialog that it opens. */
    private static void tap(ShieldSettingActivity shield, int entry) {
        // Builds row 0 afresh from the adapter instead of taking a laid-out child, and clicks its
        // item layout.
        ListView list = (ListView) shield.findViewById(R.id.shield_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    @Test
    public void blockedMembersAreListedAndUnblocked() throws Exception {
        TestSupport.register("13100000502", "pw0502");
        TestSupport.registerAndLogIn("13100000501", "pw0501");
        Store.Member blocked = Store.memberByAccount("13100000502");
        // the block that a moment's menu (SquareFragment) makes
        TestSupport.Answer answer = new TestSupport.Answer();
        // Awaiting the answer means the block exists before the screen asks for the list.
        CircleConn.momentsShield(blocked.memberId, answer);
        answer.await();

        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.ll_shield_setting).performClick();
        ShieldSettingActivity shield = Robolectric.buildActivity(ShieldSettingActivity.class,
                TestSupport.started(set, ShieldSettingActivity.class)).setup().get();
        ListView list = (ListView) shield.findViewById(R.id.shield_listview);
        // The list fills after a reply arrives, so the count is polled until the one blocked
        // member shows.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(blocked.nickname, ((TextView) row.findViewById(R.id.nick_name)).getText().toString());

        tap(shield, R.id.textview_shield);
        Intent homepage = TestSupport.started(shield, PersonalHomepage.class);
        // The homepage opens for the blocked member, whose id is passed in the "id" extra.
        assertEquals(blocked.memberId, homepage.getStringExtra("id"));

        // The other dialog entry removes the block. The list then empties and the member's blocks
        // in Store become empty.
        tap(shield, R.id.textview_report);
        TestSupport.toast("取消屏蔽会员圈子成功");
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(Store.memberByAccount("13100000501").blocks.isEmpty());
    }

    @Test
    public void anExpiredTokenSendsTheUserToLogIn() throws Exception {
        TestSupport.registerAndLogIn("13100000503", "pw0503");
        // Logging in again replaces the token, so the screen's request when it opens is refused
        // with the relogin toast, and LoginActivity starts.
        TestSupport.Answer elsewhere = new TestSupport.Answer();
        LoginConn.login("13100000503", "pw0503", elsewhere);
        elsewhere.await();
        ShieldSettingActivity shield = Robolectric.buildActivity(ShieldSettingActivity.class).setup().get();
        TestSupport.toast(shield.getString(R.string.relogin));
        TestSupport.started(shield, LoginActivity.class);
    }
}
