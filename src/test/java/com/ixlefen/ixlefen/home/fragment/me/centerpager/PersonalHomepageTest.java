/*
 * Drives the personal homepage through Robolectric against the backend stub that
 * `TestSupport.startBackend` starts before each test. `openMyHomepage` registers and logs in
 * through the real login screen, then goes from the home screen's Me tab to the homepage. The
 * static helpers turn the started-activity queue of one screen into the next screen by building
 * that activity from the queued intent. Sub-screen answers are handed back with `receiveResult`.
 * `pause().resume()` on the homepage is used to make it show what the edit screens saved. Most
 * tests rely on the order: log in, open, switch to edit mode, edit, save, reload.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.ixlefen.MyApplication;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.bean.center.PersonalHomePagerBean;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.rey.material.widget.Switch;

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

import backendstub.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** Registers, logs in through LoginActivity and opens my homepage from the Me tab's first row. */
    static ActivityController<PersonalHomepage> openMyHomepage(String phone) throws Exception {
        TestSupport.register(phone, "pass1234");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("pass1234");
        // Drains every intent the login screen queued on creation, so that after the login click
        // the first queued intent is the one that leads to the home screen.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the permission requests that the screen made when it opened
        }
        login.findViewById(R.id.bt_login).performClick();
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(login).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // The home screen is built from the very intent the login screen started, so it gets
        // whatever extras the login put there.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        home.findViewById(R.id.radio5_home).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // the Me tab keeps the personal centre that my homepage shows
                return SharepreferenceUtils.getGsonData("PersonalCenter", "PersonalCenterJson").length() > 0;
            }
        });
        ListView menu = (ListView) home.findViewById(R.id.ptzlv_container);
        menu.performItemClick(null, 2, 0);
        // `start` checks that the menu click asked for `PersonalHomepage` before building it from
        // that intent.
        ActivityController<PersonalHomepage> page = start(home, PersonalHomepage.class);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // the card keeps the homepage that the edit screens start from
                return SharepreferenceUtils.getGsonData("PersonalHomePager", "PersonalHomePagerJson").length() > 0;
            }
        });
        return page;
    }

    /** The next intent that asks for the given screen, past the permission requests. */
    static Intent next(Activity from, Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The next intent that the screen started with this action. */
    static Intent request(Activity from, String action) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (!action.equals(intent.getAction()));
        return intent;
    }

    /**
     * Writes a fixed seven-byte payload into the app's cache directory and returns it, so a
     * `Uri.fromFile` can stand for a picked image. An existing file of the same name is
     * overwritten.
     */
    static File file(String name) throws Exception {
        File file = new File(MyApplication.context.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        out.close();
        return file;
    }

    /** Starts the screen that from asked for, as the system would. */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup();
    }

    /**
     * Idling the main looper after the click runs the work the click posted, such as showing a
     * dialog, before the test looks for it.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * If `waitFor` gives up with an `AssertionError`, the latest toast is compared with the
     * expected text, so the failure shows what was shown instead.
     */
    static void waitForToast(final String text) throws Exception {
        try {
            TestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowToast.showedToast(text);
                }
            });
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void myHomepageShowsMyCardAndWhatIEditOnIt() throws Exception {
        ActivityController<PersonalHomepage> pageCtl = openMyHomepage("13800000101");
        final PersonalHomepage page = pageCtl.get();
        // The expected default nickname ends with the last four digits of the phone the member
        // registered with.
        assertEquals("用户0101", text(page, R.id.tv_nikename_pager));

        // `img_point` opens a menu dialog. Its share and edit buttons are looked up on
        // `ShadowDialog.getLatestDialog()`, so the click has to come first.
        click(page, R.id.img_point);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
        Intent share = request(page, Intent.ACTION_CHOOSER);
        String sent = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The share text goes inside the chooser's `EXTRA_INTENT`. It must begin with the nickname
        // followed by the card label and end with the stored member id as the `shareMemberId`
        // parameter. The sent text is the assertion message.
        assertTrue(sent, sent.startsWith("用户0101的名片") && sent.endsWith("shareMemberId=" + SharepreferenceUtils.getMemberId()));

        click(page, R.id.img_point);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        // Edit mode is checked through the contact edit icon, which must be visible before it can
        // be clicked below.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_edit_contact_information).getVisibility());

        click(page, R.id.iv_edit_contact_information);
        EditContectInformationActivity email = start(page, EditContectInformationActivity.class).get();
        ((EditText) email.findViewById(R.id.et_email)).setText("me0101@example.com");
        click(email, R.id.tv_finish);
        waitForToast("邮箱保存成功");
        click(page, R.id.lin_edit_weixin);
        ShadowDialog.getLatestDialog().findViewById(R.id.image_depot).performClick();
        // Answers the gallery pick with the cached file as if the user had chosen it. The upload
        // toast then confirms the screen sent it.
        shadowOf(page).receiveResult(request(page, Intent.ACTION_PICK), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("qr.jpg"))));
        waitForToast("上传成功");
        click(page, R.id.iv_edit_contact_visibility);
        Switch hidden = (Switch) start(page, ContactInformationVisibilityActivity.class).get().findViewById(R.id.btn_switch5);
        // Only set here. The saved state is checked after the reload by opening a fresh visibility
        // screen.
        hidden.setChecked(true);

        click(page, R.id.iv_achievment_edit);
        ActivityController<EditAchivmentActivity> listCtl = start(page, EditAchivmentActivity.class);
        click(listCtl.get(), R.id.add_more_achivment);
        AddAchivmentActivity add = start(listCtl.get(), AddAchivmentActivity.class).get();
        click(add, R.id.tv_achievment_time);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // `DatePickerDialog` months count from zero, so 4 is May. The achievement row later shows
        // "2016/05/06".
        picker.updateDate(2016, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.et_achivment_text)).setText("创办名门工作室");
        click(add, R.id.tv_finish);
        // EditAchivmentActivity is singleTask: the intent comes back to the open list
        listCtl.newIntent(next(add, EditAchivmentActivity.class));
        click(listCtl.get(), R.id.tv_finish);
        waitForToast("数据添加成功");

        // Pausing and resuming makes the homepage load its card again, so the achievement count,
        // e-mail and WeChat image reflect the saved edits.
        pageCtl.pause().resume();
        final ListView achievements = (ListView) page.findViewById(R.id.lv_achievment);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return achievements.getAdapter().getCount() == 1;
            }
        });
        assertEquals("me0101@example.com", text(page, R.id.tv_e_mail));
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_weixin).getVisibility());
        click(page, R.id.iv_edit_contact_visibility);
        Activity visibility = start(page, ContactInformationVisibilityActivity.class).get();
        assertTrue(((Switch) visibility.findViewById(R.id.btn_switch5)).isChecked());
        // The date appears as year/month/day with zero-padded two-digit month and day.
        assertEquals("2016/05/06", ((TextView) achievements.getAdapter().getView(0, null, achievements)
                .findViewById(R.id.tv_achievment_time)).getText().toString());
    }

    @Test
    public void baseInfoIsEditedSavedAndShownToMeAndToOthers() throws Exception {
        ActivityController<PersonalHomepage> pageCtl = openMyHomepage("13800000102");
        final PersonalHomepage page = pageCtl.get();
        click(page, R.id.img_point);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        click(page, R.id.iv_edit_baseinfo);
        final EditBaseInfoActivity edit = start(page, EditBaseInfoActivity.class).get();
        assertEquals("用户0102", text(edit, R.id.et_nickname));
        // Changing the photo takes two results in turn: the gallery pick, then a crop request
        // whose answer carries a 30×30 bitmap in the "data" extra.
        click(edit, R.id.ll_img_photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.image_depot).performClick();
        shadowOf(edit).receiveResult(request(edit, Intent.ACTION_PICK), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("face.jpg"))));
        shadowOf(edit).receiveResult(request(edit, "com.android.camera.action.CROP"), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));

        // Each row is: the row to click on the edit screen, the sub-screen it must open, that
        // screen's input, the text to type, and the field on the edit screen that must show the
        // text once the result comes back.
        Object[][] screens = {
                {R.id.ll_tv_nickname, UpdateNicknameActivity.class, R.id.et_nikename, "名门小王", R.id.et_nickname},
                {R.id.ll_personal_sign, PersonalSignActivity.class, R.id.et_personal_sign, "行稳致远", R.id.et_personal_sign},
                {R.id.ll_tv_profession, EditProfessionActivity.class, R.id.et_content, "高级工程师", R.id.et_profession},
                {R.id.ll_tv_occupation, EditOccupationActivity.class, R.id.et_content, "建筑师", R.id.et_occupation},
                {R.id.ll_tv_honor1, EditHonor1Activity.class, R.id.et_content, "鲁班奖", R.id.et_honor1},
                {R.id.ll_tv_honor2, EditHonor2Activity.class, R.id.et_content, "詹天佑奖", R.id.et_honor2},
                {R.id.ll_tv_service_unit, EditServiceUnitActivity.class, R.id.et_content, "名门设计院", R.id.et_service_unit},
                {R.id.ll_tv_goodfield, EditGoodFieldActivity.class, R.id.et_content, "桥梁设计", R.id.et_goodfield},
        };
        for (Object[] screen : screens) {
            click(edit, (Integer) screen[0]);
            Intent request = next(edit, (Class<?>) screen[1]);
            // The cast is unchecked because the class comes out of an `Object` array. Every entry
            // in the table is an `Activity` subclass.
            @SuppressWarnings("unchecked")
            Activity sub = Robolectric.buildActivity((Class<Activity>) screen[1], request).setup().get();
            ((EditText) sub.findViewById((Integer) screen[2])).setText((String) screen[3]);
            click(sub, R.id.tv_save);
            // Saving must finish the sub-screen. Its result code and intent are then replayed into
            // the edit screen, just as the system would return them.
            assertTrue(sub.isFinishing());
            shadowOf(edit).receiveResult(request, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
            assertEquals(screen[3], text(edit, (Integer) screen[4]));
        }

        click(edit, R.id.lin_feature_tag);
        Intent request = next(edit, CenterFeatureTabActivity.class);
        CenterFeatureTabActivity tags = Robolectric.buildActivity(CenterFeatureTabActivity.class, request).setup().get();
        final GridView offered = (GridView) tags.findViewById(R.id.gv_feature_tag);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until all ten offered tags have loaded. Clicking before that could miss
                // the third tag.
                return offered.getAdapter().getCount() == 10;
            }
        });
        // Selects the tag at index 2, which must become the first chosen tag, "作家".
        offered.getAdapter().getView(2, null, offered).findViewById(R.id.tv_select_tag).performClick();
        click(tags, R.id.tv_finish);
        shadowOf(edit).receiveResult(request, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        GridView chosen = (GridView) edit.findViewById(R.id.gv_feature_tag);
        assertEquals("作家", chosen.getAdapter().getItem(0));

        click(edit, R.id.ll_tv_sex);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the sex list is expected to be "男". Item 2 of the education list is expected
        // to be "本科".
        choice.getListView().performItemClick(null, 0, 0);
        confirm(choice);
        click(edit, R.id.ll_tv_highest_education);
        choice = ShadowAlertDialog.getLatestAlertDialog();
        choice.getListView().performItemClick(null, 2, 2);
        confirm(choice);
        click(edit, R.id.ll_tv_city);
        // City and native place are confirmed without a choice, so their initial selection, "湖南省
        // 长沙市", is what is kept.
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        click(edit, R.id.ll_tv_native_place);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("男|本科|湖南省 长沙市|湖南省 长沙市", text(edit, R.id.tv_sex) + "|" + text(edit, R.id.et_highest_education)
                + "|" + text(edit, R.id.tv_city) + "|" + text(edit, R.id.tv_native_place));

        click(edit, R.id.tv_finish);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        Store.Member me = Store.memberByAccount("13800000102");
        // The stored path must be `img/`, the phone, an underscore, 17 digits, another underscore,
        // 4 digits, then `.jpg`. The actual value is the assertion message.
        assertTrue(me.headSculpture, me.headSculpture.matches("img/13800000102_\\d{17}_\\d{4}\\.jpg"));

        pageCtl.pause().resume();
        // The wait ends on the profession field, which the check below does not cover. The
        // reloaded card is compared as one string instead.
        TestSupport.waitFor(() -> "高级工程师".equals(text(page, R.id.tv_profession_pager)));
        int[] card = {R.id.tv_nikename_pager, R.id.tv_sign_pager, R.id.tv_occupation_pager,
                R.id.tv_honor1_pager, R.id.tv_honor2_pager, R.id.tv_service_unit_pager, R.id.tv_goodfield_pager,
                R.id.tv_highest_education_pager, R.id.tv_origin, R.id.tv_obode};
        // Joins the first tag and each card field with a "|" after each, so a single mismatch
        // shows the whole card.
        StringBuilder shown = new StringBuilder(((GridView) page.findViewById(R.id.gv_feature_tag)).getAdapter().getItem(0) + "|");
        for (int id : card) {
            shown.append(text(page, id)).append('|');
        }
        assertEquals("作家|名门小王|行稳致远|建筑师|鲁班奖|詹天佑奖|名门设计院|桥梁设计|本科|湖南省 长沙市|湖南省 长沙市|", shown.toString());

        // what I saved is what another member sees on my page
        TestSupport.logIn("13823000001");
        // The tourist version of the homepage is a different class, opened by member id. It shows
        // the card as another logged-in member sees it.
        final Activity other = Robolectric.buildActivity(com.ixlefen.ixlefen.home.fragment.tourist.PersonalHomepage.class,
                new Intent().putExtra("id", me.memberId)).setup().get();
        TestSupport.waitFor(() -> "名门小王".equals(text(other, R.id.tv_nikename_pager)));
        // For visitors the chosen tag appears in the introduce field.
        assertEquals("行稳致远|作家", text(other, R.id.tv_sign_pager) + "|" + text(other, R.id.tv_introduce_pager));
    }

    @Test
    public void theScreensRefuseEmptyOrMalformedInput() throws Exception {
        // Each screen here is built directly, without logging in, because it must refuse the input
        // before sending anything.
        Intent withEmail = new Intent().putExtra("email", "");
        EditContectInformationActivity email = Robolectric.buildActivity(EditContectInformationActivity.class, withEmail).setup().get();
        ((EditText) email.findViewById(R.id.et_email)).setText("me@example");
        click(email, R.id.tv_finish);
        assertEquals("邮箱格式不规范,请重新输入!", ShadowToast.getTextOfLatestToast());
        assertFalse(email.isFinishing());

        UpdateNicknameActivity nickname = Robolectric.buildActivity(UpdateNicknameActivity.class).setup().get();
        click(nickname, R.id.tv_save);
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());

        // Text without a chosen time is refused.
        AddAchivmentActivity add = Robolectric.buildActivity(AddAchivmentActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_achivment_text)).setText("没有时间的成就");
        click(add, R.id.tv_finish);
        assertEquals("请输入时间和经历", ShadowToast.getTextOfLatestToast());

        Intent achievement = new Intent().putExtra("position", 0).putExtra("achivmentTime", "2016/05/06")
                .putExtra("achivmentInfo", "创办名门工作室");
        ModifyAchivmentActivity modify = Robolectric.buildActivity(ModifyAchivmentActivity.class, achievement).setup().get();
        ((EditText) modify.findViewById(R.id.et_achivment_text)).setText("");
        click(modify, R.id.tv_finish);
        assertFalse(modify.isFinishing());

        CenterFeatureTabActivity tags = Robolectric.buildActivity(CenterFeatureTabActivity.class).setup().get();
        click(tags, R.id.tv_finish);
        assertTrue(ShadowToast.showedToast("未选择标签"));
        assertFalse(tags.isFinishing());
    }

    @Test
    public void achievementsAreModifiedAndDeletedInTheList() throws Exception {
        ActivityController<PersonalHomepage> pageCtl = openMyHomepage("13800000103");
        TestSupport.Answer saved = new TestSupport.Answer();
        List<PersonalHomePagerBean.DataInfoBean.AchievementBean> two = new ArrayList<>();
        two.add(new PersonalHomePagerBean.DataInfoBean.AchievementBean("2015/01/02", "第一次个展"));
        two.add(new PersonalHomePagerBean.DataInfoBean.AchievementBean("2016/05/06", "创办名门工作室"));
        // Seeds two achievements directly through the connection call. `await` blocks until the
        // answer arrives, so the reload below finds them stored.
        EditPersonHomePagerConn.editAchieve(pageCtl.get(), two, saved);
        saved.await();
        final PersonalHomepage page = pageCtl.pause().resume().get();
        final ListView card = (ListView) page.findViewById(R.id.lv_achievment);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return card.getAdapter().getCount() == 2;
            }
        });

        click(page, R.id.img_point);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        click(page, R.id.iv_achievment_edit);
        EditAchivmentActivity list = start(page, EditAchivmentActivity.class).get();
        ListView rows = (ListView) list.findViewById(R.id.lv_achievment);
        // `btn_zd` on row 0 opens the modify screen prefilled with the first achievement.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_zd).performClick();
        Intent request = next(list, ModifyAchivmentActivity.class);
        ModifyAchivmentActivity modify = Robolectric.buildActivity(ModifyAchivmentActivity.class, request).setup().get();
        assertEquals("第一次个展", text(modify, R.id.et_achivment_text));
        ((EditText) modify.findViewById(R.id.et_achivment_text)).setText("首次个人画展");
        click(modify, R.id.tv_finish);
        shadowOf(list).receiveResult(request, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());

        // Deletes row 1, "创办名门工作室", leaving only the modified first row after the list is saved.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.btn_delete).performClick();
        waitForToast("删除成功");
        click(list, R.id.tv_finish);
        waitForToast("数据添加成功");

        pageCtl.pause().resume();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return card.getAdapter().getCount() == 1;
            }
        });
        assertEquals("首次个人画展", ((TextView) card.getAdapter().getView(0, null, card)
                .findViewById(R.id.tv_achievment_text)).getText().toString());
    }

    @Test
    public void anExpiredLoginOnMyCardLeadsBackToLogin() throws Exception {
        // A stored token the backend does not accept must produce the expired-login toast, then a
        // start of the login screen.
        SharepreferenceUtils.keepToken("expired");
        PersonalHomepage page = Robolectric.buildActivity(PersonalHomepage.class).setup().get();
        waitForToast("登录失效，请重新登录");
        next(page, LoginActivity.class);
    }
}
