package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /** Registers, logs in through LoginActivity and opens my homepage from the Me tab's first row. */
    static ActivityController<PersonalHomepage> openMyHomepage(String phone) throws Exception {
        TestSupport.register(phone, "pass1234");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("pass1234");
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
        return start(home, PersonalHomepage.class);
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

    /** Starts the screen that from asked for, as the system would. */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitForToast(final String text) throws Exception {
        try {
            TestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return text.equals(ShadowToast.getTextOfLatestToast());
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
        assertEquals("用户0101", text(page, R.id.tv_nikename_pager));

        click(page, R.id.img_point);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_edit_contact_information).getVisibility());

        click(page, R.id.iv_edit_contact_information);
        EditContectInformationActivity email = start(page, EditContectInformationActivity.class).get();
        ((EditText) email.findViewById(R.id.et_email)).setText("me0101@example.com");
        click(email, R.id.tv_finish);
        waitForToast("邮箱保存成功");

        click(page, R.id.iv_achievment_edit);
        ActivityController<EditAchivmentActivity> listCtl = start(page, EditAchivmentActivity.class);
        click(listCtl.get(), R.id.add_more_achivment);
        AddAchivmentActivity add = start(listCtl.get(), AddAchivmentActivity.class).get();
        click(add, R.id.tv_achievment_time);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2016, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.et_achivment_text)).setText("创办名门工作室");
        click(add, R.id.tv_finish);
        // EditAchivmentActivity is singleTask: the intent comes back to the open list
        listCtl.newIntent(next(add, EditAchivmentActivity.class));
        click(listCtl.get(), R.id.tv_finish);
        waitForToast("数据添加成功");

        pageCtl.pause().resume();
        final ListView achievements = (ListView) page.findViewById(R.id.lv_achievment);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return achievements.getAdapter().getCount() == 1;
            }
        });
        assertEquals("me0101@example.com", text(page, R.id.tv_e_mail));
        assertEquals("2016/05/06", ((TextView) achievements.getAdapter().getView(0, null, achievements)
                .findViewById(R.id.tv_achievment_time)).getText().toString());
    }
}
