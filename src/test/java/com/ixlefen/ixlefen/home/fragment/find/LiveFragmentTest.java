/*
 * Robolectric tests, with Conscrypt off, of the live list on the Find tab. live makes a member
 * whose channel is created and, when on is false, closed again; viewer makes an activated level-1
 * member who joins each given channel by paying 100 integral, then logs in. Tests open the Find
 * tab and click a row's image: a joined, live channel starts LiveRoomActivity with an rtmp URL,
 * while a channel not joined or not live only raises a toast.
 */
package com.ixlefen.ixlefen.home.fragment.find;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.home.fragment.find.contacts.RecentContactActivity1;
import com.ixlefen.ixlefen.live.activity.LiveRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import backendstub.Store;

import static com.ixlefen.ixlefen.ChannelSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LiveFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    private static Store.Member live(String phone, boolean on) throws Exception {
        Store.Member owner = member(phone);
        owner.ipcert = "1";
        post(owner, "mm_live_create_channel.do");
        if (!on) {
            // A closed channel stays listed, with its not-live status shown on the row.
            post(owner, "mm_live_close_channel.do");
        }
        return owner;
    }

    /** A member of level 1 who may enter rooms. */
    private static Store.Member viewer(String phone, Store.Member... joined) throws Exception {
        Store.Member me = member(phone);
        me.isActived = "1";
        me.activateLevel = "1";
        me.isOpen = true;
        for (Store.Member owner : joined) {
            // Each join first adds 100 so the 100 paid in the post never leaves the balance short;
            // joining two channels adds 200 and spends 200.
            me.integralBalance += 100;
            post(me, "mmJoinChannel.do", "channelMemberId", owner.memberId, "currency", "积分", "amount", "100");
        }
        return logIn(phone);
    }

    private static ListView list(HomeActivity home) {
        return (ListView) fragment(home.getSupportFragmentManager(), LiveFragment.class).getView().findViewById(R.id.lv_live_find);
    }

    @Test
    public void anAudienceEntersAJoinedChannelsLiveRoomFromTheFindTab() throws Exception {
        Store.Member owner = live("13300001501", true);
        viewer("13300001502", owner);
        HomeActivity home = home(R.id.radio2_home);

        // The owner's row is found by nickname and shows the live status text.
        View row = row(list(home), R.id.tv_name, owner.nickname);
        assertEquals("正在直播", text(row, R.id.live_status));
        // The image inside the row is what takes the click, not the row itself.
        row.findViewById(R.id.imageView2).performClick();
        Intent room = next(home);
        assertOpens(LiveRoomActivity.class, room);
        assertTrue(room.getStringExtra("EXTRA_URL").startsWith("rtmp://"));

        // The same screen's assistor icon opens RecentContactActivity1.
        home.findViewById(R.id.iv_assistor).performClick();
        assertOpens(RecentContactActivity1.class, next(home));
    }

    @Test
    public void aRoomOfAChannelNotJoinedOrNotLiveStaysClosed() throws Exception {
        Store.Member stranger = live("13300001503", true);
        Store.Member closed = live("13300001504", false);
        // The viewer joins only the closed channel, so the stranger's room is refused for not
        // joining and the closed one for not being live.
        viewer("13300001505", closed);
        HomeActivity home = home(R.id.radio2_home);

        assertEquals("未开播", text(row(list(home), R.id.tv_name, closed.nickname), R.id.live_status));
        // list(home) is called for each lookup, so each row comes from the fragment's current
        // adapter.
        row(list(home), R.id.tv_name, stranger.nickname).findViewById(R.id.imageView2).performClick();
        toast("没有关注该频道，无法进入直播间");
        row(list(home), R.id.tv_name, closed.nickname).findViewById(R.id.imageView2).performClick();
        toast("当前房间, 不在直播中");
    }
}
