package com.ixlefen.ixlefen.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixlefen.ixlefen.adapter.MyFragmentAdapter;

import java.util.List;

/**
 * The titled fragment pager of the find tab and the homepages: the same as MyFragmentAdapter.
 */
public class FragmentAdapter extends MyFragmentAdapter {

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
