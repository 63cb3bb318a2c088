package com.ixlefen.ixlefen;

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
            Backend.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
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
     * Logs the registered phone in through LoginActivity, as a user types it, and opens the
     * HomeActivity that the login starts; the Me tab is shown.
     */
    public static com.ixlefen.ixlefen.home.activity.HomeActivity logIn(String phone, String password) throws Exception {
        final com.ixlefen.ixlefen.login.LoginActivity login = org.robolectric.Robolectric
                .buildActivity(com.ixlefen.ixlefen.login.LoginActivity.class).setup().get();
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
        com.ixlefen.ixlefen.home.activity.HomeActivity home = org.robolectric.Robolectric
                .buildActivity(com.ixlefen.ixlefen.home.activity.HomeActivity.class, next[0]).setup().get();
        ((android.widget.RadioGroup) home.findViewById(R.id.radiogroup_home)).check(R.id.radio5_home);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
