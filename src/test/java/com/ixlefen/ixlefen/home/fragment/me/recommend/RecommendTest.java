/*
 * Robolectric tests of the Recommend screen, each run against a stub backend that is started
 * before the test and settled after it. Members are registered through the app's own LoginConn
 * with a referral code, then one is marked paid and logged in before the activity is built. The
 * first test reads back the QR image from the stub object store, the share intent, the two friend
 * lists nested in FriendsGradeFragment, the invitation count and the rank list, and then checks
 * that a pause and resume reloads them without doubling any row. The other two tests cover a
 * member with no invitations and a saved token that the backend refuses.
 */
package com.ixlefen.ixlefen.home.fragment.me.recommend;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest;
import com.ixlefen.ixlefen.bean.recommend.InvitationRank;
import com.ixlefen.ixlefen.call.login.LoginConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.List;

import javax.imageio.ImageIO;

import backendstub.OssStore;
import backendstub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** Registers through the app's LoginConn with this referral code. */
    private static Store.Member register(String phone, String code) throws Exception {
        // Asks for a registration code first, because Store.securityCode is read only after that
        // request has been answered, so the stub already holds a code for this phone. The password
        // is passed twice, as password and confirmation, and the referral code ties the new member
        // to whoever owns that recommendCode.
        TestSupport.Answer sent = new TestSupport.Answer();
        LoginConn.getVerificationCode(phone, "register", sent);
        sent.await();
        TestSupport.Answer done = new TestSupport.Answer();
        LoginConn.registerAccount(phone, "pass1234", "pass1234", code, Store.securityCode(phone, "register"), done);
        done.await();
        return Store.memberByAccount(phone);
    }

    /** A paid member (Recommend sits behind the membership; a test may mark one paid), logged in. */
    private static Store.Member logIn(Store.Member m) throws Exception {
        // The store member is changed before logging in, so the login already sees the paid state.
        m.isActived = "1";
        TestSupport.logIn(m.account, "pass1234");
        return m;
    }

    /**
     * Returns the first fragment of the given type. If none matches it fails with an
     * AssertionError carrying the simple type name, so a missing page says which type was wanted.
     */
    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Throws if the id is absent from the view or is not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Copies every ARGB pixel row by row (the scan size equals the width) into a ZXing luminance
     * source, then reads it as a QR code through a HybridBinarizer. The decode throws if no code
     * is found.
     */
    private static String decode(byte[] image) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
        int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        RGBLuminanceSource source = new RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void friendsWhoRegisteredWithMyCodeShowInMyListsAndRank() throws Exception {
        // Friends two and three both register with my recommendCode, so both count as my
        // invitations. Only friend two is marked paid, which gives one row in each list.
        final Store.Member me = register("13530000001", "P00001");
        register("13530000002", me.recommendCode).isActived = "1"; // a paid order activated this friend
        register("13530000003", me.recommendCode);
        logIn(me);
        // setup() drives the activity through create, start and resume before any assertion runs.
        ActivityController<Recommend> c = Robolectric.buildActivity(Recommend.class).setup();
        final Recommend recommend = c.get();
        final View root = recommend.getWindow().getDecorView();

        // The QR key is filled in after the activity starts, so this waits for it before fetching
        // the image bytes from OssStore by that key.
        TestSupport.waitFor(() -> !me.qrCode.isEmpty());
        assertEquals("http://203.0.113.10/app/htmlpage/member/register.html?from=singlemessage",
                decode(OssStore.object(me.qrCode)));
        assertTrue(text(root, R.id.invitationMsg).contains(me.recommendCode));
        recommend.findViewById(R.id.bt_share).performClick();
        // The share click starts a wrapping chooser intent, and the real send intent rides in its
        // EXTRA_INTENT. Its text must end with my code as the recommendCode parameter.
        Intent share = shadowOf(recommend).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("recommendCode=" + me.recommendCode));
        // The rollpager container's first child is the ViewPager itself. The wait needs the
        // adapter to exist and to hold exactly one page.
        ViewPager banner = (ViewPager) ((ViewGroup) recommend.findViewById(R.id.rollpager)).getChildAt(0);
        TestSupport.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1);

        // FriendsGradeFragment hosts the activated and waiting pages as child fragments, so the
        // lists are reached through its child fragment manager.
        List<Fragment> grades = fragment(recommend.getSupportFragmentManager().getFragments(), FriendsGradeFragment.class)
                .getChildFragmentManager().getFragments();
        View activated = fragment(grades, ActivatedFragment.class).getView();
        View waiting = fragment(grades, EnActivatedFragment.class).getView();
        final AdapterView<?> yes = (AdapterView<?>) activated.findViewById(R.id.activated_listview);
        final AdapterView<?> no = (AdapterView<?>) waiting.findViewById(R.id.enactivated_listview);
        TestSupport.waitFor(() -> yes.getAdapter().getCount() == 1 && no.getAdapter().getCount() == 1);
        // The expected nicknames are the prefix followed by the last four digits of each friend's
        // phone, for example 13530000002 gives 0002.
        assertEquals("用户0002", text(yes.getAdapter().getView(0, null, yes), R.id.tv_nick_name));
        assertEquals("用户0003", text(no.getAdapter().getView(0, null, no), R.id.tv_nick_name));
        assertEquals("邀约1人", text(activated, R.id.currentScore));
        assertEquals("邀约1人", text(waiting, R.id.totalScore));

        // The total of 2 counts both friends, paid and unpaid, unlike the per-list scores of 1.
        TestSupport.waitFor(() -> text(root, R.id.tv_invitationCount).equals("邀请了 2 名好友"));
        // With at least one invitation the rank line starts with the current-rank label; the
        // no-invitation test expects the no-rank label instead.
        assertTrue(text(root, R.id.tv_rank).startsWith("当前排名"));

        // back from the share sheet: the pages reload and still show each friend once
        ((TextView) activated.findViewById(R.id.currentScore)).setText("");
        ((TextView) waiting.findViewById(R.id.currentScore)).setText("");
        ((TextView) root.findViewById(R.id.tv_invitationCount)).setText("");
        // The three texts were blanked just before this, so they turn non-empty again only when
        // the resume reload writes them. That makes the wait below proof that the reload happened.
        c.pause().resume();
        TestSupport.waitFor(() -> text(activated, R.id.currentScore).length() > 0 && text(waiting, R.id.currentScore).length() > 0
                && text(root, R.id.tv_invitationCount).length() > 0);
        // After the reload each list still holds a single row, so the reloaded rows replaced the
        // old ones rather than being added to them.
        assertEquals(1, yes.getAdapter().getCount());
        assertEquals(1, no.getAdapter().getCount());
        AdapterView<?> rank = (AdapterView<?>) root.findViewById(R.id.inviteListview);
        int mine = 0;
        // Counts the rank rows that carry my member id. Rows of any other type are skipped by the
        // instanceof check, and exactly one match is expected after the reload.
        for (int i = 0; i < rank.getAdapter().getCount(); i++) {
            Object row = rank.getAdapter().getItem(i);
            mine += row instanceof InvitationRank.DataInfoEntity.RankListEntity
                    && me.memberId.equals(((InvitationRank.DataInfoEntity.RankListEntity) row).getMemberId()) ? 1 : 0;
        }
        assertEquals(1, mine);
    }

    @Test
    public void withoutInvitationsThereIsNoRank() throws Exception {
        logIn(register("13530000011", "P00001"));
        // The decor view is used so that ids anywhere in the window, including fragments, can be
        // found.
        final View root = Robolectric.buildActivity(Recommend.class).setup().get().getWindow().getDecorView();
        TestSupport.waitFor(() -> text(root, R.id.tv_invitationCount).equals("邀请了 0 名好友"));
        assertEquals("暂无排名", text(root, R.id.tv_rank));
    }

    @Test
    public void staleTokenSendsTheUserToLogIn() throws Exception {
        logIn(register("13530000021", "P00001"));
        // Replaces the saved token after logging in, so the screen's first request is refused.
        SharepreferenceUtils.keepToken("stale");
        final Recommend recommend = Robolectric.buildActivity(Recommend.class).setup().get();
        TestSupport.waitFor(() -> recommend.getString(R.string.relogin).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(recommend).getNextStartedActivity().getComponent().getClassName());
        // the refused reply carries nothing to share: the button does nothing
        TestSupport.settle();
        UserActivationTest.drain(recommend);
        recommend.findViewById(R.id.bt_share).performClick();
        assertNull(shadowOf(recommend).getNextStartedActivity());
    }
}
