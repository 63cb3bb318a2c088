/*
 * Robolectric tests of the people list below the hot categories grid on the Home tab, built on
 * HotFragmentTest's home, names and pullUp helpers. hotCategories waits for the grid to hold six
 * cells; the sixth is the more cell, which starts ChooseTypeActivity for a result, and a tag
 * picked there is handed back to narrow the list. The other test clicks a category cell and checks
 * the narrowed list's order and its next page.
 */
package com.ixlefen.ixlefen.home.fragment.homepager;

import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.home.fragment.me.authenticationcenter.ChooseTypeActivity;
import com.ixlefen.ixlefen.home.fragment.me.authenticationcenter.FamousPeopleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import backendstub.Store;

import static com.ixlefen.ixlefen.home.fragment.homepager.HotFragmentTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FigureFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    static GridView hotCategories(HomeActivity home) throws Exception {
        final GridView grid = (GridView) home.findViewById(R.id.gridview);
        // Waits for exactly six cells; the second test checks the count is still six after paging.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 6);
        return grid;
    }

    static String cell(GridView grid, int position) {
        // Inflates a fresh cell through the adapter and reads its text view.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void aCategoryChosenOnTheChooserNarrowsThePeopleList() throws Exception {
        // false leaves the logged-in member unactivated; categories are then set straight on the
        // stub records before the list is narrowed.
        HomeActivity home = HotFragmentTest.home(false, "13200001001", "13200001002", "13200001003");
        Store.memberByAccount("13200001002").classifys = "书法";
        Store.memberByAccount("13200001003").classifys = "演艺";
        GridView grid = hotCategories(home);
        ListView list = (ListView) home.findViewById(R.id.figure_listview);
        assertEquals("更多", cell(grid, 5));
        // The inflated cell is passed as the clicked view.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // Skips permission requests and any other screens started earlier, stopping at the first
        // intent for ChooseTypeActivity; it throws if none is left.
        while (!asked.intent.getComponent().getClassName().equals(ChooseTypeActivity.class.getName())) {
            asked = shadowOf(home).getNextStartedActivityForResult();
        }

        ChooseTypeActivity chooser = Robolectric.buildActivity(ChooseTypeActivity.class, asked.intent).setup().get();
        GridView famous = null;
        // The chooser may hold several fragments; the last FamousPeopleFragment found supplies the
        // tag grid.
        for (Fragment f : chooser.getSupportFragmentManager().getFragments()) {
            if (f instanceof FamousPeopleFragment) {
                famous = (GridView) f.getView().findViewById(R.id.gv_corporate);
            }
        }
        final GridView tags = famous;
        TestSupport.waitFor(() -> tags.getAdapter() != null);
        for (int i = 0; i < tags.getAdapter().getCount(); i++) {
            TextView tag = (TextView) tags.getAdapter().getView(i, null, tags).findViewById(R.id.tv_select_tag);
            if (tag.getText().toString().equals("书法")) {
                // Clicking a tag alone finishes the chooser, which the next line checks.
                tag.performClick();
                break;
            }
        }
        assertTrue(chooser.isFinishing());
        // Hands the chooser's result to home as its activity result.
        shadowOf(home).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // Only 1002 carries the chosen tag, so it leads and 1003, with another category, must be
        // absent.
        TestSupport.waitFor(() -> names(list, 1).get(0).equals("用户1002"));
        assertFalse(names(list, 1).contains("用户1003"));
    }

    @Test
    public void aHotCategoryCellNarrowsTheListAndPullingUpLoadsTheNextPage() throws Exception {
        // Eight members, phones ending 10 to 17: index 0 logs in, 1 to 6 get all eleven
        // categories, 7 gets only one.
        String[] phones = new String[8];
        for (int i = 0; i < phones.length; i++) {
            phones[i] = "1320000101" + i;
        }
        HomeActivity home = HotFragmentTest.home(false, phones);
        for (int i = 1; i < 7; i++) {
            Store.memberByAccount(phones[i]).classifys = "互联网,金融,制造,科技创业,文创,书法,音乐,文学,演艺,体育,主持";
        }
        Store.memberByAccount(phones[7]).classifys = "演艺";
        GridView grid = hotCategories(home);
        // Picks cell 0 unless it is member 7's category, then cell 1, so the chosen category
        // excludes member 7.
        int cell = cell(grid, 0).equals("演艺") ? 1 : 0;
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);

        ListView list = (ListView) home.findViewById(R.id.figure_listview);
        // The first page holds exactly five of the six matching members, newest first, 1016 down
        // to 1012.
        TestSupport.waitFor(() -> names(list, 1).get(0).equals("用户1016"));
        assertEquals(Arrays.asList("用户1016", "用户1015", "用户1014", "用户1013", "用户1012"), names(list, 5));

        // Pulling up adds 1011, the sixth match, while 1017 stays out and the grid keeps six
        // cells.
        HotFragmentTest.pullUp(list);
        List<String> two = names(list, 6);
        assertEquals("用户1011", two.get(5));
        assertFalse(two.contains("用户1017"));
        assertEquals(6, grid.getAdapter().getCount());
    }
}
