/*
 * Tests the member channel page, opened as a homepage opens it, with the owner's memberId under
 * "id". The club part must show the owner's live room and newest activity, and the album tab must
 * list the owner's published articles. Links must open the activity detail, chat room and article
 * pages. Owner data is created by posting straight to backend endpoints through ChannelSupport's
 * post, and the viewer logs in before the page opens. Other tests cycle the page through its
 * lifecycle while replies are pending, and check what shows when the owner has neither a room nor
 * an activity. ConscryptMode OFF stops Robolectric from installing Conscrypt, so TLS runs on the
 * JDK's own provider.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.chatroom.activity.ChatRoomActivity;
import com.ixlefen.ixlefen.home.fragment.homepager.AlbumFragment;
import com.ixlefen.ixlefen.home.fragment.me.active.ActiveDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import backendstub.Store;

import static com.ixlefen.ixlefen.ChannelSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class H5FmChannelActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** Opened as a member's homepage opens it: the owner's id under "id". */
    private static H5FmChannelActivity open(Store.Member owner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5FmChannelActivity.class)
                .putExtra("id", owner.memberId);
        return Robolectric.buildActivity(H5FmChannelActivity.class, intent).setup().get();
    }

    private static View albums(H5FmChannelActivity channel) {
        // Looks through the fragments currently added for the AlbumFragment and returns its root
        // view; the test fails when no such tab is present.
        for (Fragment f : channel.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlbumFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no album tab");
    }

    @Test
    public void clubShowsTheLiveRoomAndNewestActivityAndTheAlbumTabTheOwnersWork() throws Exception {
        Store.Member owner = member("13300001401");
        // Certification is set on the Store member before the posts that create the live channel,
        // an activity and an article.
        owner.ipcert = "1";
        post(owner, "mm_live_create_channel.do");
        post(owner, "mm_activities_publish.do", "caption", "读书会", "activitiesPlace", "广东省,广州市,天河区",
                "beginTime", "2027-01-01 10:00", "highestPlaces", "2");
        post(owner, "mmChannelGraphicPublish.do", "albumId", "0", "caption", "第一篇", "content", "正文内容");
        member("13300001402").isActived = "1";
        logIn("13300001402");

        final H5FmChannelActivity channel = open(owner);
        final View club = channel.findViewById(android.R.id.content);
        // Waits until both the live state and the newest activity's caption are shown, because
        // either one can arrive later than the other.
        TestSupport.waitFor(() -> "正在直播".equals(text(club, R.id.live_state)) && "读书会".equals(text(club, R.id.tv_actions)));
        // For the place string posted above, the address view is expected to show only the first,
        // province part, without its last character.
        assertEquals("广东", text(club, R.id.tv_address));
        channel.findViewById(R.id.lin_total).performClick();
        assertOpens(ActiveDetailActivity.class, next(channel));
        channel.findViewById(R.id.enter_chatroom).performClick();
        Intent room = next(channel);
        assertOpens(ChatRoomActivity.class, room);
        // The room id passed to the chat room must consist of digits only.
        assertTrue(room.getStringExtra("ROOM_ID").matches("\\d+"));
        ChatRoomActivity chat = Robolectric.buildActivity(ChatRoomActivity.class, room).setup().get();
        ((EditText) chat.findViewById(R.id.et_message)).setText("大家好");
        chat.findViewById(R.id.btn_send).performClick();
        // A message sent from the chat room built from that intent must appear in its message
        // list.
        row((ListView) chat.findViewById(R.id.lv_message), R.id.tv_content, "大家好");

        // The album tab lists the article under its caption wrapped in book-title marks;
        // item_detail opens the article.
        View item = row((ListView) albums(channel).findViewById(R.id.listview), R.id.albumName, "《第一篇》");
        item.findViewById(R.id.item_detail).performClick();
        Intent detail = next(channel);
        assertOpens(H5AlbumContentActivity.class, detail);
        H5AlbumContentActivity content = Robolectric.buildActivity(H5AlbumContentActivity.class, detail).setup().get();
        // page reads what the WebView loaded; the article body must be in it.
        assertTrue(page(content.webView).contains("正文内容"));
    }

    @Test
    public void leavingTheChannelBeforeItsRepliesArriveClosesQuietly() throws Exception {
        Store.Member owner = member("13300001405");
        owner.ipcert = "1";
        post(owner, "mm_activities_publish.do", "caption", "茶会", "activitiesPlace", "广东省,广州市,天河区",
                "beginTime", "2027-01-01 10:00", "highestPlaces", "2");
        logIn("13300001406");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5FmChannelActivity.class)
                .putExtra("id", owner.memberId);
        ActivityController<H5FmChannelActivity> c = Robolectric.buildActivity(H5FmChannelActivity.class, intent).setup();
        // Lets the first load finish before the lifecycle round trip, so the resume starts a
        // second load that is still pending when the page is destroyed.
        TestSupport.settle();
        // back to the screen (it reloads on resume) and straight out of it again
        c.pause().resume().pause().stop().destroy();
        // There is no assertion; the test fails only if handling the late replies after destroy
        // throws.
        TestSupport.settle();
    }

    @Test
    public void anOwnerWithoutLiveRoomOrActivityShowsNeither() throws Exception {
        Store.Member owner = member("13300001403");
        logIn("13300001404");
        final H5FmChannelActivity channel = open(owner);
        // The click sits inside the poll and repeats until the no-live-room toast shows, so a
        // click made before the page's data arrived does not fail the test.
        TestSupport.waitFor(() -> {
            channel.findViewById(R.id.enter_chatroom).performClick();
            return ShadowToast.showedToast("该频道主尚未开通直播");
        });
        // With no activity, the activity block must be GONE rather than merely invisible.
        TestSupport.waitFor(() -> channel.findViewById(R.id.lin_total).getVisibility() == View.GONE);
    }
}
