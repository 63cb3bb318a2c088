/*
 * Runs a Robolectric end-to-end flow through registration and push handling. A new account
 * registers through RegisterActivity, with the verification code read straight from the backend's
 * Store. The test then checks that the account is saved in the private "push" preferences. Next it
 * broadcasts push intents at the app and checks the notification that gets posted and the activity
 * that a tapped or opened push starts. The push helper delivers each broadcast and then idles the
 * main looper, so the receiver has already run when the assertions read its effects.
 */
package com.ixlefen.ixlefen.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.login.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import backendstub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMessageReceiverTest {

    /**
     * The Robolectric application for this test; broadcasts, preferences, the notification manager
     * and the started-activity queue are all reached through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /**
     * Scopes the broadcast to this app's package and carries title and content extras; content may
     * be null, as the opened-notification push below sends it.
     */
    private void push(String action, String title, String content) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra("title", title).putExtra("content", content));
        // Broadcasts are delivered on the main looper, so this idle runs the receiver before push
        // returns and the notification is already posted for the caller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registeringBindsTheAccountAndAPushBecomesANotificationThatOpensHome() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phone_register)).setText("13700000021");
        register.findViewById(R.id.register_sendVerification).performClick();
        // The code request is asynchronous; polling the Store until a "register" code exists for
        // the number lets the test type in the real code next.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Store.securityCode("13700000021", "register") != null;
            }
        });
        ((EditText) register.findViewById(R.id.et_identifying_code_register))
                .setText(Store.securityCode("13700000021", "register"));
        ((EditText) register.findViewById(R.id.et_referral_code_register)).setText("P00001");
        ((EditText) register.findViewById(R.id.et_password_register)).setText("pass1234");
        ((EditText) register.findViewById(R.id.et_confirm_password_register)).setText("pass1234");
        register.findViewById(R.id.btn_register).performClick();
        // A successful registration finishes the activity, so isFinishing is the signal that the
        // register reply has been handled.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return register.isFinishing();
            }
        });
        assertEquals("13700000021", app.getSharedPreferences("push", Context.MODE_PRIVATE).getString("account", null));

        // Two messages in a row with different titles, so the check below can tell which one
        // survived.
        push(MessageReceiver.ACTION_MESSAGE, "预约提醒", "有人预约了您");
        push(MessageReceiver.ACTION_MESSAGE, "系统通知", "您的认证已通过");
        // one notification id: the latest push replaces the earlier one
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("系统通知", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("您的认证已通过", shadowOf(shown.get(0)).getContentText().toString());
        // Unwraps the notification's PendingIntent into the Intent it would fire; a tap must lead
        // to HomeActivity.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());

        // Empties the queue of activities started so far, so the next getNextStartedActivity call
        // returns only what the opened push starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what registration opened
        }
        push(MessageReceiver.ACTION_NOTIFICATION_OPENED, "系统通知", null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        // NEW_TASK is needed because the activity is started from the application context of a
        // receiver, not from an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
