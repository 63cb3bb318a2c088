/*
 * Tests the fan list as a channel owner sees it, with the fan relation and the channel join set up
 * directly on the backend stub. The first test opens the list from channel management, toggles
 * follow, block and mute on a fan's row, and checks both the store and the redrawn labels. The
 * second test checks that unfollow and block are refused for a fan whose channel the owner joined.
 */
package com.ixlefen.ixlefen.home.fragment.me.fans;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.fragment.me.channelmanagement.ChannelManagement;
import com.ixlefen.ixlefen.webview.h5.activity.H5FansListsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backendstub.Store;

import static com.ixlefen.ixlefen.ChannelSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FansListActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /**
     * Clicks a row's button and waits until the label shows the text, since each toggle finishes
     * only after the backend answers.
     */
    private static void tapUntil(View row, int button, int label, String text) throws Exception {
        row.findViewById(button).performClick();
        TestSupport.waitFor(() -> text.equals(text(row, label)));
    }

    @Test
    public void followBackBlockAndMuteAFanFromChannelManagement() throws Exception {
        Store.Member fan = member("13300002601");
        Store.Member owner = member("13300002602");
        owner.isActived = "1";
        // The fan operation posted as the fan puts them in the owner's fan list, where the row
        // below finds them by nickname.
        post(fan, "mmFansOperateAppAction.do", "fansId", owner.memberId, "operateType", "5");
        logIn("13300002602");
        ChannelManagement manage = Robolectric.buildActivity(ChannelManagement.class).setup().get();
        manage.findViewById(R.id.ll_fans_manage).performClick();
        ActivityController<H5FansListsActivity> screen = Robolectric.buildActivity(H5FansListsActivity.class, next(manage)).setup();
        H5FansListsActivity fans = screen.get();

        ListView list = (ListView) fans.findViewById(R.id.lv_fans_list);
        // Waits until the fan's row exists and its spinner holds three entries, which shows the
        // row has finished loading.
        TestSupport.waitFor(() -> ((Spinner) row(list, R.id.tv_nickname, fan.nickname).findViewById(R.id.nice_spinner))
                .getAdapter().getCount() == 3);
        View row = row(list, R.id.tv_nickname, fan.nickname);
        assertEquals("关注", text(row, R.id.tv_isattention));
        tapUntil(row, R.id.lin_isattention, R.id.tv_isattention, "已关注");
        tapUntil(row, R.id.lin_isblock, R.id.tv_isblock, "已拉黑");
        tapUntil(row, R.id.lin_isnospeech, R.id.tv_isnospeech, "已禁言");
        // The clicks must change the owner's follow and block sets in the store, not just the
        // labels.
        assertTrue(owner.follows.contains(fan.memberId));
        assertTrue(owner.blocks.contains(fan.memberId));
        tapUntil(row, R.id.lin_isblock, R.id.tv_isblock, "拉黑");
        assertFalse(owner.blocks.contains(fan.memberId));
        // scrolled away and back, the row is drawn again from its fan
        View again = list.getAdapter().getView(0, null, list);
        assertEquals("已关注", text(again, R.id.tv_isattention));
        assertEquals("拉黑", text(again, R.id.tv_isblock));
        assertEquals("已禁言", text(again, R.id.tv_isnospeech));

        // back on the screen, the fan is listed once, with the current labels
        screen.pause().stop().restart().start().resume();
        TestSupport.settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("已关注", text(list.getAdapter().getView(0, null, list), R.id.tv_isattention));
    }

    @Test
    public void aFanWhoseChannelIJoinedCanBeNeitherUnfollowedNorBlocked() throws Exception {
        Store.Member fan = member("13300002603");
        fan.ipcert = "1";
        Store.Member owner = member("13300002604");
        // The owner is given 100 points so the join below, paid with 100 of them, can go through.
        owner.integralBalance = 100;
        post(fan, "mmFansOperateAppAction.do", "fansId", owner.memberId, "operateType", "5");
        post(owner, "mmJoinChannel.do", "channelMemberId", fan.memberId, "currency", "积分", "amount", "100");
        logIn("13300002604");
        FansListActivity fans = Robolectric.buildActivity(FansListActivity.class).setup().get();

        View row = row((ListView) fans.findViewById(R.id.lv_fans_list), R.id.tv_nickname, fan.nickname);
        assertEquals("已关注", text(row, R.id.tv_isattention));
        // Block and unfollow are both clicked. The toast is checked after both, and neither may
        // change the labels or the store.
        row.findViewById(R.id.lin_isblock).performClick();
        row.findViewById(R.id.lin_isattention).performClick();
        toast("您已加入TA的频道，请先退出频道!");
        assertEquals("拉黑", text(row, R.id.tv_isblock));
        assertTrue(owner.follows.contains(fan.memberId));
        assertFalse(owner.blocks.contains(fan.memberId));
    }
}
