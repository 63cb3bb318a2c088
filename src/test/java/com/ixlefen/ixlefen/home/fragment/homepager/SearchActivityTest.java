/*
 * Robolectric tests of the search screen against the backend stub. Each test starts the backend,
 * drives SearchActivity through its keyword field and search button, and reads the result rows
 * with helpers borrowed from HotFragmentTest and SpecialFragmentTest. One test reaches search from
 * the Home tab and checks the type extra that tab passes. The other builds the screen directly for
 * each type, checks what each type returns, and checks that an empty keyword is refused with a
 * toast.
 */
package com.ixlefen.ixlefen.home.fragment.homepager;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import backendstub.Store;

import static com.ixlefen.ixlefen.home.fragment.homepager.HotFragmentTest.names;
import static com.ixlefen.ixlefen.home.fragment.homepager.HotFragmentTest.row;
import static com.ixlefen.ixlefen.home.fragment.homepager.SpecialFragmentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /**
     * Builds and fully sets up a SearchActivity whose intent carries the given search type as the
     * type extra, the same extra the Home tab's search field sends.
     */
    static SearchActivity search(String type) {
        return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    /**
     * Types the keyword, presses search and returns the result list. Results that arrive
     * asynchronously still need a waitFor on the returned list, as the album search does.
     */
    static ListView find(SearchActivity search, String keyWord) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyWord);
        search.findViewById(R.id.search).performClick();
        return (ListView) search.findViewById(R.id.listview);
    }

    @Test
    public void aNicknameFoundFromTheHomeTabOpensBehindTheGate() throws Exception {
        HomeActivity home = HotFragmentTest.home(false, "13200001201", "13200001258");
        // Drains every activity the Home screen started while it was set up, so the next started
        // activity read below is the one the search field opens.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission requests of the Home screen
        }
        home.findViewById(R.id.et_search).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("hot", opened.getStringExtra("type"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        ListView list = find(search, "1258");
        assertEquals(Collections.singletonList("用户1258"), names(list, 1));
        // The gate in the test name is the UserActivation screen that clicking the only result
        // starts.
        row(list, 0).performClick();
        assertEquals(UserActivation.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void figureSearchFindsCertifiedMembersAlbumSearchFindsNamesAndEmptyInputIsRefused() throws Exception {
        HotFragmentTest.home(false, "13200001260", "13200001261", "13200001262");
        // Only this member is given a classification. So the figure search for the shared prefix
        // 用户126 returns just 用户1261 of the three registered accounts.
        Store.memberByAccount("13200001261").classifys = "文学";
        SearchActivity search = search("figure");
        assertEquals(Arrays.asList("用户1261"), names(find(search, "用户126"), 1));

        SpecialFragmentTest.album("p1201", "13200001262", "山海经讲读", "1", "0");
        search = search("album");
        final ListView albums = find(search, "山海经");
        TestSupport.waitFor(() -> titles(albums).size() == 1);
        assertEquals("山海经讲读", titles(albums).get(0));
        // A second search on the same screen replaces the results. The list held in albums must
        // therefore empty rather than keep the earlier title.
        find(search, "没有这本书");
        TestSupport.waitFor(() -> titles(albums).isEmpty());

        // The toast may be posted after the click returns, so the test waits for it before reading
        // its text.
        find(search("hot"), "");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }
}
