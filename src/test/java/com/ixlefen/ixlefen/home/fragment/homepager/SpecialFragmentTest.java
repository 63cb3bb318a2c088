/*
 * Robolectric tests of the album list on page 2 of the Home pager. Albums are seeded straight into
 * the backend stub, the pager is moved to that page, and the list is read through titles once the
 * asynchronous load has filled it. filter drives the AlbumScreen filter activity and hands its
 * result back to Home, after which the list must reload from its first page. The album and titles
 * helpers are also used by SearchActivityTest.
 */
package com.ixlefen.ixlefen.home.fragment.homepager;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.home.fragment.find.AlbumScreen;
import com.ixlefen.ixlefen.webview.h5.activity.H5FmChannelDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import backendstub.Store;

import static com.ixlefen.ixlefen.home.fragment.homepager.HotFragmentTest.row;
import static com.ixlefen.ixlefen.home.fragment.homepager.HotFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /**
     * Seeds one album owned by an already registered account and returns it, so callers can adjust
     * fields such as subscribers or topicClassify afterwards. Every album gets the topic 潮汕美食
     * unless the caller changes it. contentType and needSubscribe are string flags stored
     * unchanged.
     */
    static Store.Album album(String id, String owner, String name, String contentType, String needSubscribe) throws Exception {
        Store.Album a = new Store.Album();
        a.albumId = id;
        a.memberId = Store.memberByAccount(owner).memberId;
        a.albumName = name;
        a.contentType = contentType;
        a.topicClassify = "潮汕美食";
        a.isNeedSubscribe = needSubscribe;
        TestSupport.putAlbum(a);
        return a;
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Starts after the header views, so index 0 of the result is the first album row rather
        // than a header.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            titles.add(text(row(list, i), R.id.tv_title));
        }
        return titles;
    }

    /** Chooses the second content type and this topic on the album filter screen. */
    static void filter(HomeActivity home, String topic) {
        home.findViewById(R.id.img_menu_home).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // Clicking the menu can start other activities for result first, so requests are skipped
        // until the one for AlbumScreen comes up.
        while (!asked.intent.getComponent().getClassName().equals(AlbumScreen.class.getName())) {
            asked = shadowOf(home).getNextStartedActivityForResult();
        }
        AlbumScreen screen = Robolectric.buildActivity(AlbumScreen.class, asked.intent).setup().get();
        RadioGroup content = (RadioGroup) screen.findViewById(R.id.rg_content);
        // Checks the child at index 2 of the content group, which the helper's comment calls the
        // second content type.
        content.check(content.getChildAt(2).getId());
        ((EditText) screen.findViewById(R.id.et_type)).setText(topic);
        screen.findViewById(R.id.tv_finish).performClick();
        // Hands AlbumScreen's result code and intent back to Home as if the system had delivered
        // the activity result; this is what triggers the filtered reload.
        shadowOf(home).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void theAlbumFilterNarrowsTheListAndAnAlbumOpensItsPage() throws Exception {
        TestSupport.register("13200001102", "pass1234");
        // The three albums differ in content type and subscription flag. Only p1101 has type 2 and
        // no subscription requirement, so after filtering it is the single row, showing the one
        // subscriber added here.
        album("p1101", "13200001102", "潮汕声音志", "2", "0").subscribers.add("10001");
        album("p1102", "13200001102", "潮汕图文志", "1", "0");
        album("p1103", "13200001102", "潮汕订阅志", "2", "1");
        HomeActivity home = HotFragmentTest.home(true, "13200001101");
        ((ViewPager) home.findViewById(R.id.vpager_home)).setCurrentItem(2, false);
        final ListView list = (ListView) home.findViewById(R.id.special_listview);
        TestSupport.waitFor(() -> titles(list).contains("潮汕声音志"));
        // Before filtering, the list also holds the type 1 album and puts it first.
        assertEquals("潮汕图文志", titles(list).get(0));

        filter(home, "潮汕");

        TestSupport.waitFor(() -> titles(list).size() == 1);
        assertEquals("潮汕声音志", titles(list).get(0));
        assertEquals("用户1102", text(row(list, list.getHeaderViewsCount()), R.id.tv_nick_name));
        assertEquals("1", text(row(list, list.getHeaderViewsCount()), R.id.tv_subscribe));

        row(list, list.getHeaderViewsCount()).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(H5FmChannelDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1101", next.getStringExtra("albumId"));
    }

    @Test
    public void aFilterChosenAfterLoadingMoreStartsAgainFromItsFirstPage() throws Exception {
        TestSupport.register("13200001104", "pass1234");
        // Six albums share the topic 功夫茶. The list shows 5 rows after the first load, so pulling
        // up is what brings in the sixth.
        for (int i = 1; i <= 6; i++) {
            album("p112" + i, "13200001104", "功夫茶志" + i, "2", "0").topicClassify = "功夫茶";
        }
        HomeActivity home = HotFragmentTest.home(true, "13200001103");
        ((ViewPager) home.findViewById(R.id.vpager_home)).setCurrentItem(2, false);
        final ListView list = (ListView) home.findViewById(R.id.special_listview);
        TestSupport.waitFor(() -> titles(list).size() == 5);
        HotFragmentTest.pullUp(list);
        TestSupport.waitFor(() -> titles(list).size() > 5);

        filter(home, "功夫茶");
        // After filtering, the list is back to a single page of 5 starting with 功夫茶志6. This shows
        // the filter restarted paging instead of appending to the 6 rows already loaded. The next
        // pull adds 功夫茶志1 as the sixth row, so the albums come in descending number.
        TestSupport.waitFor(() -> titles(list).size() == 5 && titles(list).get(0).equals("功夫茶志6"));
        HotFragmentTest.pullUp(list);
        TestSupport.waitFor(() -> titles(list).size() == 6);
        assertEquals("功夫茶志1", titles(list).get(5));
    }
}
