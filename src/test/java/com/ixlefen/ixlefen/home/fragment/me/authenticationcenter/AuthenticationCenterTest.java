/*
 * Robolectric tests of the certification centre: real-name certification by hand and by the
 * one-key check, IP certification, and PGC certification, each gated on the one before. Tests
 * register and log in an account, then either walk from the Me tab or build a screen directly.
 * They set cert fields on the stub's member to steer which review screen the centre opens.
 * pickPhoto fills a photo slot by writing a small file to the cache directory and delivering its
 * URI as the result of the activity the photo dialog starts.
 */
package com.ixlefen.ixlefen.home.fragment.me.authenticationcenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Provider;
import java.security.Security;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import backendstub.Store;

import static com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest.clickFor;
import static com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest.open;
import static com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest.openMeRow;
import static com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest.type;
import static com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AuthenticationCenterTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** Picks a picture from the gallery for the screen's add button, as the photo dialog asks. */
    static void pickPhoto(Activity activity, int addId) throws Exception {
        // The add button opens a dialog whose gallery option starts an activity for result; that
        // request is answered below.
        activity.findViewById(addId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_depot).performClick();
        // The file name includes the view id, so each photo slot gets its own file.
        File file = new File(activity.getCacheDir(), "card" + addId + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        // The test never checks what the picture contains, so a few bytes are enough.
        out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        out.close();
        // Delivers RESULT_OK with the file's URI to the pending request, as the gallery would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void aRealNameApplicationGoesUnderReviewAndTheCentreShowsTheResult() throws Exception {
        TestSupport.register("13600002901", "pass1234");
        HomeActivity home = TestSupport.logInToMeTab("13600002901", "pass1234");
        AuthenticationCenter centre = open(AuthenticationCenter.class, openMeRow(home, 6));
        AutoAuthenticationActivity auto = open(AutoAuthenticationActivity.class, clickFor(centre, R.id.real_name_authentication));
        ManualAuthenticationActivity manual = open(ManualAuthenticationActivity.class, clickFor(auto, R.id.manual_authentication));
        type(manual, R.id.et_realname, "张三");
        type(manual, R.id.et_idcard_num, "11010519491231002X");
        manual.findViewById(R.id.cb_box).performClick();
        pickPhoto(manual, R.id.add_photo1);
        pickPhoto(manual, R.id.add_photo2);
        pickPhoto(manual, R.id.add_photo3);
        // Committing starts AuthenticationCenter again, and the later clicks are made on that new
        // instance.
        centre = open(AuthenticationCenter.class, clickFor(manual, R.id.commit));

        Examineing review = open(Examineing.class, clickFor(centre, R.id.real_name_authentication));
        assertEquals("你的身份证信息", ((TextView) review.findViewById(R.id.tv_commitresult)).getText().toString());
        // Setting realcert to 1 on the stub makes the centre open the success screen instead of
        // the review screen, with no new application.
        Store.memberByAccount("13600002901").realcert = "1";
        open(ExamineSuccess.class, clickFor(centre, R.id.real_name_authentication));
    }

    @Test
    public void theOneKeyAlipayCheckComesBackRefusedAndOpensTheFailureScreen() throws Exception {
        TestSupport.register("13600002903", "pass1234");
        TestSupport.logInToMeTab("13600002903", "pass1234");
        AutoAuthenticationActivity auto = Robolectric.buildActivity(AutoAuthenticationActivity.class).setup().get();
        // Android's RSA cipher reports its block size; the JDK's reports 0, on which the Alipay SDK's
        // chunked encryption never ends. BC, on the test class path, answers as Android does.
        Provider bc = Security.getProvider("BC");
        // Moving BC to position 1 makes it answer first. The finally block removes it again and
        // appends it at the end of the provider list for the tests that follow.
        Security.removeProvider("BC");
        Security.insertProviderAt(bc, 1);
        try {
            ExamineFail fail = open(ExamineFail.class, clickFor(auto, R.id.btn_onekey_attestation));
            assertEquals("你的身份证信息", ((TextView) fail.findViewById(R.id.tv_commitresult)).getText().toString());
        } finally {
            Security.removeProvider("BC");
            Security.addProvider(bc);
        }
    }

    @Test
    public void theManualFormRefusesWhatIsMissingInItsOrder() throws Exception {
        TestSupport.register("13600002902", "pass1234");
        TestSupport.logInToMeTab("13600002902", "pass1234");
        ManualAuthenticationActivity manual = Robolectric.buildActivity(ManualAuthenticationActivity.class).setup().get();
        // Each step makes one more field valid and expects the next refusal, which fixes the order
        // of the checks: agreement box, name, ID number present, ID number well formed, then the
        // first photo. The 10-digit number is refused as malformed; the 18-character one passes,
        // so the missing photo is reported next.
        String[][] steps = {{"", "请先同意协议"}, {"box", "请输入真实姓名"}, {"name", "请输入身份证号码"},
                {"1101051949", "请输入正确身份证号码"}, {"11010519491231002X", "正面照片不能为空"}};
        for (String[] step : steps) {
            if ("box".equals(step[0])) {
                manual.findViewById(R.id.cb_box).performClick();
            } else if ("name".equals(step[0])) {
                type(manual, R.id.et_realname, "张三");
            } else if (!step[0].isEmpty()) {
                type(manual, R.id.et_idcard_num, step[0]);
            }
            manual.findViewById(R.id.commit).performClick();
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        // a number of the right length that the server refuses: its message is shown
        type(manual, R.id.et_idcard_num, "1101051949123100AB");
        pickPhoto(manual, R.id.add_photo1);
        pickPhoto(manual, R.id.add_photo2);
        pickPhoto(manual, R.id.add_photo3);
        manual.findViewById(R.id.commit).performClick();
        waitForToast("请输入正确的姓名和身份证号码");
    }

    @Test
    public void anIpApplicationWithNeitherPhotoNorDocumentGoesUnderReview() throws Exception {
        TestSupport.register("13600002905", "pass1234");
        TestSupport.logInToMeTab("13600002905", "pass1234");
        Store.Member member = Store.memberByAccount("13600002905");
        // IP certification needs real-name certification first, so realcert is set before the
        // screen is built.
        member.realcert = "1";
        IpAuthentication ip = Robolectric.buildActivity(IpAuthentication.class).setup().get();
        ip.findViewById(R.id.choose_type).performClick();
        // Delivers result code 2 and a one-item type list to the classification request, as the
        // choice screen would.
        shadowOf(ip).receiveResult(shadowOf(ip).getNextStartedActivityForResult().intent, 2,
                new Intent().putStringArrayListExtra("type", new ArrayList<>(Arrays.asList("作家"))));
        type(ip, R.id.et_reason, "十年写作经历");
        ip.findViewById(R.id.cb_box).performClick();
        ip.findViewById(R.id.commit).performClick();
        waitForToast("提交成功，等待审核");
        // An ipcert of 2 marks the application as under review, even though no photo or document
        // was sent.
        assertEquals("2", member.ipcert);
    }

    @Test
    public void ipComesAfterRealNameAndPgcAfterIpAndTheGatesFollowTheReview() throws Exception {
        TestSupport.register("13600002904", "pass1234");
        HomeActivity home = TestSupport.logInToMeTab("13600002904", "pass1234");
        AuthenticationCenter centre = open(AuthenticationCenter.class, openMeRow(home, 6));
        // With realcert unset, IP is refused first, and PGC is then refused for lack of IP.
        centre.findViewById(R.id.ip_authentication).performClick();
        waitForToast("请先进行实名认证");
        centre.findViewById(R.id.pgc_authentication).performClick();
        waitForToast("请先进行IP认证");

        Store.Member member = Store.memberByAccount("13600002904");
        member.realcert = "1";
        IpAuthentication ip = open(IpAuthentication.class, clickFor(centre, R.id.ip_authentication));
        ip.findViewById(R.id.commit).performClick();
        assertEquals("认证分类不能为空", ShadowToast.getTextOfLatestToast());
        ip.findViewById(R.id.choose_type).performClick();
        shadowOf(ip).receiveResult(shadowOf(ip).getNextStartedActivityForResult().intent, 2,
                new Intent().putStringArrayListExtra("type", new ArrayList<>(Arrays.asList("企业家", "作家"))));
        type(ip, R.id.et_reason, "十年创业经历");
        ip.findViewById(R.id.cb_box).performClick();
        pickPhoto(ip, R.id.add_photo1);
        ip.findViewById(R.id.commit).performClick();
        waitForToast("提交成功，等待审核");
        // The two chosen classifications are stored joined by a comma, in the order they were
        // given.
        assertEquals("企业家,作家", member.classifys);
        assertEquals("ip", open(Examineing.class, clickFor(centre, R.id.ip_authentication)).getIntent().getStringExtra("commitType"));
        // The ipcert value picks the screen: 2 opened Examineing, 3 opens ExamineFail and 1 opens
        // ExamineSuccess.
        member.ipcert = "3";
        open(ExamineFail.class, clickFor(centre, R.id.ip_authentication));
        member.ipcert = "1";
        open(ExamineSuccess.class, clickFor(centre, R.id.ip_authentication));
        // After the success screen opens, the shared preferences hold 1 for IP.
        assertEquals("1", SharepreferenceUtils.getIsIp());

        PgcActivity pgc = open(PgcActivity.class, clickFor(centre, R.id.pgc_authentication));
        // The box is ticked first, so the empty reason is the refusal reported.
        pgc.findViewById(R.id.cb_box).performClick();
        pgc.findViewById(R.id.commit).performClick();
        assertEquals("申请理由不能为空", ShadowToast.getTextOfLatestToast());
        type(pgc, R.id.et_reason, "原创内容");
        pgc.findViewById(R.id.commit).performClick();
        waitForToast("等待审核...");
        open(Examineing.class, clickFor(centre, R.id.pgc_authentication));
        // A pgcCert of 2 matches the Examineing screen the centre opened just above.
        assertEquals("2", member.pgcCert);
    }
}
