package com.ixlefen.ixlefen;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.call.login.LoginConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.EncoderUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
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
