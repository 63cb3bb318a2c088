/*
 * Tests PersonalHomepage, a member's profile page seen by another logged-in member, using the
 * statically imported ChannelSupport helpers. Members are created and fields such as ipcert and
 * integralBalance are set directly on the store. The page is then opened with the member id under
 * "id", and buttons are tapped until their label changes. The checks read the store's follows,
 * blocks, joinedChannels and balances, together with the intents the page starts. The tests cover
 * following, paying points to join a channel, the share and report menu, toggling a block, and
 * refusals for too few points or an ended login.
 */
package com.ixlefen.ixlefen.home.fragment.tourist;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.ReportActivity;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.webview.h5.activity.H5FmChannelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import backendstub.Store;

import static com.ixlefen.ixlefen.ChannelSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PersonalHomepageTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** Opened as the home list opens it: the member's id under "id". */
    private static PersonalHomepage open(Store.Member m) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepage.class).putExtra("id", m.memberId);
        return Robolectric.buildActivity(PersonalHomepage.class, intent).setup().get();
    }

    /**
     * One click, then a wait for the label. The new label shows that the backend's reply has been
     * applied before the store is checked.
     */
    private static void tapUntil(final TextView button, final String label) throws Exception {
        button.performClick();
        TestSupport.waitFor(() -> label.equals(button.getText().toString()));
    }

    @Test
    public void followJoinTheChannelForPointsAndSeeTheMembersRecommendations() throws Exception {
        Store.Member other = member("13300001301");
        other.ipcert = "1";
        Store.Member owner = member("13300001302");
        owner.ipcert = "1";
        owner.integralBalance = 100;
        // The owner joins the other member's channel for an amount of "0", so the owner's channel
        // list has one row to find.
        post(owner, "mmJoinChannel.do", "channelMemberId", other.memberId, "currency", "积分", "amount", "0");
        member("13300001303").integralBalance = 150;
        Store.Member me = logIn("13300001303");

        PersonalHomepage page = open(owner);
        ListView channels = (ListView) page.findViewById(R.id.channelList);
        row(channels, R.id.nickname, other.nickname + "的频道");

        tapUntil((TextView) page.findViewById(R.id.attention), "已关注");
        assertTrue(me.follows.contains(owner.memberId));
        TextView channel = (TextView) page.findViewById(R.id.access_channel);
        // Joining costs the joiner points: my 150 falls to 50, while the owner stays at 100, so
        // nothing is credited to the owner.
        tapUntil(channel, "进入频道");
        assertEquals(50, me.integralBalance);
        assertEquals(100, owner.integralBalance);
        // Once the label reads as joined, another tap opens the H5 channel screen with the owner's
        // id.
        channel.performClick();
        Intent next = next(page);
        assertOpens(H5FmChannelActivity.class, next);
        assertEquals(owner.memberId, next.getStringExtra("id"));

        // Each menu action needs its own opening of the dialog: one for sharing the home page and
        // one for reporting, whose intent carries the owner as belongId.
        page.findViewById(R.id.img_point).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.image_share).performClick();
        Intent share = next(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("myHOME.html"));
        page.findViewById(R.id.img_point).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_depot).performClick();
        Intent report = next(page);
        assertOpens(ReportActivity.class, report);
        assertEquals(owner.memberId, report.getStringExtra("belongId"));
    }

    @Test
    public void blockTogglesAndAJoinWithTooFewPointsOrAnOldLoginIsRefused() throws Exception {
        Store.Member owner = member("13300001304");
        owner.ipcert = "1";
        Store.Member plain = member("13300001305");
        Store.Member me = member("13300001306");
        logIn("13300001306");

        PersonalHomepage page = open(plain);
        TextView block = (TextView) page.findViewById(R.id.tv_report);
        // The same button flips between its two labels, and the store's block list follows each
        // flip.
        tapUntil(block, "取消拉黑");
        assertTrue(me.blocks.contains(plain.memberId));
        tapUntil(block, "拉黑");
        assertFalse(me.blocks.contains(plain.memberId));

        page = open(owner);
        // No points were given to me in this test, so the join is refused with the top-up toast
        // and no channel is recorded.
        page.findViewById(R.id.access_channel).performClick();
        toast("积分不足，请先充值");
        assertFalse(me.joinedChannels.contains(owner.memberId));

        TestSupport.Answer again = new TestSupport.Answer();
        // Logging in again while the page stays open means its next request carries the earlier,
        // ended login, so the follow tap is refused and LoginActivity opens.
        com.ixlefen.ixlefen.call.login.LoginConn.login(me.account, PW, again);
        again.await();
        page.findViewById(R.id.attention).performClick();
        toast("登录已失效，请重新登录");
        assertOpens(LoginActivity.class, next(page));
    }
}
