/*
 * Shows a paged list of albums under a banner carousel, with pull-to-refresh, load-more and a
 * filter screen. initData seeds the filter map and requests page 1; getChannelHotAlbumList sends
 * pageSize, the page and map, appends the returned albums to mAlbumList, rebuilds the banner URLs
 * in listImg and ends the refresh gesture. The refresh listener and onActivityResult call that
 * same request and share mAlbumList, map, pageNo and isRefresh. The adapter from initAdapter and
 * the views from initView must therefore exist before any reply arrives. Tapping an album opens
 * its details page only when the stored account is both activated and open.
 */
package com.ixlefen.ixlefen.home.fragment.homepager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.homepager.SpecialBean;
import com.ixlefen.ixlefen.call.ClickCall;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.homepager.HomePagerConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.fragment.HomeFragment;
import com.ixlefen.ixlefen.home.fragment.find.AlbumScreen;
import com.ixlefen.ixlefen.home.fragment.homepager.adapter.TestNormalAdapter;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.webview.h5.activity.H5FmChannelDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 介绍：专辑
 */

public class SpecialFragment extends BaseFragment {
    private Dialog dialog;
    private ListView specialListview;
    private MyAdapter adapter;
    /**
     * Raw list handed to the adapter; requests append to it and page-1 requests empty it first, so
     * the adapter always reads this same instance.
     */
    private List mAlbumList;

    /**
     * Filter parameters sent with every album request; resetMap fills them and the filter screen's
     * result replaces some of them.
     */
    private Map map;

    /**
     * True when the current request came from a pull-down or the initial load, false for
     * load-more; the error and failure paths use it to choose between finishRefreshing and
     * finishLoadmore. It starts true so the first request from initData is treated as a refresh.
     */
    private boolean isRefresh = true;
    private RelativeLayout relNodate;
    private ImageView imagNodate;

    private View view, view1;
    private TextView tvRefresh;

    private RollPagerView rollPagerView;
    private TestNormalAdapter normalAdapter;
    private List<String> listImg;
    private View headerView;

    /**
     * Page number that marks a fresh load: a request for it empties the list first and, on
     * success, ends the pull-down rather than load-more. pageNo starts here, load-more raises it,
     * and a failed load-more steps it back, e.g. 3 returns to 2.
     */
    private static final int FIRST_PAGE = 1;
    //第几页的数据 int
    private int loadCount = FIRST_PAGE;
    //第几页 int
    private int pageNo = 1;
    //页面大小 int
    private int pageSize = 5;

    //设置下拉刷新及上拉加载
    private TwinklingRefreshLayout refreshLayout1;
    /**
     * The layout found in initView; RefreshConfig.configRefresh returns the instance kept in
     * refreshLayout1, and every finish call goes through that one.
     */
    private TwinklingRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // settingRoll below needs rollPagerView, which only initView assigns, so initCreateView
        // must have run initView by this point.
        view = initCreateView(inflater, container, R.layout.fragment_special);

