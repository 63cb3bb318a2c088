/*
 * Tests the circle tab of HomeActivity and the screens it leads to: the square and followed lists,
 * each moment's "more" sheet, the author card and shielding. It also covers publishing through
 * ReleaseCircle with its photo, visibility and location screens, visibility rules read through
 * CircleConn.getMomentsList, and the stale-token path back to LoginActivity. Members come from
 * TestSupport, and their follows, blocks and isActived fields are edited directly in Store between
 * openings of the tab, so each reopened tab is built from the changed data. The static helpers are
 * shared with other test classes.
 */
package com.ixlefen.ixlefen.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.home.fragment.circle.AttentionFragment;
import com.ixlefen.ixlefen.home.fragment.circle.PhotoSelectActivity;
import com.ixlefen.ixlefen.home.fragment.circle.ReleaseCircle;
import com.ixlefen.ixlefen.home.fragment.circle.SetLocation;
import com.ixlefen.ixlefen.home.fragment.circle.SquareFragment;
import com.ixlefen.ixlefen.home.fragment.circle.UserVisibility;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.yalantis.ucrop.entity.LocalMedia;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import backendstub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** A HomeActivity opened with the login's intent, on its circle tab. */
    public static HomeActivity openCircleTab(Intent home) {
        // setup() runs the activity through create, start and resume. Checking radio4_home
        // switches to the circle tab, and idling runs what that switch posted so page can find the
        // circle fragments.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ((RadioGroup) activity.findViewById(R.id.radiogroup_home)).check(R.id.radio4_home);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The list of the circle tab's page of this type. */
    public static ListView page(HomeActivity home, Class<?> type, int listId) {
        // Looks for the CircleFragment among the activity's fragments, then for the first child of
        // the given type. That child's view must already exist, or getView is null.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(p)) {
                        return (ListView) p.getView().findViewById(listId);
                    }
                }
            }
        }
        // A missing page fails the test with the type's name instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of the list whose view textId shows text, as the adapter draws it; waits for it. */
    public static View row(final ListView list, final int textId, final String text) throws Exception {
        final View[] found = new View[1];
        // The assignment inside the lambda keeps the match for the caller, and the wait polls
        // until the adapter draws a matching row.
        TestSupport.waitFor(() -> (found[0] = find(list, textId, text)) != null);
        return found[0];
    }

    public static View find(ListView list, int textId, String text) {
        // Builds each row afresh through the adapter with a null convert view, so rows off screen
        // count too, and a missing adapter counts as no rows. Matching uses contains, so text
        // inside a longer string also matches.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            TextView t = (TextView) v.findViewById(textId);
            if (t != null && t.getText().toString().contains(text)) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void squareAndFollowedPagesShowMomentsTheCardAndAShieldedAuthorLeaves() throws Exception {
        // logInAndPublish returns the phone, which doubles as the account to look up in Store.
        Store.Member author = Store.memberByAccount(logInAndPublish("13400000101", "moment of 0101"));
        TestSupport.register("13400000102", "pass1234");
        Store.Member reader = Store.memberByAccount("13400000102");
        // The reader is made to follow the author and is marked activated directly in Store,
        // before the tab is opened, so the first load already reflects both.
        reader.follows.add(author.memberId);
        reader.isActived = "1";
        Intent intent = TestSupport.logIn("13400000102");
        HomeActivity home = openCircleTab(intent);

        View square = row(page(home, SquareFragment.class, R.id.quare_listview), R.id.tv_text, "moment of 0101");
        assertEquals(author.nickname, ((TextView) square.findViewById(R.id.nick_name)).getText().toString());
        View followed = row(page(home, AttentionFragment.class, R.id.attention_listview), R.id.tv_text, "moment of 0101");

        // 举报 from either list names the moment's author as the reported member
        for (View moment : new View[]{square, followed}) {
            // From either list, the sheet's report item must start an activity whose "id" extra is
            // the author's memberId.
            moment.findViewById(R.id.imagevew_more_operations).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.textview_report).performClick();
            assertEquals(author.memberId, shadowOf(home).getNextStartedActivity().getStringExtra("id"));
        }

        square.findViewById(R.id.icon).performClick();
        // The card dialog is filled in after a load, so the wait holds until the latest dialog has
        // its nickname view.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_card_nickname) != null);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals(author.nickname, ((TextView) card.findViewById(R.id.tv_card_nickname)).getText().toString());
        card.findViewById(R.id.btn_card_close).performClick();

        // shielding sends mm_moments_shield (the account area's endpoint, which adds the block)
        square.findViewById(R.id.imagevew_more_operations).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.textview_shield).performClick();
        // The sheet must close at once. The block is then put into Store directly, so the reopened
        // square is built with it in place.
        assertFalse(more.isShowing());
        reader.blocks.add(author.memberId);
        home = openCircleTab(intent);
        final ListView list = page(home, SquareFragment.class, R.id.quare_listview);
        // Waiting for at least one row proves the list has loaded, so the missing moment is a real
        // absence and not an empty list.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(find(list, R.id.tv_text, "moment of 0101") == null);
    }

    @Test
    public void aMomentWithAPhotoForFansIsPublishedFromTheCircleTab() throws Exception {
        Store.Member me = Store.memberByAccount(logInAndPublish("13400000111", "older"));
        HomeActivity home = openCircleTab(TestSupport.logIn("13400000111"));
        home.findViewById(R.id.tv_release).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The release screen is built from the intent the tab tried to start, so it gets whatever
        // extras the home screen passed.
        ReleaseCircle release = Robolectric.buildActivity(ReleaseCircle.class, open).setup().get();
        ((EditText) release.findViewById(R.id.et_title)).setText("Spring");
        ((EditText) release.findViewById(R.id.et_text)).setText("with a photo");

        ((RecyclerView) release.findViewById(R.id.rv_add_photo)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_depot).performClick();
        Intent pick = shadowOf(release).getNextStartedActivity();
        // The sheet's image_depot item must open PhotoSelectActivity. Its result is then delivered
        // with one LocalMedia pointing at a real JPEG.
        assertEquals(PhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture(), 1, 0));
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PhotoSelectActivity.DATA, picked));

        // click is used instead of performClick because these views go through ButterKnife's
        // debounced listener.
        click(release.findViewById(R.id.ll_wocansee));
        Intent see = shadowOf(release).getNextStartedActivity();
        UserVisibility visibility = Robolectric.buildActivity(UserVisibility.class, see).setup().get();
        click(visibility.findViewById(R.id.ll_fans_show));
        click(visibility.findViewById(R.id.tv_finish));
        // The visibility screen's own result intent is handed back with code 100, after which the
        // label must show the fans-only choice.
        shadowOf(release).receiveResult(see, 100, shadowOf(visibility).getResultIntent());
        assertEquals("仅粉丝可见", ((TextView) release.findViewById(R.id.tv_visibility)).getText().toString());

        click(release.findViewById(R.id.tv_finish));
        TestSupport.waitFor(release::isFinishing);
        // A finished publish sets result code 101. Passing that result to home should make the
        // square show the new moment with its single photo.
        assertEquals(101, shadowOf(release).getResultCode());
        shadowOf(home).receiveResult(open, 101, shadowOf(release).getResultIntent());
        View mine = row(page(home, SquareFragment.class, R.id.quare_listview), R.id.moments_content_tv, "with a photo");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.single_photo_imageview).getVisibility());

        // fans only: a stranger's square leaves it out until the stranger follows me
        Store.Member stranger = Store.memberByAccount(logInAndPublish("13400000112", "stranger's"));
        Intent strangerHome = TestSupport.logIn("13400000112");
        home = openCircleTab(strangerHome);
        // Waiting for the "older" moment proves the stranger's square has loaded before the
        // fans-only moment is checked for absence.
        row(page(home, SquareFragment.class, R.id.quare_listview), R.id.tv_text, "older");
        assertTrue(find(page(home, SquareFragment.class, R.id.quare_listview), R.id.moments_content_tv, "with a photo") == null);
        // Once the stranger follows the author, a reopened tab must include the fans-only moment.
        stranger.follows.add(me.memberId);
        home = openCircleTab(strangerHome);
        row(page(home, SquareFragment.class, R.id.quare_listview), R.id.moments_content_tv, "with a photo");
    }

    @Test
    public void aTextAloneIsPublishedWithItsLocationAndAnEmptyMomentIsRefused() throws Exception {
        Intent intent = TestSupport.logIn("13400000141");
        // The location is stored before the screens open, so SetLocation has a place to offer and
        // the published row can show it.
        SharepreferenceUtils.keepLocation("广东 深圳");
        final ReleaseCircle release = Robolectric.buildActivity(ReleaseCircle.class).setup().get();
        // Publishing with no text, video or picture must be refused with a toast.
        click(release.findViewById(R.id.tv_finish));
        assertEquals("正文、视频、图片必须上传一种", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.et_text)).setText("words alone");
        click(release.findViewById(R.id.ll_lacation));
        Intent where = shadowOf(release).getNextStartedActivity();
        SetLocation setLocation = Robolectric.buildActivity(SetLocation.class, where).setup().get();
        click(setLocation.findViewById(R.id.ll_show));
        click(setLocation.findViewById(R.id.tv_finish));
        shadowOf(release).receiveResult(where, 100, shadowOf(setLocation).getResultIntent());
        click(release.findViewById(R.id.tv_finish));
        TestSupport.waitFor(release::isFinishing);
        assertEquals(101, shadowOf(release).getResultCode());
        View mine = row(page(openCircleTab(intent), SquareFragment.class, R.id.quare_listview), R.id.tv_text, "words alone");
        assertEquals("广东 深圳", ((TextView) mine.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void aMomentForFollowedMembersReachesOnlyTheMembersTheAuthorFollows() throws Exception {
        Store.Member author = Store.memberByAccount(logInAndPublish("13400000131", "for everybody"));
        // This second moment is still published by the author, who logged in last. The following
        // logInAndPublish switches the logged-in member to the reader.
        TestSupport.publishMoment("for whom I follow", "2");
        Store.Member reader = Store.memberByAccount(logInAndPublish("13400000132", "reader's"));
        // The reader sees only the public moment until the author follows the reader, so
        // visibility "2" depends on the author's follows.
        assertEquals(1, authorsMoments(author).size());
        author.follows.add(reader.memberId);
        assertEquals(2, authorsMoments(author).size());
    }

    /** The author's moments that the member logged in last may see, as CircleConn lists them. */
    private static JSONArray authorsMoments(Store.Member author) throws Exception {
        TestSupport.Answer answer = new TestSupport.Answer();
        // Asks, as the member who logged in last, for the author's moments: first page, ten per
        // page. The list counted is data_info.momentsList of the reply.
        CircleConn.getMomentsList("3", 10, 1, author.memberId, answer);
        return JSON.parseObject(answer.await()).getJSONObject("data_info").getJSONArray("momentsList");
    }

    @Test
    public void aStaleLoginIsSentBackToTheLoginScreen() throws Exception {
        Intent intent = TestSupport.logIn("13400000121");
        // Overwriting the saved token after login makes the tab's next backend call be refused.
        // The app must answer that with the relogin toast and a LoginActivity start.
        SharepreferenceUtils.keepToken("stale");
        final HomeActivity home = openCircleTab(intent);
        TestSupport.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.relogin)
                .equals(ShadowToast.getTextOfLatestToast()));
        Intent next;
        // Other activities may have been started first, so the loop drains started intents until
        // one names LoginActivity or none are left.
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(next != null);
    }

    /** Logs phone in and publishes a text moment for everybody; answers the phone. */
    public static String logInAndPublish(String phone, String text) throws Exception {
        TestSupport.logIn(phone);
        TestSupport.publishMoment(text, "0");
        // Returning the phone lets callers pass the result straight to Store.memberByAccount.
        return phone;
    }

    /**
     * Clicks v as a person would, a looper turn after the last click: ButterKnife's listeners take
     * one click a turn, and the turn that a former test left unrun would swallow this click.
     */
    public static void click(View v) throws Exception {
        // Sets DebouncingOnClickListener's private static enabled flag through reflection. null
        // works as the target because the field is static.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        v.performClick();
        // Idling afterwards runs what the click posted before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String picture() throws Exception {
        // Writes a 40x30 JPEG to the cache dir on each call, replacing the previous file, and
        // returns its path for LocalMedia.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "moment.jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getPath();
    }
}
