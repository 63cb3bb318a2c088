/*
 * Hosts the two invitation lists as tabs: a ViewPager holds ActivatedFragment and
 * EnActivatedFragment, and a TabLayout is linked to it and labelled from the titles array.
 */
package com.ixlefen.ixlefen.home.fragment.me.recommend;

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
import com.ixlefen.ixlefen.util.TabUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：好友分级
 */
public class FriendsGradeFragment extends BaseFragment {
    private TabLayout mGradeTl;
    private ViewPager mGradeVp;
    private List<Fragment> mGradeList;
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = initCreateView(inflater, container, R.layout.fragment_friends_grade);
        return root;
    }

    @Override
    public void initView(View view) {
        mGradeTl = (TabLayout) view.findViewById(R.id.tab_grade);
        mGradeVp = (ViewPager) view.findViewById(R.id.vpager_grade);
    }

    @Override
    public void initData() {
        mGradeList = new ArrayList<>();
        // List order must match titles: index 0 is 已激活 and index 1 is 未激活.
        mGradeList.add(new ActivatedFragment());
        mGradeList.add(new EnActivatedFragment());

        String[] titles = {"已激活", "未激活"};
        // The child fragment manager ties both pages to this fragment's lifecycle.
        MyFragmentAdapter dataPagerAdapter = new MyFragmentAdapter(getChildFragmentManager(), mGradeList, titles);

        mGradeTl.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn));
        mGradeVp.setAdapter(dataPagerAdapter);
        // Called after setAdapter so the tabs are created from the pager's adapter and follow its
        // page changes.
        mGradeTl.setupWithViewPager(mGradeVp);

        // With only two pages, a limit of 1 keeps the other page created while either one is
        // shown.
        mGradeVp.setOffscreenPageLimit(1);

        TabUtils.setIndicator(mGradeTl, 60, 60);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initAdapter() {

    }
}
