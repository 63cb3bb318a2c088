/*
 * Tests the album page, opened with the album id under "albumId". A viewer with enough gold
 * subscribes through the form on the page's HTML, gold moves from viewer to owner, and the
 * unlocked links lead to a chapter, the member upgrade, the album agreement and the owner's
 * channel. A viewer without enough gold sees the shortage message and no contents.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import android.content.Intent;

import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserUpgrade;
import com.ixlefen.ixlefen.webview.h5.deal.H5AlbumAgreementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backendstub.Store;

import static com.ixlefen.ixlefen.ChannelSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class H5FmChannelDetailsActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /** Opened as the album lists open it: the album's id under "albumId". */
    private static H5FmChannelDetailsActivity open(String albumId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5FmChannelDetailsActivity.class)
                .putExtra("albumId", albumId);
        return Robolectric.buildActivity(H5FmChannelDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void subscribingOnTheAlbumPageOpensItsContents() throws Exception {
        Store.Member owner = member("13300001601");
        String albumId = album(owner, "夜读", "第一章");
        // Gold is set before login. The subscription costs 30 here, so the viewer goes from 50 to
        // 20 and the owner receives the whole 30.
        member("13300001602").goldBalance = 50;
        Store.Member me = logIn("13300001602");

        H5FmChannelDetailsActivity album = open(albumId);
        String html = page(album.webView);
        assertTrue(html.contains("订阅后可阅读全部内容"));
        assertEquals("", submit(html));
        assertEquals(20, me.goldBalance);
        assertEquals(30, owner.goldBalance);

        // The page is read again after subscribing, because the chapter links are expected only in
        // the unlocked page.
        html = page(album.webView);
        // tap follows a link by its text and reports whether it was found; each following next
        // call checks the activity that the link started.
        assertTrue(tap(album.webView, html, "第一章"));
        assertOpens(H5MsgDetailsActivity.class, next(album));
        tap(album.webView, html, "升级会员后可包养专辑");
        assertOpens(UserUpgrade.class, next(album));
        tap(album.webView, html, "《专辑协议》");
        assertOpens(H5AlbumAgreementActivity.class, next(album));
        // The link back to the owner's channel finishes this page instead of starting a new
        // activity.
        tap(album.webView, html, "进入" + owner.nickname + "的频道");
        assertTrue(album.isFinishing());
    }

    @Test
    public void tooLittleGoldKeepsTheContentsClosed() throws Exception {
        String albumId = album(member("13300001603"), "晨读", "序");
        Store.Member me = logIn("13300001604");
        H5FmChannelDetailsActivity album = open(albumId);
        String html = page(album.webView);
        assertEquals("金币不足，请先充值", submit(html));
        // The chapter title must not appear as element text, so the contents stay closed.
        assertFalse(page(album.webView).contains(">序<"));
        // The refused subscription takes nothing, so the viewer's gold stays at 0.
        assertEquals(0, me.goldBalance);
    }
}
