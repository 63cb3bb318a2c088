/*
 * Base adapter for a tabbed ViewPager whose pages are TabFragment instances kept in a fixed-size
 * array that subclasses fill. It routes pager and tab strip events to the fragment at the given
 * index. Selecting or scrolling calls onCurrent or onCurrentScrolled on the new page, then onLeave
 * on the page recorded in lastPostion. Tab clicks and double taps are forwarded the same way.
 * getFragmentByPosition turns out-of-range indexes into null so that such events are dropped, and
 * isCurrent lets a fragment ask whether it is the page the pager is showing.
 */
package com.ixlefen.ixlefen.common.ui.viewpager;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.netease.nim.uikit.common.fragment.TabFragment;

public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter implements TabFragment.State,
        PagerSlidingTabStrip.OnTabClickListener, PagerSlidingTabStrip.OnTabDoubleTapListener {

    protected final TabFragment[] fragments;
    protected final Context context;
    private final ViewPager pager;
    /**
     * Index of the page most recently made current; the next selection or scroll sends onLeave to
     * it.
     */
    private int lastPostion = 0;

    public SlidingTabPagerAdapter(FragmentManager fm, int fragmentCount, Context context, ViewPager pager) {
        super(fm);

        // The array starts with every slot null, so getItem returns null until the subclass stores
        // the fragments.
        fragments = new TabFragment[fragmentCount];
        this.context = context;
        this.pager = pager;
        lastPostion = 0;
    }

    @Override
    public abstract CharSequence getPageTitle(int position);

    @Override
    public TabFragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public abstract int getCount();


    @Override
    public boolean isCurrent(TabFragment fragment) {
        final int current = pager.getCurrentItem();
        for (int i = 0; i < fragments.length; i++) {

            // Matches by reference, so it is true only when this exact instance sits at the
            // pager's current index.
            if (fragment == fragments[i] && i == current) {
                return true;
            }
        }
        return false;
    }

    public abstract int getCacheCount();


    public void onPageSelected(int position) {
        TabFragment current = getFragmentByPosition(position);
        if (current != null) {
            current.onCurrent();
            // lastPostion moves only when the target fragment exists, so an empty slot leaves the
            // earlier page recorded.
            onLeave(position);
        }
    }

    private void onLeave(int position) {
        // The old page is looked up before lastPostion is overwritten, otherwise it would resolve
        // to the new page.
        TabFragment old = getFragmentByPosition(lastPostion);
        lastPostion = position;
        if (old != null) {
            old.onLeave();
        }
    }
    public void onPageScrolled(int position) {
        TabFragment current = getFragmentByPosition(position);
        if (current != null) {
            current.onCurrentScrolled();
            onLeave(position);
        }
    }

    private TabFragment getFragmentByPosition(int position) {
        final int current = position;

        // Bounds check: with three fragments, position 3 or -1 yields null instead of throwing.
        TabFragment fragment = current >= 0 && current < fragments.length ? fragments[current]
                : null;
        return fragment;
    }

    @Override
    public void onCurrentTabClicked(int position) {
        TabFragment fragment = getFragmentByPosition(position);

        if (fragment != null) {
            fragment.onCurrentTabClicked();
        }
    }

    @Override
    public void onCurrentTabDoubleTap(int position) {
        TabFragment fragment = getFragmentByPosition(position);

        if (fragment != null) {
            fragment.onCurrentTabDoubleTap();
        }
    }
}
