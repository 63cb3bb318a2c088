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

    private static boolean warm;

    /**
     * Starts the stand-in. Robolectric puts Conscrypt first among the security providers; the JDK's
     * own TLS, which serves the stand-in's https side, must first come up without it (one warm-up
     * request), or it fails for the rest of the run.
     */
    public static synchronized void startBackend() {
        java.security.Provider[] providers = java.security.Security.getProviders();
        try {
            if (!warm) {
                for (java.security.Provider p : providers) {
                    if (p.getName().startsWith("Conscrypt")) {
                        java.security.Security.removeProvider(p.getName());
                    }
                }
            }
            Backend.start();
            if (!warm) {
                javax.net.ssl.SSLContext jdk = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
                jdk.init(null, null, null);
                javax.net.ssl.HttpsURLConnection c = (javax.net.ssl.HttpsURLConnection)
                        new java.net.URL("https://api.backend.example/mmapp/warm_up.do").openConnection();
                c.setSSLSocketFactory(jdk.getSocketFactory());
                c.getResponseCode();
                c.disconnect();
                warm = true;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            for (int i = 0; i < providers.length; i++) {
                if (java.security.Security.getProvider(providers[i].getName()) == null) {
                    java.security.Security.insertProviderAt(providers[i], i + 1);
                }
            }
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

    /** Logs in through LoginActivity's own screen; returns the intent that it starts (HomeActivity). */
    public static android.content.Intent logIn(String phone, String password) throws Exception {
        final com.ixlefen.ixlefen.login.LoginActivity login =
                org.robolectric.Robolectric.buildActivity(com.ixlefen.ixlefen.login.LoginActivity.class).setup().get();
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
}
