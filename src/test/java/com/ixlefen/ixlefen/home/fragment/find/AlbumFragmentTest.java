/*
 * Robolectric tests, with Conscrypt off, of the album list on the Find tab. findAlbums makes an
 * activated level-1 member with a given gold balance, logs in and returns the album list, setting
 * home; rows are found by title through ChannelSupport helpers. The first test narrows the list
 * through AlbumScreen, subscribes from a row's bottom sheet and finds the album in the FM tab's
 * booked list; the second contracts with too little gold and follows the sheet's pay button to
 * RechargeActivity. sheet waits for the newest showing dialog that has a gold balance field, so it
 * must follow the click on a row's button.
 */
package com.ixlefen.ixlefen.home.fragment.find;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.home.fragment.fm.BookedAlbumFragment;
import com.ixlefen.ixlefen.home.fragment.me.assetcenter.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backendstub.Store;

import static com.ixlefen.ixlefen.ChannelSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AlbumFragmentTest {

    /**
     * Set by findAlbums; the later tab switch and the recharge check read this screen's started
     * activities.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** An activated member of level 1 with this gold, logged in, on the Find tab's album list. */
    private ListView findAlbums(String phone, long gold) throws Exception {
        // Fields are set on the stub record before logIn so the login sees the member as
        // activated, level 1, open and holding the given gold.
        Store.Member me = member(phone);
        me.isActived = "1";
        me.activateLevel = "1";
        me.isOpen = true;
        me.goldBalance = gold;
        logIn(phone);
        home = home(R.id.radio2_home);
        // as a finished swipe leaves the pager: page 1 reported scrolled, which the filter icon reads
        ((ViewPager) home.findViewById(R.id.find_viewpager)).setCurrentItem(1, false);
        // Runs the work the page change posted before the album fragment's view is read.
        idle();
        return (ListView) fragment(home.getSupportFragmentManager(), AlbumFragment.class).getView().findViewById(R.id.lv_album_find);
    }

    /** The bottom sheet that a row's box opened. */
    private static Dialog sheet() throws Exception {
        // Requiring the gold balance field skips any newest dialog that lacks it, so only the
        // sheet is returned.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.goldBalance) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String shown(Dialog sheet, int id) {
        // Reads through the window's decor view, where the dialog's content lives.
        return text(sheet.getWindow().getDecorView(), id);
    }

    @Test
    public void filterFindAlbumsSubscribeFromARowAndSeeItInFm() throws Exception {
        Store.Member owner = member("13316000001");
        album(owner, "夜读", "第一章");
        // The second album needs a subscription priced 30; after the filter the test waits for the
        // other album to lead the list.
        post(owner, "mmChannelAlbumCreate.do", "albumName", "晨读", "isNeedSubscribe", "1", "subscribPrice", "30");
        ListView list = findAlbums("13316000002", 50);
        // Confirms the priced album is listed before filtering, so the later change in the first
        // row comes from the filter.
        row(list, R.id.tv_title_album_find, "晨读");

        // The assistor icon starts AlbumScreen for a result; the screen is built, its second
        // contract option checked and finished, and the result handed back by hand.
        home.findViewById(R.id.iv_assistor).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        AlbumScreen screen = Robolectric.buildActivity(AlbumScreen.class, asked.intent).setup().get();
        RadioGroup contract = (RadioGroup) screen.findViewById(R.id.rg_nurturing);
        contract.check(contract.getChildAt(1).getId());
        screen.findViewById(R.id.tv_finish).performClick();
        // receiveResult delivers the screen's result code and intent to home as its activity
        // result.
        shadowOf(home).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0
                && "夜读".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_title_album_find)));

        row(list, R.id.tv_title_album_find, "夜读").findViewById(R.id.subscribe).performClick();
        Dialog sheet = sheet();
        // The sheet shows a price of 30 against the balance of 50 given to findAlbums.
        assertEquals("30", shown(sheet, R.id.subscribPrice));
        assertEquals("50", shown(sheet, R.id.goldBalance));
        sheet.findViewById(R.id.subscribe).performClick();
        toast("订阅专辑成功");
        // Looked up again instead of reusing the clicked row, so the count and label come from the
        // adapter after subscribing.
        View row = row(list, R.id.tv_title_album_find, "夜读");
        assertEquals("1", text(row, R.id.tv_subscribe));
        assertEquals("取消订阅", text(row, R.id.subscribe));

        ((RadioGroup) home.findViewById(R.id.radiogroup_home)).check(R.id.radio3_home);
        idle();
        // After switching to the FM tab, finding the album's row in the booked list is the check
        // itself.
        row((ListView) fragment(home.getSupportFragmentManager(), BookedAlbumFragment.class).getView()
                .findViewById(R.id.lv_booked_fm), R.id.tv_albumName, "夜读");
    }

    @Test
    public void contractingFromAFindRowWithTooLittleGoldOffersRecharge() throws Exception {
        album(member("13316000003"), "午读", "序");
        // 30 gold against the contract price of 200 shown on the sheet leaves the member short.
        ListView list = findAlbums("13316000004", 30);
        View row = row(list, R.id.tv_title_album_find, "午读");
        row.findViewById(R.id.contract).performClick();
        Dialog sheet = sheet();
        assertEquals("200", shown(sheet, R.id.contractPrice));
        assertEquals("30", shown(sheet, R.id.goldBalance));
        sheet.findViewById(R.id.contract).performClick();
        toast("金币不足，请先充值");
        // The row's contract button keeps its text after the refused contract.
        assertEquals("包养", text(row, R.id.contract));
        // Pay on the same sheet starts RechargeActivity from home.
        sheet.findViewById(R.id.pay).performClick();
        assertOpens(RechargeActivity.class, next(home));
    }
}
