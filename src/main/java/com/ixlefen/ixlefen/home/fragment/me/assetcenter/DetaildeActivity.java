/*
 * Hosts the income, consumption and withdrawal record fragments as three tabs of a ViewPager tied
 * to a TabLayout. initView must run before initData, which uses the pager and tab layout found
 * there. The titles array lists the three names in the same order as the fragments.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyFragmentAdapter;
import com.ixlefen.ixlefen.util.TabUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细
 */

public class DetaildeActivity extends BaseActivity implements View.OnClickListener {
    private List<Fragment> detailedFragmentList;
    private ViewPager mDetaildeVp;
    private TabLayout mDetaildeTl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_detailde);
    }

    @Override
    public void initView() {
        mDetaildeVp = (ViewPager) findViewById(R.id.vivepager_detailde);
        mDetaildeTl = (TabLayout) findViewById(R.id.tab_detailde);
    }

    @Override
    public void initData() {
        detailedFragmentList = new ArrayList<>();
        detailedFragmentList.add(new IncomeRecordFragment());
        detailedFragmentList.add(new ConsumptionRecordFragment());
        detailedFragmentList.add(new WithdrawalsRecordFragment());
        String[] title = {getString(R.string.detailde_name1), getString(R.string.detailde_name2),
                getString(R.string.detailde_name3)};
        MyFragmentAdapter dataPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), detailedFragmentList, title);
        //下划线颜色
        mDetaildeTl.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn));
        mDetaildeVp.setAdapter(dataPagerAdapter);
        // Linking after setAdapter lets the TabLayout build its tabs from the adapter's pages.
        mDetaildeTl.setupWithViewPager(mDetaildeVp);
        //预加载
        mDetaildeVp.setOffscreenPageLimit(2);
        //设置下滑线宽度
        TabUtils.setIndicator(mDetaildeTl, 30, 30);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
    }

}
