/*
 * Shows appointment history as two swipeable tabs. initData builds two fragments and a matching
 * array of titles, gives both to MyFragmentAdapter, and links the tab strip to the pager so that
 * tapping a tab and swiping stay in step.
 */
package com.ixlefen.ixlefen.home.fragment.me.bookingmanagement;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyFragmentAdapter;
import com.ixlefen.ixlefen.util.TabUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointmentHistory extends BaseActivity {


    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> mFragmentList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_appointment_history);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new InvitatedFragment());//已约
        mFragmentList.add(new RefuseFragment());//拒绝
        // Titles are matched to fragments by index, so this array must follow the same order as
        // mFragmentList.
        String[] titles = new String[]{"已约", "拒绝"};
        MyFragmentAdapter dataPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragmentList, titles);
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn));
        viewpager.setAdapter(dataPagerAdapter);
        //	 tabLayout　与 ViewPager关联在一起使用
        tablayout.setupWithViewPager(viewpager);
        // With only two pages, a limit of one keeps both fragments alive while switching.
        viewpager.setOffscreenPageLimit(1);
        TabUtils.setIndicator(tablayout, 60, 60);
    }

    @Override
    public void setListener() {

    }


}
