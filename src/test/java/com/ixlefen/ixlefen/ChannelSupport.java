package com.ixlefen.ixlefen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixlefen.ixlefen.call.login.LoginConn;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backendstub.Store;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Members, logins, lists and the backend's H5 pages, for the channel tests. */
public class ChannelSupport {

    public static final String PW = "pass1234";
    private static final OkHttpClient HTTP = new OkHttpClient();

    public static Store.Member member(String phone) throws Exception {
        TestSupport.register(phone, PW);
        return Store.memberByAccount(phone);
    }

    /** Logs the member (registered first if new) in on LoginActivity, as the user does; the app then holds its token. */
    public static Store.Member logIn(String phone) throws Exception {
        if (Store.memberByAccount(phone) == null) {
            member(phone);
        }
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(PW);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the permission requests that the screen made when it opened
        }
        login.findViewById(R.id.bt_login).performClick();
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return Store.memberByAccount(phone);
    }

    /** An album that needs a subscription (30 gold) and has one contract place (200 gold), with one graphic. */
    public static String album(Store.Member owner, String name, String chapter) throws Exception {
        owner.ipcert = "1";
        owner.pgcCert = "1";
        String albumId = post(owner, "mmChannelAlbumCreate.do", "albumName", name, "isNeedSubscribe", "1",
                "subscribPrice", "30", "isAllowContract", "1", "contractPrice", "200", "highestPlaces", "1")
                .getJSONObject("data_info").getString("albumId");
        post(owner, "mmChannelGraphicPublish.do", "albumId", albumId, "caption", chapter, "content", "正文");
        return albumId;
    }

    /** Presses "yes" on the confirmation dialog shown last. */
    public static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
    }

    /** HomeActivity, as the login opens it, on the tab with this radio button. */
    public static HomeActivity home(int tab) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission requests that the screen made when it opened
        }
        ((RadioGroup) home.findViewById(R.id.radiogroup_home)).check(tab);
        idle();
        return home;
    }

    /** The fragment of this type among the screen's fragments and theirs. */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments() == null ? new java.util.ArrayList<Fragment>() : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f == null || f.getHost() == null ? null : fragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** What another member does on a page or screen that the test does not show: a form post with its token. */
    public static JSONObject post(Store.Member m, String endpoint, String... kv) throws Exception {
        if (m.token == null) {
            TestSupport.Answer answer = new TestSupport.Answer();
            LoginConn.login(m.account, PW, answer);
            answer.await();
        }
        Map<String, String> form = new LinkedHashMap<>();
        form.put("token", m.token);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.put(kv[i], kv[i + 1]);
        }
        return post("http://app.backend.example/mmapp/" + endpoint, form);
    }

    private static JSONObject post(String url, Map<String, String> form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return JSON.parseObject(HTTP.newCall(new Request.Builder().url(url).post(body.build()).build())
                .execute().body().string());
    }

    /** The page that the web view loaded last, as the backend serves it. */
    public static String page(WebView view) throws Exception {
        return page(shadowOf(view).getLastLoadedUrl());
    }

    public static String page(String url) throws Exception {
        return HTTP.newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /** The address of the page's link with this text. */
    public static String link(String html, String text) {
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        assertNotNull(text + " in " + html, m.find() ? m.group(1) : null);
        return unescape(m.group(1));
    }

    /** A tap on the page's link: the web view asks its client, as it does before leaving the page. */
    public static boolean tap(WebView view, String html, String text) {
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link(html, text));
    }

    /** Submits the page's form as its script does, with these values; on "00" gives the page it goes on to. */
    public static String submit(String html, String... kv) throws Exception {
        Matcher action = Pattern.compile("action=\"([^\"]*)\" data-next=\"([^\"]*)\"").matcher(html);
        action.find();
        Map<String, String> form = new LinkedHashMap<>();
        Matcher input = Pattern.compile("<input (?:type=\"hidden\" )?name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (input.find()) {
            form.put(input.group(1), unescape(input.group(2)));
        }
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.put(kv[i], kv[i + 1]);
        }
        JSONObject answer = post(action.group(1), form);
        return "00".equals(answer.getString("return_code")) ? unescape(action.group(2)) : answer.getString("return_msg");
    }

    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** Waits until the list has a row whose view id shows this text, and gives that row as the adapter draws it. */
    public static View row(final ListView list, final int id, final String text) throws Exception {
        final View[] row = new View[1];
        TestSupport.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                row[0] = list.getAdapter().getView(i, null, list);
                if (text.equals(text(row[0], id))) {
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits until a toast with this text was shown. */
    public static void toast(final String text) throws Exception {
        TestSupport.waitFor(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    public static Intent next(final android.app.Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
