/*
 * Robolectric tests, with Conscrypt off, of the FM tab's three lists: joined channels, booked
 * albums and followed talents. fan builds a member through three posts, joining the owner's
 * channel for 100 integral, subscribing to the album and following the talent, then logs in, opens
 * the FM tab and sets home, which list reads. The first test unfollows, leaves and cancels from
 * rows, checking toasts and the stub's follows and joinedChannels; the second checks that too
 * little gold leads to recharge and that a joined owner can't be unfollowed.
 */
package com.ixlefen.ixlefen.home.fragment.fm;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.home.fragment.me.assetcenter.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import backendstub.Store;

import static com.ixlefen.ixlefen.ChannelSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FmFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** A member of level 1 who joined the owner's channel, subscribed to its album and follows the talent. */
    private Store.Member fan(String phone, Store.Member owner, String albumId, Store.Member talent) throws Exception {
        Store.Member me = member(phone);
        me.isActived = "1";
        me.activateLevel = "1";
        me.isOpen = true;
        // Integral 100 covers the join below exactly; gold 30 is too little for the contract the
        // second test attempts.
        me.integralBalance = 100;
        me.goldBalance = 30;
        post(me, "mmJoinChannel.do", "channelMemberId", owner.memberId, "currency", "积分", "amount", "100");
        post(me, "mmChannelAlbumSubscribe.do", "albumId", albumId, "subscribeType", "1", "payType", "2");
        post(me, "mmFansOperateAppAction.do", "fansId", talent.memberId, "operateType", "5");
        logIn(phone);
        home = home(R.id.radio3_home);
        return me;
    }

    private ListView list(Class<? extends Fragment> tab, int id) {
        return (ListView) fragment(home.getSupportFragmentManager(), tab).getView().findViewById(id);
    }

    @Test
    public void myChannelsAlbumsAndTalentsAndLeavingCancellingUnfollowing() throws Exception {
        Store.Member owner = member("13300001701");
        String albumId = album(owner, "夜读", "第一章");
        Store.Member talent = member("13300001702");
        Store.Member me = fan("13300001703", owner, albumId, talent);

        View channel = row(list(FmManageFragment.class, R.id.lv_manage_fm), R.id.tv_nick, owner.nickname);
        // One day is expected for a channel joined during the test.
        assertEquals("已陪伴1天", text(channel, R.id.tv_stay_day));
        assertEquals("1", text(channel, R.id.tv_graphicCount));
        View album = row(list(BookedAlbumFragment.class, R.id.lv_booked_fm), R.id.tv_albumName, "夜读");
        assertEquals("第一章", text(album, R.id.tv_lastContent));
        row(list(TalentedPersonFragment.class, R.id.lv_person_fm), R.id.tv_nick_name, talent.nickname)
                .findViewById(R.id.attention).performClick();
        toast("取消关注成功");
        // Checked on the stub record fan returned, so the unfollow is seen in the backend state,
        // not only in the button.
        assertFalse(me.follows.contains(talent.memberId));

        // channel and album were looked up earlier; their buttons are clicked on those same views.
        channel.findViewById(R.id.img_del).performClick();
        confirm();
        toast("已退出" + owner.nickname + "的频道");
        assertTrue(me.joinedChannels.isEmpty());
        CheckBox subscribed = (CheckBox) album.findViewById(R.id.subscribe);
        assertEquals("取消订阅", subscribed.getText().toString());
        subscribed.performClick();
        confirm();
        toast("取消成功");
        // The same CheckBox's label changes from the cancel text back to the subscribe text.
        assertEquals("订阅", subscribed.getText().toString());
    }

    @Test
    public void contractingWithTooLittleGoldOffersRechargeAndAJoinedOwnerCannotBeUnfollowed() throws Exception {
        Store.Member owner = member("13300001704");
        String albumId = album(owner, "晨读", "序");
        Store.Member me = fan("13300001705", owner, albumId, member("13300001706"));

        View album = row(list(BookedAlbumFragment.class, R.id.lv_booked_fm), R.id.tv_albumName, "晨读");
        album.findViewById(R.id.contract).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.contract).performClick();
        toast("金币不足，请先充值");
        sheet.findViewById(R.id.pay).performClick();
        assertOpens(RechargeActivity.class, next(home));

        // The owner appears in the talents list though fan followed only the third member, so the
        // test expects joining to add a follow; unfollowing is refused while joined.
        row(list(TalentedPersonFragment.class, R.id.lv_person_fm), R.id.tv_nick_name, owner.nickname)
                .findViewById(R.id.attention).performClick();
        toast("您已加入TA的频道，请先退出频道");
        // The follow stays in the record after the refusal.
        assertTrue(me.follows.contains(owner.memberId));
    }
}
