/*
 * Hosts three tabs in a ViewPager linked to a TabLayout, with a banner carousel above them: invite
 * friends, FriendsGradeFragment, and the invitation ranking. initData builds the fragments and
 * pairs them with titles by index. Each onResume requests the banner list, turns the picture paths
 * into full URLs in listImg, and rebuilds the carousel adapter from them.
 */
package com.ixlefen.ixlefen.home.fragment.me.recommend;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jude.rollviewpager.RollPagerView;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyFragmentAdapter;
import com.ixlefen.ixlefen.bean.recommend.BannerListBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.recommend.RecommendConn;
import com.ixlefen.ixlefen.home.fragment.homepager.adapter.TestNormalAdapter;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.TabUtils;
import com.ixlefen.ixlefen.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐Activity
 */
public class Recommend extends BaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * The fragment at each index is paired with the title at the same index in titles.
     */
    private List<Fragment> mInviteList;
    private RollPagerView rollPagerView;
    private List<String> listImg;
    private TestNormalAdapter normalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_recommend);
    }

    @Override
    public void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vpager_invite);
        mTabLayout = (TabLayout) findViewById(R.id.tab_invite);
        rollPagerView = (RollPagerView) findViewById(R.id.rollpager);
    }

    @Override
    public void initData() {
        mInviteList = new ArrayList<>();
        listImg=new ArrayList<>();
        mInviteList.add(new InviteFriendsFragment());
        mInviteList.add(new FriendsGradeFragment());
        mInviteList.add(new InviteListFragment());
        String[] titles = {getString(R.string.invite_tab_name1), getString(R.string.invite_tab_name2), getString(R.string.invite_tab_name3)};
        MyFragmentAdapter dataPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mInviteList, titles);
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn));
        mViewPager.setAdapter(dataPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // With three pages, a limit of 2 keeps every other page within reach of the selected one,
        // so no tab's fragment view is torn down while switching.
        mViewPager.setOffscreenPageLimit(2);
        TabUtils.setIndicator(mTabLayout, 30, 30);

    }

    @Override
    public void setListener() {
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banners are fetched again on every resume.
        getBannerList();

    }

    //轮播图
    private void getBannerList() {
        // The argument "6" is passed to the request as it stands.
        RecommendConn.getBannerList("6", new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                BannerListBean bean = JSON.parseObject(data, BannerListBean.class);
                // Cleared before refilling, so repeated resumes do not accumulate duplicate URLs.
                if (listImg != null) {
                    listImg.clear();
                }
                // The carousel is rebuilt only when the reply contains a banner list.
                if (bean.getData_info() != null&&bean.getData_info().getBannerList()!=null) {
                    for (int i = 0; i < bean.getData_info().getBannerList().size(); i++) {
                        // Each URL is the file server base followed by the banner's picture path.
                        listImg.add(SharepreferenceUtils.getAliyunFileServer() + bean.getData_info().getBannerList().get(i).getBannerPicture());
                    }
                    settingRoll();
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(Recommend.this, getResources().getString(R.string.network_fail));

            }
        });

    }
    private void settingRoll() {
        // Slides advance every 3000 ms, and each transition animates for 1000 ms.
        rollPagerView.setPlayDelay(3000); //设置播放时间间隔
        rollPagerView.setAnimationDurtion(1000); //设置切换动画时长
        //设置适配器
        normalAdapter = new TestNormalAdapter(this, listImg);


        rollPagerView.setAdapter(normalAdapter);

    }


}
