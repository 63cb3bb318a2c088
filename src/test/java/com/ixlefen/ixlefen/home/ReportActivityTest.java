/*
 * Drives ReportActivity the way a moment's page opens it. openReport has an author publish a
 * moment and a reader open it in H5CircleGuestbookActivity. It then picks the report item of the
 * sheet and builds ReportActivity from the intent the page tried to start. The tests choose a
 * reason in the alert dialog, type text, attach a JPEG through an ACTION_GET_CONTENT result and
 * submit, or submit incomplete forms and read the refusals from the latest toast. click,
 * logInAndPublish and openMoment are borrowed from other tests so the setup matches theirs.
 */
package com.ixlefen.ixlefen.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.webview.h5.activity.H5CircleGuestbookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backendstub.Store;

import static com.ixlefen.ixlefen.home.fragment.CircleFragmentTest.click;
import static com.ixlefen.ixlefen.home.fragment.CircleFragmentTest.logInAndPublish;
import static com.ixlefen.ixlefen.webview.h5.activity.H5CircleGuestbookActivityTest.openMoment;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** The report screen as a moment's page opens it from its "..." sheet. */
    private static ReportActivity openReport(String author, String reader) throws Exception {
        // The moment's text includes the author's phone, so each test opens its own moment by
        // text.
        logInAndPublish(author, "report " + author);
        H5CircleGuestbookActivity page = openMoment(reader, "report " + author);
        page.findViewById(R.id.img_point).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_depot).performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back and the activity is built by hand.
        Intent open = shadowOf(page).getNextStartedActivity();
        // The intent must name the author's memberId as "id", the member being reported.
        assertEquals(Store.memberByAccount(author).memberId, open.getStringExtra("id"));
        return Robolectric.buildActivity(ReportActivity.class, open).setup().get();
    }

    @Test
    public void aMomentIsReportedWithAReasonTextAndAPhoto() throws Exception {
        final ReportActivity report = openReport("13400000301", "13400000302");
        click(report.findViewById(R.id.textview_report_type));
        // The positive button confirms the dialog's current choice, and the assertion below pins
        // which reason that is.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the confirm posted before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("垃圾营销", ((TextView) report.findViewById(R.id.textview_report_type)).getText().toString());
        ((EditText) report.findViewById(R.id.et_content)).setText("advertising");

        ((RecyclerView) report.findViewById(R.id.rv_add_photo)).getChildAt(0).performClick();
        // The first cell of the photo grid is the one that adds a photo; idling lets its click
        // start the picker.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A small real JPEG is written so the picker result points to a genuine image file.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Two items are expected: the picked photo plus the cell that was clicked to add it.
        assertEquals(2, ((RecyclerView) report.findViewById(R.id.rv_add_photo)).getAdapter().getItemCount());

        click(report.findViewById(R.id.btn_sure));
        // isFinishing turns true once the screen closes after submitting, and the toast is read
        // only after that.
        TestSupport.waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyTextOrReasonIsRefusedAsTheScreenSays() throws Exception {
        ReportActivity report = openReport("13400000311", "13400000312");
        // Checks run in order: with both fields empty the content message is shown, then with text
        // set the missing reason is reported.
        click(report.findViewById(R.id.btn_sure));
        assertEquals("举报内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_content)).setText("advertising");
        click(report.findViewById(R.id.btn_sure));
        assertEquals("举报类型不能为空", ShadowToast.getTextOfLatestToast());
    }
}
