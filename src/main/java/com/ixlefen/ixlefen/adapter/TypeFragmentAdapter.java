package com.ixlefen.ixlefen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Titled pager of the IP type tabs. Every tab reports its own picks to the host, so the pager is
 * told to keep all of them alive: a tab that is left keeps its grid and its selection.
 */
public class TypeFragmentAdapter extends MyFragmentAdapter {

    public TypeFragmentAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
        if (fragments != null && fragments.size() > 1) {
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
        }
    }
}