        settingRoll();
        return view;
    }

    /**
     * 初始化view
     *
     * @param view
     */
    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);

        specialListview = (ListView) view.findViewById(R.id.special_listview);
        //添加头布局
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_special_header, null);
        //轮播图
        rollPagerView = (RollPagerView) headerView.findViewById(R.id.rollpager);
        //添加头布局
        specialListview.addHeaderView(headerView);

        //暂无数据

        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.no_data, null);
        // The no_data layout supplies the four views that isNoData shows or hides.
        relNodate = (RelativeLayout) footView.findViewById(R.id.rel_nodate);
        imagNodate = (ImageView) footView.findViewById(R.id.imag_default);
        view1 = footView.findViewById(R.id.view);
        tvRefresh = (TextView) footView.findViewById(R.id.tv_refresh);

        // The no-data layout is added as a second header, so it sits between the banner and the
        // album rows.
        specialListview.addHeaderView(footView);

    }


    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Both collections must exist before the first request, because its callback appends to
        // mAlbumList and listImg.
        mAlbumList = new ArrayList();
        map = new HashMap();
        listImg = new ArrayList<>();
        // Default filters go in before page 1 is requested, since the request sends map as it
        // stands.
        resetMap();

        getChannelHotAlbumList(FIRST_PAGE);
    }


    /**
     * 初始化listener
     */
    @Override
    public void initListener() {


    }

    /**
     * Puts a starting value under each filter key. isNeedSubscribe is set only here, while
     * onActivityResult later overwrites the other five.
     */
    private void resetMap() {
        map.put("contentType", "-1");
        map.put("topicClassify", "");
        map.put("updateFrequency", "-1");
        map.put("productCycle", "-1");
        map.put("isAllowContract", "-1");
        map.put("isNeedSubscribe", "0");
    }

    //有没有数据
    private void isNoData(boolean i) {
        if (i) {
            imagNodate.setVisibility(View.VISIBLE);
            relNodate.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.VISIBLE);
        } else {
            imagNodate.setVisibility(View.GONE);
            relNodate.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            tvRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化adapter
     */
    @Override
    public void initAdapter() {
        // Binds each album row. The adapter reads mAlbumList directly, so appending to or clearing
        // that list and then calling notifyDataSetChanged updates the rows.
        adapter = new MyAdapter<SpecialBean.DataInfoEntity.AlbumListEntity>(getContext(),
                mAlbumList, R.layout.album_item) {
            @Override
            public void convert(int position, ViewHolder holder, final SpecialBean.DataInfoEntity.AlbumListEntity item) {
                holder.setTextView(R.id.tv_time, item.getPublishDate());
                holder.setTextView(R.id.tv_nick_name, item.getNickname());
                holder.setTextView(R.id.tv_title, item.getAlbumName());
                holder.setTextView(R.id.tv_text, item.getIntroduction());

                holder.setTextView(R.id.tv_subscribe, item.getSubscribeCount());
                holder.setTextView(R.id.tv_nurturing, item.getContractCount());

                final ImageView img = (ImageView) holder.getmConvertView().findViewById(R.id.iv_picture); //图片

                LinearLayout ll_total = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_total);



                // The cover is loaded through Glide only when its path is non-empty, prefixed with
                // the file-server base from SharepreferenceUtils; getCover must not return null,
                // or equals throws.
                if (!item.getCover().equals("")) {
                    Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + item.getCover()).into(img);
                }

                ll_total.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Three outcomes: activated and open starts the details page with this
                        // album's albumId; activated but not open shows the mm_notice toast; not
                        // activated sends the user to UserActivation.
                        if (SharepreferenceUtils.getActivate()) {
                            if(SharepreferenceUtils.getIsOpen()){
                            Intent intent = new Intent(getContext(), H5FmChannelDetailsActivity.class);
                            intent.putExtra("albumId", item.getAlbumId());
                            startActivity(intent);}
                            else {
                                ToastUtils.show(getContext(), getString(R.string.mm_notice));
                            }
                        } else {
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        specialListview.setAdapter(adapter);
        //获取筛选按钮的回调
        HomeFragment homeFragment = (HomeFragment) getParentFragment();
        // The parent must be a HomeFragment, or the cast above fails. Its filter button reports
        // through this listener, and a true flag opens AlbumScreen with request code 101, which
        // onActivityResult answers.
        homeFragment.setSpecialListener(new ClickCall.SpecialListener() {
            @Override
            public void getIsEdit(Boolean iseditinfo) {
                if (iseditinfo) {

                    Intent intent = new Intent(getContext(), AlbumScreen.class);
                    startActivityForResult(intent, 101);
                }
            }
        });

        // All later finish calls use the returned refreshLayout1.
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);

        //设置下拉刷新和上拉加载
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                // The list is cleared before pageNo is reset, so a pull-down never mixes old rows
                // with page 1.
                mAlbumList.clear();
                pageNo = 1;
                getChannelHotAlbumList(pageNo);

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // pageNo is raised before the call; if the reply fails, the request path lowers it
                // again, so the next load-more retries the same page.
                pageNo++;
                getChannelHotAlbumList(pageNo);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    //请求专辑列表
    private void getChannelHotAlbumList(int pageNo) {

        //请求第一页时,清空列表
        if (pageNo == FIRST_PAGE) {
            // On page 1 the old rows are dropped before the request is sent; the null checks cover
            // calls made before initData or initAdapter have run.
            if (mAlbumList != null && adapter != null) {
                mAlbumList.clear();
                adapter.notifyDataSetChanged();
            }
        }

        // The loading dialog stays up until either callback calls dismissLoading.
        dialog = StyledDialog.buildLoading("加载中...").show();

        HomePagerConn.getChannelHotAlbumList(pageSize, pageNo, map, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                // The reply can arrive after the fragment is detached. With no context, everything
                // after dismissing the dialog is skipped.
                if (getContext() == null) {
                    return;
                }

                SpecialBean bean = JSON.parseObject(data, SpecialBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // Albums are appended, so page 3 lands after pages 1 and 2. The emptiness
                    // check then counts every row loaded so far, not just this page.
                    for (int i = 0; i < bean.getData_info().getAlbumList().size(); i++) {
                        mAlbumList.add(bean.getData_info().getAlbumList()
                                .get(i));
                    }

                    if (mAlbumList == null || mAlbumList.size() == 0) {
                        isNoData(true);
                    } else {
                        isNoData(false);
                    }
                    // Banner URLs are rebuilt from every successful reply, each picture path
                    // prefixed with the file-server base, and settingRoll then installs a fresh
                    // carousel adapter over them.
                    if (listImg != null) {
                        listImg.clear();
                    }
                    for (int i = 0; i < bean.getData_info().getBannerList().size(); i++) {
                        listImg.add(SharepreferenceUtils.getAliyunFileServer() + bean.getData_info().getBannerList().get(i).getBannerPicture());
                    }
                    settingRoll();

                    // On success the pageNo parameter, not isRefresh, decides which gesture to
                    // end: page 1 sets the adapter again and ends the pull-down, and any later
                    // page ends load-more.
                    if (pageNo == FIRST_PAGE && specialListview != null) {
                        adapter.notifyDataSetChanged();
                        specialListview.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();

                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    // A 01 code ends whichever gesture is running, shows the relogin toast and
                    // sends the user to LoginActivity.
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // For any other code, or a reply that did not parse, the server message is
                    // shown when there is one. A failed load-more then steps the page counter
                    // back, e.g. a failed page 3 leaves pageNo at 2.
                    if (bean != null) {
                        ToastUtils.show(getContext(), bean.getReturn_msg());
                    }
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        if (pageNo > FIRST_PAGE) {
                            // The parameter shadows the field, so SpecialFragment.this is needed
                            // to write the counter back.
                            SpecialFragment.this.pageNo = pageNo - 1;
                        }
                        refreshLayout1.finishLoadmore();
                    }
                }

            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                // A network failure is handled like the error branch: end the active gesture and,
                // for a load-more past page 1, roll pageNo back by one.
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    if (pageNo > FIRST_PAGE) {
                        SpecialFragment.this.pageNo = pageNo - 1;
                    }
                    refreshLayout1.finishLoadmore();
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }


        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an AlbumScreen result sent back with code 101 applies, and data must then be
        // non-null. Its five extras replace the matching filters, and the list restarts from page
        // 1.
        if (requestCode == 101 && resultCode == 101) {
            map.put("isAllowContract", data.getStringExtra("isAllowContract"));
            map.put("contentType", data.getStringExtra("contentType"));
            map.put("topicClassify", data.getStringExtra("topicClassify"));
            map.put("updateFrequency", data.getStringExtra("updateFrequency"));
            map.put("productCycle", data.getStringExtra("productCycle"));
            mAlbumList.clear();
            pageNo = FIRST_PAGE;
            getChannelHotAlbumList(1);
            adapter.notifyDataSetChanged();

        }
    }


    private void settingRoll() {

        // Each call installs a new TestNormalAdapter over the current listImg; the success path
        // calls this after refilling the banner URLs so the carousel shows them.
        rollPagerView.setPlayDelay(3000);
        rollPagerView.setAnimationDurtion(1000);

        normalAdapter = new TestNormalAdapter(getContext(), listImg);

        rollPagerView.setAdapter(normalAdapter);

    }
}
