/*
 * Home tab showing the stored city, a three-page pager of hot, figure and special lists, a search
 * box and a menu icon. initData fills the location label from SharepreferenceUtils and builds the
 * pager. initAdapter records the visible page in mCurrentFragmentPosition and changes the search
 * hint to match. onClick uses that page to tag the search intent for SearchActivity and to choose
 * which registered edit listener the menu icon calls. When the account is not activated, the menu
 * icon opens UserActivation instead.
 */
package com.ixlefen.ixlefen.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyFragmentAdapter;
import com.ixlefen.ixlefen.call.ClickCall;
import com.ixlefen.ixlefen.home.fragment.homepager.FigureFragment;
import com.ixlefen.ixlefen.home.fragment.homepager.HotFragment;
import com.ixlefen.ixlefen.home.fragment.homepager.SearchActivity;
import com.ixlefen.ixlefen.home.fragment.homepager.SpecialFragment;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.TabUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 首页的Fragment
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Edit listeners registered by the owner through the setters below; the menu icon calls the
     * one that matches the current page.
     */
    private ClickCall.HotListener hotListener;
    private ClickCall.FigureListener figureListener;
    private ClickCall.SpecialListener specialListener;

    private ImageView imgMenu;
    private View view;
    /**
     * Shows the province and city string saved by HomeActivity; it keeps its layout text when an
     * empty string is stored.
     */
    private TextView location;
    private TabLayout tabHome;
    private ViewPager vpaerHome;
    private List<Fragment> homeFragList;

    private EditText mSearchEt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_home);
        return view;
    }

    @Override
    public void initView(View view) {
        location = view.findViewById(R.id.location);
        vpaerHome = view.findViewById(R.id.vpager_home);
        tabHome = view.findViewById(R.id.tab_home);
        imgMenu = view.findViewById(R.id.img_menu_home);
        mSearchEt = view.findViewById(R.id.et_search);
        // The search box never takes focus or input, so a tap reaches onClick and opens
        // SearchActivity instead of a keyboard.
        mSearchEt.setFocusable(false);
        mSearchEt.setFocusableInTouchMode(false);
        mSearchEt.setClickable(true);
    }

    @Override
    public void initData() {
        if (!"".equals(SharepreferenceUtils.getLocation())) {//判断是否定位成功
            // Read only here, so a location saved later by HomeActivity shows up only after
            // initData runs again.
            location.setText(SharepreferenceUtils.getLocation());
        }
        homeFragList = new ArrayList<Fragment>();
        homeFragList.add(new HotFragment());
        homeFragList.add(new FigureFragment());
        homeFragList.add(new SpecialFragment());
        // Titles pair with homeFragList by index.
        String[] titles = {getString(R.string.home_tab_name1), getString(R.string.home_tab_name2), getString(R.string.home_tab_name3)};
        MyFragmentAdapter dataPagerAdapter = new MyFragmentAdapter(getChildFragmentManager(), homeFragList, titles);
        tabHome.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn));
        vpaerHome.setAdapter(dataPagerAdapter);
        tabHome.setupWithViewPager(vpaerHome);
        // A limit of 2 with three pages keeps all three pages alive once created.
        vpaerHome.setOffscreenPageLimit(2);
        TabUtils.setIndicator(tabHome, 30, 30);
    }

    @Override
    public void initListener() {
        imgMenu.setOnClickListener(this);
        mSearchEt.setOnClickListener(this);
    }

    @Override
    public void initAdapter() {
        vpaerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0) {
                    mCurrentFragmentPosition = 0;
                    mSearchEt.setHint(R.string.search_hot);
                } else if (position == 1) {
                    mCurrentFragmentPosition = 1;
                    mSearchEt.setHint(R.string.search_hot);
                } else if (position == 2) {
                    mCurrentFragmentPosition = 2;
                    mSearchEt.setHint(R.string.search_album);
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


    public void setHotListener(ClickCall.HotListener hotListener) {
        this.hotListener = hotListener;
    }

    public void setFigureListener(ClickCall.FigureListener figureListener){
        this.figureListener = figureListener;
    }

    public void setSpecialListener(ClickCall.SpecialListener specialListener){
        this.specialListener = specialListener;
    }

    /**
     * Stays -1 until the first pager scroll; until then the menu icon calls no listener.
     */
    private int mCurrentFragmentPosition = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                    Intent intent = new Intent(getContext(),SearchActivity.class);
                    // The type extra follows the tracked page; for example, after a swipe to the
                    // third page it is album, and before any scroll it is empty.
                    switch (mCurrentFragmentPosition){
                        case -1:
                            intent.putExtra("type","");
                            break;
                        case 0:
                            intent.putExtra("type","hot");
                            break;
                        case 1:
                            intent.putExtra("type","figure");
                            break;
                        case 2:
                            intent.putExtra("type","album");
                            break;
                    }
                    startActivity(intent);
                break;
            case R.id.img_menu_home:
                // When the account is activated, the current page's listener must already have
                // been set through its setter; otherwise the user is sent to UserActivation.
                if (SharepreferenceUtils.getActivate()) {
                    if (mCurrentFragmentPosition == 0){
                        hotListener.getIsEdit(true);
                    }else if ( mCurrentFragmentPosition == 1){
                        figureListener.getIsEdit(true);
                    }else if(mCurrentFragmentPosition == 2){
                        specialListener.getIsEdit(true);
                    }
                } else {
                    Intent userIntent = new Intent(getContext(), UserActivation.class);
                    startActivity(userIntent);
                }
                break;
        }


    }

}
