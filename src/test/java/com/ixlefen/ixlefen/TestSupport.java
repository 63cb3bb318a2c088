package com.ixlefen.ixlefen;

import android.content.Intent;
import android.widget.EditText;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.EncoderUtil;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.login.LoginConn;

import java.util.concurrent.Callable;

import backendstub.Backend;
import backendstub.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once and waits for answers that arrive on the main looper. */
public class TestSupport {

    public static void startBackend() {
        try {
            // ButterKnife turns its clicks back on through a message that a finished test may have
            // left unhandled; the next test starts with clicks on, as a fresh app does.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // FileProvider keeps the folders of the app that it served first; each test's app has its
            // own data folder.
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            Backend.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the requests that a test left running finish and deliver their answers, so that none lands
     * in the next test's set-up.
     */
    public static void settle() throws Exception {
        okhttp3.Dispatcher dispatcher = com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 5000;
        while ((dispatcher.runningCallsCount() > 0 || dispatcher.queuedCallsCount() > 0)
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a member through the app's LoginConn with the code that the stand-in sent. */
    public static void register(String phone, String password) throws Exception {
        Answer sent = new Answer();
        LoginConn.getVerificationCode(phone, "register", sent);
        sent.await();
        Answer answer = new Answer();
        LoginConn.registerAccount(phone, password, password, "P00001", Store.securityCode(phone, "register"), answer);
        assertTrue(answer.await(), "00".equals(JSON.parseObject(answer.await()).getString("return_code")));
    }

    /** Idles the main looper until the condition holds, for twenty seconds at most (a slow machine). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** A DataCall that keeps the answer. */
    public static class Answer implements ConnCall.DataCall {
        public volatile String result;

        @Override
        public void success(String result) {
            this.result = result;
        }

        @Override
        public void fail(String error) {
            this.result = "fail: " + error;
        }

        public String await() throws Exception {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return result != null;
                }
            });
            return result;
        }
    }

    /**
     * Logs in through LoginActivity's own screen, opened as after a log out (no auto-login); returns
     * the intent that it starts (HomeActivity).
     */
    public static android.content.Intent logIn(String phone, String password) throws Exception {
        final com.ixlefen.ixlefen.login.LoginActivity login = org.robolectric.Robolectric.buildActivity(
                com.ixlefen.ixlefen.login.LoginActivity.class, new android.content.Intent(MyApplication.context,
                        com.ixlefen.ixlefen.login.LoginActivity.class).putExtra("tologin", true)).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.phone_number)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.password)).setText(password);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the permission requests that the screen made when it opened
        }
        login.findViewById(R.id.bt_login).performClick();
        final android.content.Intent[] next = new android.content.Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(login).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Puts an album into the stand-in's state, as a channel owner's album jobs would. */
    @SuppressWarnings("unchecked")
    public static void putAlbum(Store.Album album) throws Exception {
        java.lang.reflect.Field albums = Store.class.getDeclaredField("albums");
        albums.setAccessible(true);
        ((java.util.Map<String, Store.Album>) albums.get(null)).put(album.albumId, album);
    }

    /** Registers the phone and logs it in through LoginActivity's own fields and button, as far as Home. */
    public static void registerAndLogIn(String phone, String password) throws Exception {
        register(phone, password);
        com.ixlefen.ixlefen.login.LoginActivity login = org.robolectric.Robolectric
                .buildActivity(com.ixlefen.ixlefen.login.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.phone_number)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        started(login, com.ixlefen.ixlefen.home.activity.HomeActivity.class);
    }

    /** Idles until the activity starts the given screen, passing over other intents (permission requests). */
    public static android.content.Intent started(final android.app.Activity activity, final Class<?> screen)
            throws Exception {
        final android.content.Intent[] found = new android.content.Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (android.content.Intent i; found[0] == null
                        && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                        found[0] = i;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Idles until the latest toast says this. */
    public static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Logs the registered phone in through LoginActivity and opens HomeActivity on its Me tab. */
    public static com.ixlefen.ixlefen.home.activity.HomeActivity logInToMeTab(String phone, String password)
            throws Exception {
        com.ixlefen.ixlefen.home.activity.HomeActivity home = org.robolectric.Robolectric
                .buildActivity(com.ixlefen.ixlefen.home.activity.HomeActivity.class, logIn(phone, password)).setup().get();
        ((android.widget.RadioGroup) home.findViewById(R.id.radiogroup_home)).check(R.id.radio5_home);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Logs phone in through LoginActivity, registering it first when new; answers the intent of HomeActivity. */
    public static Intent logIn(String phone) throws Exception {
        if (Store.memberByAccount(phone) == null) {
            register(phone, "pass1234");
        }
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("tologin", true)).setup().get();
        ((EditText) login.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("pass1234");
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the permission requests that the screen made when it opened
        }
        login.findViewById(R.id.bt_login).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Publishes a text moment as the member logged in last, through CircleConn. */
    public static void publishMoment(String text, String visibility) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("momentsContent", EncoderUtil.setEncoder(text));
        map.put("momentsPicture", "");
        Answer answer = new Answer();
        CircleConn.publishCircile("", visibility, Collections.singletonList(map), answer);
        assertTrue(answer.await(), answer.await().contains("\"00\""));
    }
}
