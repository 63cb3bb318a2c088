/*
 * Tests the settings screen SetActivity. It changes the avatar through gallery and crop, the
 * nickname through NickNameActivity, and sex, birthday and city through dialogs, checking each
 * change on screen and on the Store member. It also covers logging out, and the relogin path after
 * a second login replaced the session token. The open helper saves the personal-centre reply the
 * screen reads before the screen is built. The answer helper feeds results back for picture
 * requests.
 */
package com.ixlefen.ixlefen.personal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.call.login.LoginConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.personal.set.activity.NickNameActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import backendstub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /**
     * SetActivity as MeFragment opens it, after MeFragment kept the personal centre answer (that
     * endpoint, mm_personal_center.do, is the profile area's: its answer is written here).
     */
    private static SetActivity open(Store.Member me) {
        // Saves a minimal reply with return code "00", the member's nickname, and an empty place
        // and gender. The nickname is inserted as is, so it must contain no double quote or
        // backslash for the JSON to stay valid.
        SharepreferenceUtils.keepGsonData("PersonalCenter", "PersonalCenterJson", "{\"return_code\":\"00\","
                + "\"data_info\":{\"nickname\":\"" + me.nickname + "\",\"permanentPlace\":\"\",\"gender\":\"\"}}");
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    /**
     * Reads a TextView's text by id as a plain string.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Answers the next picture request (gallery or cropper) that the screen made. */
    private static Intent answer(SetActivity set, String action, Intent data) {
        // Skips started-for-result requests until one has the wanted action, passing over earlier
        // ones such as permission requests. If none matches, asked becomes null and reading its
        // intent throws.
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(set).getNextStartedActivityForResult();
        } while (!action.equals(asked.intent.getAction()));
        // Delivers RESULT_OK and the data under the request's own intent, then returns that intent
        // so the caller can read what the screen asked for.
        shadowOf(set).receiveResult(asked.intent, Activity.RESULT_OK, data);
        return asked.intent;
    }

    @Test
    public void avatarNicknameSexBirthdayAndCityAreSaved() throws Exception {
        // Member 13100000402 is registered so that the nickname tried later is already taken.
        TestSupport.register("13100000402", "pw0402");
        TestSupport.registerAndLogIn("13100000401", "pw0401");
        final Store.Member me = Store.memberByAccount("13100000401");
        SetActivity set = open(me);

        set.findViewById(R.id.ll_img_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_depot).performClick();
        // Writes a small file starting with the PNG signature byte 0x89 to serve as the picked
        // gallery picture.
        File picture = new File(set.getCacheDir(), "gallery.png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        answer(set, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(picture)));
        // The crop result carries a 30 by 30 bitmap in the "data" extra. The request's own data
        // uri is the one the screen handed to the cropper.
        Uri cropped = answer(set, "com.android.camera.action.CROP",
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888))).getData();
        // the cropper is another app: it reads the picture in this app's cache through the provider
        assertEquals("content", cropped.getScheme());
        // Reading the first byte through that uri returns 0x89, the byte written above, so the uri
        // resolves to the picked picture's bytes.
        assertEquals(0x89, set.getContentResolver().openInputStream(cropped).read());
        // Waits until Store holds an avatar path for this account; the pattern fixes the account
        // prefix and the digit counts of the two numeric parts.
        TestSupport.waitFor(() -> me.headSculpture.matches("img/13100000401_\\d{17}_\\d{4}\\.jpg"));

        set.findViewById(R.id.ll_tv_nickname).performClick();
        Intent asked = TestSupport.started(set, NickNameActivity.class);
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, asked).setup().get();
        // The nickname screen opens already holding the current nickname.
        assertEquals(me.nickname, text(nick, R.id.et_nikename));
        ((EditText) nick.findViewById(R.id.et_nikename)).setText("用户0402");
        nick.findViewById(R.id.tv_save).performClick();
        // The other member's nickname is refused as taken before a new one is accepted.
        TestSupport.toast("昵称已存在，请重新输入！");
        ((EditText) nick.findViewById(R.id.et_nikename)).setText("新的名字");
        nick.findViewById(R.id.tv_save).performClick();
        TestSupport.toast("昵称修改成功");
        // Hands NickNameActivity's result code and intent back to SetActivity under the intent
        // that started it, as the framework would on finish.
        shadowOf(set).receiveResult(asked, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("新的名字", text(set, R.id.et_name));
        assertEquals("新的名字", me.nickname);

        set.findViewById(R.id.ll_tv_sex).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks list item 1, after which Store holds gender "2" and the screen shows the matching
        // label.
        sex.getListView().performItemClick(null, 1, 1);
        sex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "2".equals(me.gender));
        TestSupport.toast("修改成功"); // the reply's toast, before the next step shows its own
        assertEquals("女", text(set, R.id.tv_sex));

        set.findViewById(R.id.ll_tv_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A date in next year is refused, so the birthday picker is opened again for a valid date.
        date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.toast("选择的时间不能大于当前时间");
        set.findViewById(R.id.ll_tv_birthday).performClick();
        date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month in updateDate is zero-based, so 2 means March. The saved value is "1990-3-5",
        // with no leading zeros on month or day.
        date.updateDate(1990, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "1990-3-5".equals(me.birthDate));
        assertEquals("1990-3-5", text(set, R.id.tv_birthday));

        set.findViewById(R.id.ll_tv_city).performClick();
        // Accepting the city dialog as it opens saves its preset province and city, joined by a
        // space.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "湖南省 长沙市".equals(me.permanentPlace));
        assertEquals("湖南省 长沙市", text(set, R.id.tv_city));
    }

    @Test
    public void logOutLeadsToLoginWithoutAutoLogin() throws Exception {
        TestSupport.registerAndLogIn("13100000403", "pw0403");
        SetActivity set = open(Store.memberByAccount("13100000403"));
        // Logout clears the member's token in Store and opens LoginActivity.
        set.findViewById(R.id.bt_loginout).performClick();
        Intent back = TestSupport.started(set, LoginActivity.class);
        assertNull(Store.memberByAccount("13100000403").token);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        // The login screen keeps the phone filled in.
        assertEquals("13100000403", text(login, R.id.phone_number));
        // Runs the main looper 20 times with 25 ms sleeps, about half a second in all, to give any
        // auto-login time to happen. A token that is still null shows none did.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNull(Store.memberByAccount("13100000403").token);
    }

    @Test
    public void anExpiredTokenSendsTheUserToLogIn() throws Exception {
        TestSupport.registerAndLogIn("13100000404", "pw0404");
        // A second login for the same account issues a new token, so the one the app saved earlier
        // no longer matches.
        TestSupport.Answer elsewhere = new TestSupport.Answer();
        LoginConn.login("13100000404", "pw0404", elsewhere);
        elsewhere.await();
        SetActivity set = open(Store.memberByAccount("13100000404"));
        set.findViewById(R.id.ll_tv_sex).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.toast(set.getString(R.string.relogin));
        TestSupport.started(set, LoginActivity.class);
        assertTrue("".equals(Store.memberByAccount("13100000404").gender));
    }
}
