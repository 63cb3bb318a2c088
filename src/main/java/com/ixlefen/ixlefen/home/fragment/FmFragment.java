/*
 * Tab page holding three child fragments, for manage, booked albums and talented people, in a
 * pager tied to a tab strip. All setup happens in initData. It builds the fragments, pairs them by
 * index with three string-resource titles through MyFragmentAdapter and links the tab strip to the
 * pager; initListener and initAdapter have nothing to do.
 */
package com.ixlefen.ixlefen.home.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyFragmentAdapter;
import com.ixlefen.ixlefen.home.fragment.fm.BookedAlbumFragment;
import com.ixlefen.ixlefen.home.fragment.fm.FmManageFragment;
import com.ixlefen.ixlefen.home.fragment.fm.TalentedPersonFragment;
import com.ixlefen.ixlefen.util.TabUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 首页觅音的Fragment
 */

public class FmFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View view;

    private List<Fragment> listFrag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_fm);
        return view;
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.tab_fm_center);
        viewPager = view.findViewById(R.id.vp_fm_center);
    }

    @Override
    public void initData() {
        listFrag = new ArrayList<Fragment>();
        listFrag.add(new FmManageFragment());
        listFrag.add(new BookedAlbumFragment());
        listFrag.add(new TalentedPersonFragment());
        // Titles pair with listFrag by index, so both arrays must stay in the same order.
        String[] titles = {getString(R.string.fm_manage), getString(R.string.fm_album), getString(R.string.fm_person)};
        MyFragmentAdapter dataPagerAdapter = new MyFragmentAdapter(getChildFragmentManager(), listFrag, titles);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn));
        viewPager.setAdapter(dataPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 2 with three pages keeps every page alive once it has been created.
        viewPager.setOffscreenPageLimit(2);
        TabUtils.setIndicator(tabLayout, 30, 30);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initAdapter() {

    }

}
