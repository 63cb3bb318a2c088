/*
 * Tests the developer bench TestActivity by tapping each of its entries and reading the class of
 * the intent each tap starts. Each started screen is then built on its own so its content can be
 * checked: the web view's URL, and the QR card, whose bitmap is decoded with ZXing back to the
 * member's share page. Two more entries are covered: a WeChat share that starts nothing, and a
 * local notification whose content intent leads to MessageActivity.
 */
package com.ixlefen.ixlefen.home.fragment.test;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.main.MessageActivity;
import com.ixlefen.ixlefen.qrcode.CustomQRcodeActivity;
import com.ixlefen.ixlefen.webview.WebViewActivity;
import com.ixlefen.ixlefen.webview.h5.H5Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backendstub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app opens the bench, so it is started as its own screen. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    private static String tap(Activity bench, int id) {
        // Throws a NullPointerException if the tap started nothing.
        click(bench, id);
        return shadowOf(bench).getNextStartedActivity().getComponent().getClassName();
    }

    /** A tap after the bench's debounce (ButterKnife's) has let go of the last one. */
    private static void click(Activity bench, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        bench.findViewById(id).performClick();
    }

    @Test
    public void benchOpensItsToolsAndPostsTheLocalNotification() throws Exception {
        TestSupport.register("13700000031", "pass1234");
        TestSupport.logIn("13700000031", "pass1234");
        TestActivity bench = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals(MessageActivity.class.getName(), tap(bench, R.id.tv_send_message));
        assertEquals(WebViewActivity.class.getName(), tap(bench, R.id.tv_webview));
        // Built without the bench's intent, so this checks the URL the web screen loads when it is
        // given no extras.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals(H5Url.ixlefenImpression(), shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // my QR card: the code reads back as my share page
        assertEquals(CustomQRcodeActivity.class.getName(), tap(bench, R.id.qr_code));
        CustomQRcodeActivity qr = Robolectric.buildActivity(CustomQRcodeActivity.class).setup().get();
        // The card's name line shows the phone the member registered with.
        assertEquals("13700000031", ((TextView) qr.findViewById(R.id.tv_qrcode_name)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels with a stride equal to the width, the row layout that
        // RGBLuminanceSource expects.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The decoded text must equal the personal share URL built from this member's id.
        assertEquals(H5Url.personalShare(Store.memberByAccount("13700000031").memberId), read);

        // no WeChat on the device: the share goes nowhere and nothing opens
        click(bench, R.id.tv_wx_share);
        assertNull(shadowOf(bench).getNextStartedActivity());

        // get(0) fails if the tap posted no notification. The saved intent inside its
        // PendingIntent must point at MessageActivity.
        click(bench, R.id.tv_notify);
        List<Notification> shown = shadowOf((NotificationManager) bench.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals("示例应用", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals(MessageActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
