/*
 * Tests the circle moment page end to end under Robolectric. One member publishes a moment through
 * the CircleFragmentTest helpers, a second member opens it from the square list, and the tests
 * drive likes, comments, replies, tips and deletion through the UI. Each action is checked both in
 * the views and in the backend's Store members. openMoment is the shared entry: it makes sure the
 * reader exists and is activated, logs in, taps the moment and builds the page from the intent
 * that the home screen started. Replies arrive asynchronously, so checks that follow a request
 * poll with TestSupport.waitFor.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.home.fragment.circle.LeavedMessageFragment;
import com.ixlefen.ixlefen.home.fragment.circle.SquareFragment;
import com.ixlefen.ixlefen.home.fragment.me.assetcenter.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backendstub.Store;

import static com.ixlefen.ixlefen.home.fragment.CircleFragmentTest.click;
import static com.ixlefen.ixlefen.home.fragment.CircleFragmentTest.find;
import static com.ixlefen.ixlefen.home.fragment.CircleFragmentTest.logInAndPublish;
import static com.ixlefen.ixlefen.home.fragment.CircleFragmentTest.openCircleTab;
import static com.ixlefen.ixlefen.home.fragment.CircleFragmentTest.page;
import static com.ixlefen.ixlefen.home.fragment.CircleFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5CircleGuestbookActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** Logs an activated reader in and opens the square's moment showing text, as a tap on it does. */
    public static H5CircleGuestbookActivity openMoment(String reader, String text) throws Exception {
        // Registers only when the account is new. The tip test registers its reader first and sets
        // a balance, and this check lets that same Store member and balance carry into the page.
        if (Store.memberByAccount(reader) == null) {
            TestSupport.register(reader, "pass1234");
        }
        // Activation is written straight into the Store member rather than going through the app's
        // activation flow.
        Store.memberByAccount(reader).isActived = "1";
        HomeActivity home = openCircleTab(TestSupport.logIn(reader));
        // Picks the square row whose tv_text equals the moment text and clicks its lin_circle_list
        // container, the tap that starts the moment page.
        row(page(home, SquareFragment.class, R.id.quare_listview), R.id.tv_text, text).findViewById(R.id.lin_circle_list).performClick();
        // Robolectric only records the start, so the recorded intent is replayed into a new
        // controller to get a live page.
        final H5CircleGuestbookActivity page = Robolectric.buildActivity(H5CircleGuestbookActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Returns once the page's content view shows the moment's text, that is, once the detail
        // reply has been applied.
        TestSupport.waitFor(() -> text.equals(text(page, R.id.momentsContent)));
        return page;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so any view in the activity's window can be read by id.
     */
    private static String text(H5CircleGuestbookActivity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    @Test
    public void aMomentsPageLikesCommentsAndRepliesAndTheAuthorSeesTheComment() throws Exception {
        // logInAndPublish returns the author's account, which is used to fetch the author's Store
        // member for the nickname check.
        Store.Member author = Store.memberByAccount(logInAndPublish("13400000201", "page of 0201"));
        final H5CircleGuestbookActivity page = openMoment("13400000202", "page of 0201");
        assertEquals(author.nickname, text(page, R.id.nickname));

        click(page.findViewById(R.id.ll_fabulous));
        // The praised label changes only after the like reply; the count is then 1 because this is
        // the moment's first like.
        TestSupport.waitFor(() -> "已点赞".equals(text(page, R.id.tv_praised)));
        assertEquals("1", text(page, R.id.tv_praiseCount));

        click(page.findViewById(R.id.ll_message));
        ((EditText) page.findViewById(R.id.et_channel)).setText("nice one");
        page.findViewById(R.id.tv_channel).performClick();
        final ListView comments = (ListView) page.findViewById(R.id.commentList);
        // The new comment must appear as a top-level row, prefixed with the commenter's display
        // name and a colon, and the comment count rises to 1.
        View comment = row(comments, R.id.commentContent, "用户0202:nice one");
        assertEquals("1", text(page, R.id.tv_commentCount));

        // Tapping a comment turns the shared input into a reply to that comment's author, which
        // the hint shows.
        comment.findViewById(R.id.ll_commentContent).performClick();
        assertEquals("回复用户0202:", ((EditText) page.findViewById(R.id.et_channel)).getHint().toString());
        ((EditText) page.findViewById(R.id.et_channel)).setText("thanks");
        page.findViewById(R.id.tv_channel).performClick();
        // The reply lives in the comment's nested childcomment list, whose adapter stays null
        // until replies are loaded. The reader replied to their own comment, so both names in the
        // line are the reader's.
        TestSupport.waitFor(() -> {
            View v = find(comments, R.id.commentContent, "nice one");
            ListView replies = (ListView) v.findViewById(R.id.childcomment);
            return replies.getAdapter() != null && find(replies, R.id.commentContent, "用户0202 回复 用户0202:thanks") != null;
        });

        // Logs in as the author, switching the session; the author's left-message tab must list
        // the reader's comment under the reader's nickname.
        HomeActivity home = openCircleTab(TestSupport.logIn("13400000201"));
        View left = row(page(home, LeavedMessageFragment.class, R.id.leaved_msg_listview), R.id.commentContent, "nice one");
        assertEquals("用户0202", text(left, R.id.nickname));
    }

    /** Presses the moment's tip button; the dialog opens with the wallet's diamond balance. */
    private static Dialog tip(final H5CircleGuestbookActivity page) throws Exception {
        // Keeps the dialog that was latest before the click, so the wait ends once a different,
        // newer dialog has opened.
        final Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.ll_reward).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aTipMovesDiamondsToTheAuthorAndTooFewAreRefused() throws Exception {
        Store.Member author = Store.memberByAccount(logInAndPublish("13400000211", "tip 0211"));
        TestSupport.register("13400000212", "pass1234");
        Store.Member reader = Store.memberByAccount("13400000212");
        // The balance is set in the Store before the page opens, so the tip dialog starts out
        // showing 5.
        reader.diamondBalance = 5;
        final H5CircleGuestbookActivity page = openMoment("13400000212", "tip 0211");
        Dialog dialog = tip(page);
        assertEquals("5", ((TextView) dialog.findViewById(R.id.balance)).getText().toString());
        ((EditText) dialog.findViewById(R.id.reward_count)).setText("0");
        // The toast is asserted right after the click with no wait, so an amount of 0 is expected
        // to be refused before any request goes out.
        dialog.findViewById(R.id.commit).performClick();
        assertEquals("打赏金额不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.reward_count)).setText("3");
        dialog.findViewById(R.id.commit).performClick();
        // Tipping 3 out of 5 leaves the reader 2, raises the author to 3 and makes the moment's
        // reward count 1.
        TestSupport.waitFor(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(page, R.id.tv_rewardCount));
        assertEquals(2, reader.diamondBalance);
        assertEquals(3, author.diamondBalance);
        // the tip is in the reader's wallet records
        TestSupport.Answer income = new TestSupport.Answer();
        // Reads the wallet records directly through the connection class. The reply text from
        // income.await() serves both as the failure message and as the checked value.
        com.ixlefen.ixlefen.call.assetmanagement.AssetManagementConn.getConsumptionRecord(10, 1, income);
        assertTrue(income.await(), income.await().contains("打赏动态"));

        dialog = tip(page);
        // A new dialog shows the remaining 2; a second tip of 3 is then refused for lack of
        // diamonds, and the reader's balance stays 2.
        assertEquals("2", ((TextView) dialog.findViewById(R.id.balance)).getText().toString());
        ((EditText) dialog.findViewById(R.id.reward_count)).setText("3");
        dialog.findViewById(R.id.commit).performClick();
        TestSupport.waitFor(() -> "钻石余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, reader.diamondBalance);
        // The recharge button in the same dialog must start RechargeActivity.
        dialog.findViewById(R.id.recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myMomentsOpenFromMyCardAndOneIsDeleted() throws Exception {
        logInAndPublish("13400000221", "mine first");
        // A second moment by the same member, so the personal list has two rows and the delete can
        // be checked against the one that remains.
        TestSupport.publishMoment("mine second", "2");
        Store.memberByAccount("13400000221").isActived = "1";
        HomeActivity home = openCircleTab(TestSupport.logIn("13400000221"));
        // Clicking a row's author icon opens a card dialog. The wait polls until the latest dialog
        // contains the my-moments button.
        row(page(home, SquareFragment.class, R.id.quare_listview), R.id.tv_text, "mine second").findViewById(R.id.icon).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_moments) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_moments).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The personal circle is opened with the author's memberId under channelMemberId.
        assertEquals(Store.memberByAccount("13400000221").memberId, open.getStringExtra("channelMemberId"));

        H5PersonalCircleActivity mine = Robolectric.buildActivity(H5PersonalCircleActivity.class, open).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.personal_circle_listview);
        // The returned row is not used; the call is there to require that the first moment is
        // listed.
        row(list, R.id.tv_text, "mine first");
        row(list, R.id.tv_text, "mine second").findViewById(R.id.imagevew_more_operations).performClick();
        // The more-operations button opens a dialog whose delete entry removes the chosen moment.
        ShadowDialog.getLatestDialog().findViewById(R.id.textview_delete).performClick();
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // find gives null when no row matches. The deleted moment must be gone while the other one
        // is still listed.
        assertTrue(find(list, R.id.tv_text, "mine second") == null);
        row(list, R.id.tv_text, "mine first");
    }
}
