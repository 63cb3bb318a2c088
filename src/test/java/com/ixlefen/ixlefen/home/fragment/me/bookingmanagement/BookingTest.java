/*
 * End-to-end Robolectric tests of the booking flows. One member publishes an offer, another
 * applies, and the publisher agrees, refuses, confirms or deletes, with each step checked on the
 * app's screens and toasts against the backend that setUp starts. Calling logIn again switches the
 * member the app acts for, so order matters: publish runs as the publisher, applyOnPage as the
 * applicant, and the publisher's lists open only after logging back in. publish and applyOnPage
 * skip the UI for steps a test does not inspect, one through the app's connection class, the other
 * by posting the page's form with OkHttp.
 */
package com.ixlefen.ixlefen.home.fragment.me.bookingmanagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.MyApplication;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.call.bookingmanagement.BookManagementConn;
import com.ixlefen.ixlefen.home.fragment.homepager.YueTaFragment;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserUpgrade;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.ixlefen.ixlefen.webview.h5.activity.H5AppointmentActivity;
import com.ixlefen.ixlefen.webview.h5.activity.H5FmChannelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backendstub.Store;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * The one time slot used throughout: publish offers it, applyOnPage expects it as an option on
     * the apply page and sends it back, and the first test expects the release dialog's first slot
     * to read the same.
     */
    private static final String SLOT = "周一至周五 09:00-12:00";

    /**
     * Starts the backend before each test; each test uses its own phone numbers, and logIn
     * registers an account only when the store lacks it.
     */
    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** A paid member with IP certification (a test may mark them so), logged in. */
    private static Store.Member logIn(String phone, boolean ip) throws Exception {
        // Registers only on first use, so logging back in later with a.account reuses the same
        // member record and its published offers.
        if (Store.memberByAccount(phone) == null) {
            TestSupport.register(phone, "pass1234");
        }
        Store.Member m = Store.memberByAccount(phone);
        // The store's record is changed in place before logging in; the upgrade test needs a
        // member without these flags, so it registers and logs in through TestSupport directly
        // instead.
        m.isActived = "1";
        m.activateLevel = "1";
        m.ipcert = ip ? "1" : "0";
        TestSupport.logIn(phone, "pass1234");
        SharepreferenceUtils.keepIsIp(m.ipcert); // as AuthenticationCenter keeps it
        return m;
    }

    /**
     * Builds the activity and drives it through setup to the resumed, visible state; tests pass a
     * null intent when the screen needs no extras.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View row(final AdapterView<?> list, final int count, int i) throws Exception {
        // Waits until the adapter is set and holds exactly count rows, so any other count keeps
        // the wait going until it fails by timeout.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        // With count 0 this returns null, so row(list, 0, 0) serves as a wait for the list to
        // become empty. getView with a null convertView builds a fresh view each call, so a row
        // taken before a reload keeps the old data.
        return count == 0 ? null : list.getAdapter().getView(i, null, list);
    }

    /**
     * Assumes id names a TextView inside row and returns its current text as a String for
     * assertEquals.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife's and the dialogs' buttons act through it). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the latest android.app.AlertDialog that Robolectric tracks,
     * through click so the button's listener runs on the main looper.
     */
    private static void positive() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void waitToast(final String text) throws Exception {
        try {
            // On timeout waitFor throws AssertionError; the catch turns it into an assertEquals
            // failure that shows the expected and the actual toast text instead of a bare timeout.
            TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) throws Exception {
        // Searches only the fragments of the activity's own support FragmentManager and returns
        // the first instance of the type.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // No match fails the test with the class name as the message.
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Fills every field of the release form and submits: meeting type at position 1 of the four
     * types, the first time slot, the city dialog's choice accepted with its positive button, the
     * agreement box ticked, then the price. With every other field valid, passing a bad price such
     * as "0" lets a test watch the screen's price check alone.
     */
    private static void fillRelease(ReleaseAppointmentActivity release, String price) throws Exception {
        AdapterView<?> types = (AdapterView<?>) release.findViewById(R.id.meeting_type_gridview);
        ((CheckBox) row(types, 4, 1).findViewById(R.id.rb_meeting_type)).performClick();
        click(release.findViewById(R.id.ll_meeting_time));
        // The time dialog is the latest dialog right after the tap, so it must be fetched before
        // another dialog opens.
        Dialog times = ShadowDialog.getLatestDialog();
        AdapterView<?> slots = times.findViewById(R.id.meeting_time_list);
        // The first slot is ticked through its linearLayout and kept with user_determine; the IP
        // test shows that user_cancel drops such a tick.
        slots.getAdapter().getView(0, null, slots).findViewById(R.id.linearLayout).performClick();
        times.findViewById(R.id.user_determine).performClick();
        click(release.findViewById(R.id.ll_meeting_city));
        positive();
        ((CheckBox) release.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) release.findViewById(R.id.et_meeting_price)).setText(price);
        click(release.findViewById(R.id.commit));
    }

    /** The logged-in member offers one appointment (through the app's Conn) and gets its id. */
    private static String publish() throws Exception {
        // chargeStandard 300 feeds the amount shown later: with appointmentDuration 2 from
        // applyOnPage, the subscriber list shows 600.
        Map<String, String> offer = new HashMap<>();
        offer.put("appointmentType", "聚餐交友");
        offer.put("chargeStandard", "300");
        offer.put("attention", "");
        offer.put("canAppointmentTime", SLOT);
        offer.put("canAppointmentCity", "北京市");
        TestSupport.Answer done = new TestSupport.Answer();
        BookManagementConn.appointmentPublish(offer, done);
        // await blocks until the callback answers, so the listing below already sees the new
        // offer.
        done.await();
        TestSupport.Answer list = new TestSupport.Answer();
        // Reads the member id from preferences, so the caller must be logged in as the publisher.
        BookManagementConn.getAppointmentPublishList(1, 1, SharepreferenceUtils.getMemberId(), list);
        // Returns the id of the first entry in data_info.appointmentPublishList, which is this
        // offer, because each test publishes once per member.
        return JSON.parseObject(list.await()).getJSONObject("data_info").getJSONArray("appointmentPublishList")
                .getJSONObject(0).getString("appointmentId");
    }

    /** What apply-appointment.html does in the browser: posts its form with the page's token. */
    private static String applyOnPage(String pageUrl) throws Exception {
        OkHttpClient http = new OkHttpClient();
        // A plain OkHttpClient carries no app session; the call relies only on the token in the
        // page URL and blocks until the page arrives.
        String page = http.newCall(new Request.Builder().url(pageUrl).build()).execute().body().string();
        // Fails with the whole page as the message when SLOT is not among its options.
        assertTrue(page, page.contains("<option>" + SLOT + "</option>"));
        HttpUrl url = HttpUrl.parse(pageUrl);
        // token and appointmentId are copied from the page URL's query, as the page's own form
        // would send them.
        FormBody form = new FormBody.Builder().add("canAppointmentTime", SLOT).add("canAppointmentCity", "北京市")
                .add("appointmentDuration", "2").add("leaveMessage", "你好")
                .add("token", url.queryParameter("token")).add("appointmentId", url.queryParameter("appointmentId")).build();
        // The path is resolved against the page URL, so the form reaches the same host; the raw
        // JSON reply is returned for the caller to read return_code or data_info.
        return http.newCall(new Request.Builder().url(url.resolve("/mmapp/mm_appointment_apply.do")).post(form).build())
                .execute().body().string();
    }

    @Test
    public void publishedOfferIsListedAndCanBeDeleted() throws Exception {
        // The member must be certified, else the release button stops at a toast, as the IP test
        // shows.
        logIn("13527000001", true);
        // The controller is kept so that pause().resume() below makes the management screen load
        // its list again.
        ActivityController<BookingManagement> c = Robolectric.buildActivity(BookingManagement.class).setup();
        c.get().findViewById(R.id.release_appointment).performClick();
        // The release screen is built from the intent that the management screen started, so it
        // gets the same extras.
        ReleaseAppointmentActivity release = open(ReleaseAppointmentActivity.class, shadowOf(c.get()).getNextStartedActivity());
        fillRelease(release, "200");
        waitToast("发布成功");
        assertTrue(release.isFinishing());

        c.pause().resume();
        // The row must show the type at position 1, price 200, SLOT and the city chosen in
        // fillRelease.
        View row = row((AdapterView<?>) c.get().findViewById(R.id.appointment_list), 1, 0);
        assertEquals("咨询指导", text(row, R.id.tv_appointment_type));
        assertEquals("200", text(row, R.id.tv_price));
        assertEquals(SLOT, text(row, R.id.tv_time1));
        assertEquals("北京市", text(row, R.id.tv_lacation1));
        // Deleting asks for confirmation first; after the toast, a reload must leave the list
        // empty.
        row.findViewById(R.id.tv_delete).performClick();
        positive();
        waitToast("删除成功");
        c.pause().resume();
        row((AdapterView<?>) c.get().findViewById(R.id.appointment_list), 0, 0);
    }

    @Test
    public void memberAppliesFromTheChannelsAppointmentTab() throws Exception {
        // a publishes; the second logIn switches to the applicant, who also has to be paid and
        // certified to reach the apply page.
        Store.Member a = logIn("13527000011", true);
        publish();
        logIn("13527000012", true);
        // a's memberId goes in the id extra, so the YueTaFragment tab lists a's single offer.
        H5FmChannelActivity channel = open(H5FmChannelActivity.class,
                new Intent(MyApplication.context, H5FmChannelActivity.class).putExtra("id", a.memberId));
        YueTaFragment yueTa = fragment(channel, YueTaFragment.class);
        View row = row((AdapterView<?>) yueTa.getView().findViewById(R.id.listview), 1, 0);
        row.findViewById(R.id.appointment).performClick();
        // The appointment button starts the H5 screen, built here from that intent; its WebView's
        // last loaded URL is the apply page with token and appointmentId.
        H5AppointmentActivity h5 = open(H5AppointmentActivity.class, shadowOf(channel).getNextStartedActivity());
        WebView web = (WebView) h5.findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("00", JSON.parseObject(applyOnPage(page)).getString("return_code"));
        // after the answer the page goes back to the channel: the screen closes with result 2
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.replace("apply-appointment", "FM-channel"));
        assertEquals(2, shadowOf(h5).getResultCode());

        // Back as a, the single application is listed with the agree button shown; 600 is 300 per
        // unit from publish times duration 2 from applyOnPage.
        logIn(a.account, true);
        SubscribeList list = open(SubscribeList.class, null);
        View applied = row((AdapterView<?>) list.findViewById(R.id.list), 1, 0);
        assertEquals("等待对方处理", text(applied, R.id.tv_examine_state));
        assertEquals("600", text(applied, R.id.tv_payment_amount));
        assertEquals(View.VISIBLE, applied.findViewById(R.id.tv_agree).getVisibility());
    }

    @Test
    public void publisherAgreesConfirmsAndFindsItInHistory() throws Exception {
        Store.Member a = logIn("13527000021", true);
        String offer = publish();
        Store.Member b = logIn("13527000022", true);
        // Posts to the URL that H5Url builds for a's offer, skipping the channel screen that the
        // previous test covers.
        assertEquals("00", JSON.parseObject(applyOnPage(H5Url.applyAppointment(a.memberId, offer))).getString("return_code"));
        logIn(a.account, true);

        // The controller is kept and list is captured once: pause().resume() reuses the same
        // activity and views, so list stays valid after the reload.
        ActivityController<SubscribeList> c = Robolectric.buildActivity(SubscribeList.class).setup();
        AdapterView<?> list = (AdapterView<?>) c.get().findViewById(R.id.list);
        row(list, 1, 0).findViewById(R.id.tv_agree).performClick();
        Intent agreeIntent = shadowOf(c.get()).getNextStartedActivity();
        AgreeAppointment agree = open(AgreeAppointment.class, agreeIntent);
        // The time dialog's positive button accepts the time it offers; location and phone are
        // typed before finish.
        click(agree.findViewById(R.id.tv_time));
        positive();
        ((EditText) agree.findViewById(R.id.et_location)).setText("国贸咖啡馆");
        ((EditText) agree.findViewById(R.id.et_phone)).setText("13527000021");
        click(agree.findViewById(R.id.finish));
        waitToast("预约成功");
        assertTrue(agree.isFinishing());

        c.pause().resume();
        // Polls a freshly built row each time, since a row view built before the reload keeps the
        // old state.
        TestSupport.waitFor(() -> "已同意".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_examine_state)));
        View agreed = list.getAdapter().getView(0, null, list);
        assertEquals("国贸咖啡馆", text(agreed, R.id.tv_appointment_location));
        // The message button opens a dialog titled with the applicant's account.
        agreed.findViewById(R.id.tv_send_message).performClick();
        assertEquals(b.account, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_session_title)).getText());
        // Confirming attendance needs the dialog's positive button; afterwards the history's
        // invited tab must show the paid state and b's nickname.
        agreed.findViewById(R.id.tv_confirm_appointment).performClick();
        positive();
        waitToast("确认赴约成功");
        TestSupport.waitFor(() -> "已赴约".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_examine_state)));

        AppointmentHistory history = open(AppointmentHistory.class, null);
        View met = row((AdapterView<?>) fragment(history, InvitatedFragment.class).getView().findViewById(R.id.listview), 1, 0);
        assertEquals("已收款", text(met, R.id.tv_examine_state));
        assertEquals(b.nickname, text(met, R.id.nick_name));
    }

    @Test
    public void releaseNeedsIpCertificationAndEachField() throws Exception {
        // ipcert is "0", so both the store's record and the local flag mark the member as not
        // certified.
        logIn("13527000031", false);
        BookingManagement manage = open(BookingManagement.class, null);
        manage.findViewById(R.id.release_appointment).performClick();
        // The management screen refuses at once with a toast and starts no activity.
        assertEquals("请先进行IP认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manage).getNextStartedActivity());

        SharepreferenceUtils.keepIsIp("1"); // a stale flag: the stand-in still refuses
        // Opened directly, bypassing the management screen's check.
        ReleaseAppointmentActivity release = open(ReleaseAppointmentActivity.class, null);
        // An empty form fails on the first check, the meeting type.
        click(release.findViewById(R.id.commit));
        assertEquals("请选择约见类型", ShadowToast.getTextOfLatestToast());
        // Every other field is valid, so price "0" is refused by the screen itself.
        fillRelease(release, "0");
        assertEquals("请输入正确的预约单价", ShadowToast.getTextOfLatestToast());
        // a slot ticked and then cancelled is not kept
        click(release.findViewById(R.id.ll_meeting_time));
        Dialog times = ShadowDialog.getLatestDialog();
        AdapterView<?> slots = times.findViewById(R.id.meeting_time_list);
        // Slot 1 is ticked and the dialog cancelled; the selected-times grid still holds only the
        // slot fillRelease chose.
        slots.getAdapter().getView(1, null, slots).findViewById(R.id.linearLayout).performClick();
        times.findViewById(R.id.user_cancel).performClick();
        assertEquals(1, ((AdapterView<?>) release.findViewById(R.id.meet_time_gridview)).getAdapter().getCount());
        ((EditText) release.findViewById(R.id.et_meeting_price)).setText("100");
        click(release.findViewById(R.id.commit));
        // A valid price passes the screen's checks, and the refusal now arrives later, hence
        // waitToast; the screen stays open.
        waitToast("请先进行IP认证");
        assertFalse(release.isFinishing());
    }

    @Test
    public void refusedApplicationCannotBeAgreedAndIsListedUnderRefused() throws Exception {
        Store.Member a = logIn("13527000041", true);
        String offer = publish();
        logIn("13527000042", true);
        // The apply reply carries data_info.applicationId, used by both the audit call and
        // AgreeAppointment's extra.
        String id = JSON.parseObject(applyOnPage(H5Url.applyAppointment(a.memberId, offer)))
                .getJSONObject("data_info").getString("applicationId");
        logIn(a.account, true);
        TestSupport.Answer audit = new TestSupport.Answer();
        Map<String, String> none = new HashMap<>();
        none.put("appointmentPlace", "");
        // Audits with status "3" and an empty appointmentPlace straight through the connection
        // class; the application is then expected to be listed as refused.
        BookManagementConn.appointmentApplyAudit(id, "3", none, audit);
        audit.await();

        AgreeAppointment agree = open(AgreeAppointment.class,
                new Intent(MyApplication.context, AgreeAppointment.class).putExtra("applicationId", id));
        // Each finish tap fails on the first empty field, in the order time, location, phone;
        // these checks answer at once, so the latest toast is read without waiting.
        click(agree.findViewById(R.id.finish));
        assertEquals("请选择赴约时间", ShadowToast.getTextOfLatestToast());
        click(agree.findViewById(R.id.tv_time));
        positive();
        click(agree.findViewById(R.id.finish));
        assertEquals("请填写赴约地点", ShadowToast.getTextOfLatestToast());
        ((EditText) agree.findViewById(R.id.et_location)).setText("国贸");
        click(agree.findViewById(R.id.finish));
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) agree.findViewById(R.id.et_phone)).setText("13527000041");
        click(agree.findViewById(R.id.finish));
        // With all fields filled, the request for the already audited application fails and the
        // screen stays open.
        waitToast("预约失败,请重试");
        assertFalse(agree.isFinishing());

        View row = row((AdapterView<?>) open(SubscribeList.class, null).findViewById(R.id.list), 1, 0);
        assertEquals("已拒绝", text(row, R.id.tv_examine_state));
        // A refused row shows ll_agreement and hides both the agree and confirm buttons.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_agreement).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_agree).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_confirm_appointment).getVisibility());
        // The invited tab must end up empty while the refused tab holds one row.
        ActivityController<AppointmentHistory> h = Robolectric.buildActivity(AppointmentHistory.class).setup();
        row((AdapterView<?>) fragment(h.get(), InvitatedFragment.class).getView().findViewById(R.id.listview), 0, 0);
        final View refuse = fragment(h.get(), RefuseFragment.class).getView();
        final AdapterView<?> refused = (AdapterView<?>) refuse.findViewById(R.id.listview);
        assertEquals("已拒绝", text(row(refused, 1, 0), R.id.tv_examine_state));
        // back on the screen: the reloaded first page replaces the rows
        refuse.findViewById(R.id.tv_refresh).setVisibility(View.VISIBLE);
        // tv_refresh is shown by hand so the reload can be observed: the wait ends once the reload
        // hides it again, then the count is checked.
        h.pause().resume();
        TestSupport.waitFor(() -> refuse.findViewById(R.id.tv_refresh).getVisibility() == View.GONE);
        assertEquals(1, refused.getAdapter().getCount());
    }

    @Test
    public void memberWithoutTheUpgradeGetsTheUpgradeDialogInsteadOfThePage() throws Exception {
        Store.Member a = logIn("13527000051", true);
        publish();
        TestSupport.register("13527000052", "pass1234");
        // b is only activated, without logIn's activateLevel, ipcert or keepIsIp, so b lacks the
        // upgrade.
        Store.memberByAccount("13527000052").isActived = "1";
        TestSupport.logIn("13527000052", "pass1234");
        H5FmChannelActivity channel = open(H5FmChannelActivity.class,
                new Intent(MyApplication.context, H5FmChannelActivity.class).putExtra("id", a.memberId));
        View row = row((AdapterView<?>) fragment(channel, YueTaFragment.class).getView().findViewById(R.id.listview), 1, 0);
        row.findViewById(R.id.appointment).performClick();
        // The tap starts no activity; the upgrade dialog opens instead.
        assertNull(shadowOf(channel).getNextStartedActivity());
        // This dialog is a support-library AlertDialog, which positive() cannot reach because it
        // reads ShadowAlertDialog's latest android.app.AlertDialog, so its button is taken through
        // a cast.
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(UserUpgrade.class.getName(), shadowOf(channel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void staleTokenSendsTheUserToLogIn() throws Exception {
        logIn("13527000061", true);
        // Overwrites the saved token after a valid login, so the list's first request goes out
        // with a token the backend does not accept.
        SharepreferenceUtils.keepToken("stale");
        SubscribeList list = open(SubscribeList.class, null);
        // The expected toast is the relogin string from the screen's resources, followed by a
        // start of LoginActivity.
        waitToast(list.getString(R.string.relogin));
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
