/*
 * Exercises the channel management screen for an activated member whose IP and PGC certifications
 * are set both on the backend record and in shared preferences. The tests follow it into the H5
 * album pages, live broadcasting and activity publishing. Web forms are driven by submitting page
 * URLs and handing the result to the `WebViewClient`. Screens are chained by building each one
 * from the intent the previous one started. A member without certifications must be turned away
 * from each tool.
 */
package com.ixlefen.ixlefen.home.fragment.me.channelmanagement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.fragment.me.active.ActiveActivity;
import com.ixlefen.ixlefen.home.fragment.me.active.ActiveDetailActivity;
import com.ixlefen.ixlefen.live.activity.EnterLiveActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.webview.h5.activity.GraphicActivity;
import com.ixlefen.ixlefen.webview.h5.activity.H5AlbumContentActivity;
import com.ixlefen.ixlefen.webview.h5.activity.H5AlbumListsActivity;
import com.ixlefen.ixlefen.webview.h5.activity.H5CreateSpecialActivity;
import com.ixlefen.ixlefen.webview.h5.activity.H5EditSpecialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import backendstub.Store;

import static com.ixlefen.ixlefen.ChannelSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChannelManagementTest {

    /**
     * Set by `manage` so the tests can make backend calls as this member.
     */
    private Store.Member me;

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** An activated member's ChannelManagement, opened as MeFragment opens it. */
    private ChannelManagement manage(String phone, String cert) throws Exception {
        me = member(phone);
        me.isActived = "1";
        me.ipcert = cert;
        me.pgcCert = cert;
        logIn(phone);
        // what MeFragment keeps from the member's personal centre (mm_personal_center)
        SharepreferenceUtils.keepIsIp(cert);
        SharepreferenceUtils.keepIsPgc(cert);
        return Robolectric.buildActivity(ChannelManagement.class).setup().get();
    }

    /**
     * Checks that the intent targets the given screen before building it from that intent.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertOpens(screen, intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A choice of the album list's "+" menu, and the screen it opens. */
    private static Intent menu(H5AlbumListsActivity albums, int choice) throws Exception {
        pick(albums, choice);
        return next(albums);
    }

    /**
     * The "+" button shows a popup window. The choice is clicked inside the application's latest
     * popup, so the button click must come first.
     */
    private static void pick(H5AlbumListsActivity albums, int choice) {
        albums.findViewById(R.id.add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
    }

    /** Submits the page's form and follows the page that it goes on to. */
    private static boolean send(Activity screen, String... kv) throws Exception {
        WebView web = (WebView) screen.findViewById(R.id.webview);
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, submit(page(web), kv));
    }

    @Test
    public void createAnAlbumPublishAGraphicInItEditItAndChooseItForAudio() throws Exception {
        ChannelManagement manage = manage("13300002501", "1");
        manage.findViewById(R.id.album_managment).performClick();
        H5AlbumListsActivity albums = open(H5AlbumListsActivity.class, next(manage));
        WebView list = (WebView) albums.findViewById(R.id.webview);

        H5CreateSpecialActivity create = open(H5CreateSpecialActivity.class, menu(albums, R.id.ll_create_special));
        assertTrue(send(create, "albumName", "夜读", "isNeedSubscribe", "1", "subscribPrice", "30"));
        assertTrue(create.isFinishing());
        // The new album's id comes from its link on the album list page, by its `albumId` query
        // parameter.
        String albumId = Uri.parse(link(page(list), "夜读")).getQueryParameter("albumId");
        GraphicActivity graphic = open(GraphicActivity.class, menu(albums, R.id.ll_publish_image_text));
        assertTrue(send(graphic, "albumId", albumId, "caption", "第一章", "content", "正文"));
        assertTrue(graphic.isFinishing());
        // The audio is published straight to the backend, so the album page has a track to show.
        post(me, "mmChannelAudioPublish.do", "albumId", albumId, "audioTitle", "morning", "audioPath", "audio/morning.mp3");

        tap(list, page(list), "夜读");
        H5AlbumContentActivity album = open(H5AlbumContentActivity.class, next(albums));
        WebView content = (WebView) album.findViewById(R.id.webview);
        // the audio plays on the page: this screen opens no audio page
        assertTrue(page(content).matches("(?s).*morning<audio controls src=\"[^\"]*audio/morning.mp3\".*"));
        tap(content, page(content), "编辑专辑");
        H5EditSpecialActivity edit = open(H5EditSpecialActivity.class, next(album));
        assertTrue(send(edit, "albumName", "夜读二"));
        // The edit screen answers with result code 2. Its `editAlbumResult` extra is a page that
        // still lists the graphic published before the rename.
        assertEquals(2, shadowOf(edit).getResultCode());
        assertTrue(page(shadowOf(edit).getResultIntent().getStringExtra("editAlbumResult")).contains("第一章"));

        PublishAudio audio = open(PublishAudio.class, menu(albums, R.id.ll_publish_voice));
        audio.findViewById(R.id.bt_publish).performClick();
        // Publishing without a title must be refused before an album is chosen.
        toast("请输入标题");
        audio.findViewById(R.id.ll_choose_album).performClick();
        ChooseAlbum choose = open(ChooseAlbum.class, next(audio));
        row((ListView) choose.findViewById(R.id.album_list), R.id.album_name, "夜读二").findViewById(R.id.album_name).performClick();
        // Replays the choice screen's result into the audio screen, as the system would deliver
        // it.
        shadowOf(audio).receiveResult(new Intent(audio, ChooseAlbum.class), shadowOf(choose).getResultCode(),
                shadowOf(choose).getResultIntent());
        assertEquals("夜读二", ((TextView) audio.findViewById(R.id.tv_album)).getText().toString());
    }

    @Test
    public void goLiveAndPublishAnActivity() throws Exception {
        ChannelManagement manage = manage("13300002502", "1");
        manage.findViewById(R.id.lin_open_live).performClick();
        EnterLiveActivity live = open(EnterLiveActivity.class, next(manage));
        final TextView status = (TextView) live.findViewById(R.id.tv_live_status);
        // The status first shows not-live, then live after the button. The backend must then
        // report the live status as "1".
        TestSupport.waitFor(() -> "暂未开播".equals(status.getText().toString()));
        live.findViewById(R.id.btn_live).performClick();
        TestSupport.waitFor(() -> "正在直播".equals(status.getText().toString()));
        assertEquals("1", post(me, "mm_live_get_channel_data.do", "channelMemberId", me.memberId)
                .getJSONObject("data_info").getJSONObject("live").getString("status"));

        manage.findViewById(R.id.ll_active_manage).performClick();
        ActiveActivity active = open(ActiveActivity.class, next(manage));
        active.findViewById(R.id.tv_publish).performClick();
        WebView web = (WebView) active.findViewById(R.id.webview);
        String lists = submit(page(web), "caption", "读书会", "beginTime", "2027-01-01 10:00");
        assertTrue(tap(web, page(lists), "读书会"));
        assertOpens(ActiveDetailActivity.class, next(active));
    }

    @Test
    public void withoutCertificationsTheChannelToolsStayClosed() throws Exception {
        // With both certifications "0", each of the three tools must show the IP toast and open
        // nothing.
        ChannelManagement manage = manage("13300002503", "0");
        for (int tool : new int[] {R.id.album_managment, R.id.lin_open_live, R.id.ll_active_manage}) {
            manage.findViewById(tool).performClick();
            toast("请先进行IP认证");
        }
        // With IP turned on in preferences but PGC still "0", albums open. Creating one is then
        // refused in the app, and the create-album page refuses it too.
        SharepreferenceUtils.keepIsIp("1");
        manage.findViewById(R.id.album_managment).performClick();
        H5AlbumListsActivity albums = open(H5AlbumListsActivity.class, next(manage));
        pick(albums, R.id.ll_create_special);
        toast("请先进行pgc认证");
        assertEquals("请先进行PGC认证", submit(page("http://app.h5host.example/app/htmlpage/PGC-create-album.html?token="
                + me.token), "albumName", "夜读"));
    }
}
