/*
 * Tab page with a two-page pager, a live list and an album list, plus an icon button whose picture
 * and click target follow the current page. initData builds the two child fragments. initAdapter
 * attaches them to the pager and tab strip and records the visible page in
 * mCurrentFragmentPosition. onClick then calls the edit listener that the owner registered for
 * that page through setEditButtonClick or setImageViewClick.
 */
package com.ixlefen.ixlefen.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.call.ClickCall;
import com.ixlefen.ixlefen.home.adapter.FragmentAdapter;
import com.ixlefen.ixlefen.home.fragment.find.AlbumFragment;
import com.ixlefen.ixlefen.home.fragment.find.LiveFragment;
import com.ixlefen.ixlefen.util.TabUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 直播和专辑列表
 */

public class FindFragment extends BaseFragment implements View.OnClickListener {
      private View view;

    private ViewPager mFindVp;
    private TabLayout mFindTl;
    private ImageView mAssistorIv;

    private List<Fragment> mList;

    /**
     * Stays -1 until the pager first reports a scroll; while it is -1, onClick does nothing.
     */
    private int mCurrentFragmentPosition = -1;

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_find);
        context = getContext();
        return view;
    }

    @Override
    public void initView(View view) {
        mFindVp = (ViewPager) view.findViewById(R.id.find_viewpager);
        mFindTl = (TabLayout)  view.findViewById(R.id.find_tablayout);
        mAssistorIv = (ImageView)  view.findViewById(R.id.iv_assistor);
    }

    @Override
    public void initData() {
        mList = new ArrayList<>();
        LiveFragment liveFragment = new LiveFragment();
        AlbumFragment albumFragment = new AlbumFragment();
        mList.add(liveFragment);
        mList.add(albumFragment);

    }

    @Override
    public void initListener() {
       mAssistorIv.setOnClickListener(this);
    }

    @Override
    public void initAdapter() {
        // Titles pair with mList by index: the first labels LiveFragment and the second
        // AlbumFragment.
        String [] mTitles = {"直播","专辑"};
        mFindTl.setTabMode(TabLayout.MODE_FIXED);
        mFindTl.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn));
        // The tab strip's first child is its internal LinearLayout of tabs; middle dividers put a
        // separator between the two tabs.
        LinearLayout linearLayout = (LinearLayout) mFindTl.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(),mList,mTitles);
        mFindVp.setAdapter(fragmentAdapter);
        mFindTl.setupWithViewPager(mFindVp);
        // A limit of 1 keeps both pages alive, since there are only two.
        mFindVp.setOffscreenPageLimit(1);

        TabUtils.setIndicator(mFindTl,60,60);

        mFindVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0){
                    mAssistorIv.setVisibility(View.VISIBLE);
                    mAssistorIv.setImageResource(R.drawable.bell);
                    mCurrentFragmentPosition = 0;

                }else if(position == 1){
                    mAssistorIv.setImageResource(R.drawable.assistor);
                    mAssistorIv.setVisibility(View.VISIBLE);
                    mCurrentFragmentPosition = 1;
                }else {
                    mCurrentFragmentPosition = -1;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Page 0 routes to editButtonListener and page 1 to imageviewListener; each must be set
        // through its setter before a click on that page.
        switch (v.getId()){
            case R.id.iv_assistor:
                if (mCurrentFragmentPosition == 0){
                    editButtonListener.getIsEdit(true);
                }else if (mCurrentFragmentPosition ==1 ){
                    imageviewListener.getIsEdit(true);
                }
                break;
        }
    }

    /**
     * Set by the owner through setImageViewClick and notified when the icon is tapped on the album
     * page.
     */
    private ClickCall.ImageviewListener imageviewListener;
    public void setImageViewClick(ClickCall.ImageviewListener imageviewListener) {
        this.imageviewListener = imageviewListener;
    }

    /**
     * Set by the owner through setEditButtonClick and notified when the icon is tapped on the live
     * page.
     */
    private ClickCall.EditButtonListener editButtonListener;
    public void setEditButtonClick(ClickCall.EditButtonListener editButtonListener) {
        this.editButtonListener = editButtonListener;
    }
}
