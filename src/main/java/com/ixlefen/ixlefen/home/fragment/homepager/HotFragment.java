/*
 * Shows a paged list of hot members under a banner carousel, with a button that swaps in a
 * different set and a filter screen that narrows the list. getHotMemberList is the central loader:
 * pull-to-refresh, load-more and a returning filter result all call it with a page number. It
 * appends rows to mHotList, rebuilds the banner from listImg and closes the matching refresh
 * indicator. The filter values live in map and are sent with every page request, so they stay in
 * force across later refreshes until HotScreen returns new ones. initData needs the header views
 * found in initView, and initAdapter needs the lists created in initData.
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

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.homepager.HotBean;
import com.ixlefen.ixlefen.call.ClickCall;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.homepager.HomePagerConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.fragment.HomeFragment;
import com.ixlefen.ixlefen.home.fragment.homepager.adapter.TestNormalAdapter;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.home.fragment.tourist.PersonalHomepage;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最热
 */
public class HotFragment extends BaseFragment {
    private ListView lvHomeHot;
    private MyAdapter adapter;
    private View view,headerView;
    /**
     * Rows shown by the list; this list is handed to MyAdapter in initAdapter, and every loader
     * clears and refills it in place, then calls notifyDataSetChanged.
     */
    private List mHotList;
    private Dialog gloablDialog;
    private RollPagerView rollPagerView;
    private TestNormalAdapter normalAdapter;
    /**
     * Full banner image URLs, each built as the file server base plus one banner's picture path;
     * cleared and rebuilt on every successful load.
     */
    private List<String> listImg;
    /**
     * Never assigned. The error paths choose which indicator to finish from the requested page.
     */
    private boolean isRefresh = true;
    private static final int FIRST_PAGE = 1;
    /**
     * Last page requested: load-more increments it before requesting, refresh and new filters
     * reset it to FIRST_PAGE, and finishLoading steps it back after a failed load-more.
     */
    private int pageNo = FIRST_PAGE;
    private int pageSize = 10;
    private TwinklingRefreshLayout refreshLayout,refreshLayout1;
    /**
     * Filter sent with each hot-list request under the keys classifys, gender and permanentPlace;
     * initData sets all three to empty strings and onActivityResult overwrites them.
     */
    private Map map;
    private LinearLayout llChangeAnother;
    private int count=1;
    private RelativeLayout relNodate;
    private ImageView imagNodate;
    private View view1;
    private TextView tvRefresh;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_hot);
        return view;
    }

    @Override
    public void initView(View view) {
        lvHomeHot = (ListView)view.findViewById(R.id.lv_home_hot);
        //轮播图
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hot_header,null);
        rollPagerView = (RollPagerView)headerView.findViewById(R.id.rollpager);
        //换一换
        llChangeAnother = (LinearLayout) headerView.findViewById(R.id.ll_change_another);
        //给ListView设置头布局
        lvHomeHot.addHeaderView(headerView);

        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.no_data,null);
        relNodate = (RelativeLayout)footView.findViewById(R.id.rel_nodate);
        imagNodate = (ImageView) footView.findViewById(R.id.imag_default);
        view1 = footView.findViewById(R.id.view);
        tvRefresh = (TextView) footView.findViewById(R.id.tv_refresh);
        // The no-data layout is added as a second list header, so the empty-state placeholder sits
        // directly under the banner rather than after the rows; isNoData shows or hides its parts.
        lvHomeHot.addHeaderView(footView);

        refreshLayout = (TwinklingRefreshLayout)view.findViewById(R.id.refresh);
        // 使用自定义的HeaderView
        BezierLayout headerView = new BezierLayout(getContext());
        // A Bezier header replaces the default pull-down header; the local headerView shadows the
        // banner header field of the same name.
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setMaxHeadHeight(140);
        //隐藏底部越界回弹
        refreshLayout.setOverScrollBottomShow(false);
    }

    @Override
    public void initData() {
        mHotList = new ArrayList();
        listImg = new ArrayList<>();
        map = new HashMap();
        map.put("classifys","");
        map.put("gender","");
        map.put("permanentPlace","");

        // Asks the server for a switched hot list; on success it replaces rows and banners
        // wholesale instead of appending, and it finishes no refresh indicator.
        llChangeAnother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gloablDialog = StyledDialog.buildLoading("加载中...").show();
                HomePagerConn.getSwitchHotMemberList(new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                        StyledDialog.dismiss(gloablDialog);
                        // The loading dialog is dismissed before this check so it never stays up;
                        // returning early matters because the toasts and getString below need an
                        // attached fragment.
                        if (getContext() == null) {
                            return;
                        }

                        HotBean bean = JSON.parseObject(data, HotBean.class);
                        // Return code "00" is success, "01" sends the user to LoginActivity to
                        // sign in again, and any other code shows the server's return_msg.
                        if (bean.getData_info() != null && "00".equals(bean.getReturn_code())) {
                            mHotList.clear();
                            for (int i = 0; i <bean.getData_info().getHotMemberList().size(); i++){
                                mHotList.add(bean.getData_info().getHotMemberList().get(i));
                            }
                            if (mHotList != null && mHotList.size() != 0) {
                                isNoData(false);
                            } else {
                                isNoData(true);
                            }
                            if(listImg!=null){
                                listImg.clear();
                            }
                            for (int i = 0; i<bean.getData_info().getBannerList().size(); i++){
                                listImg.add(SharepreferenceUtils.getAliyunFileServer()+bean.getData_info().getBannerList().get(i).getBannerPicture());
                            }
                            settingRoll();
                            ToastUtils.show(getContext(),"更换成功");
                            adapter.notifyDataSetChanged();
                            // Setting the adapter again makes the ListView rebuild its rows from
                            // the start of the new list.
                            lvHomeHot.setAdapter(adapter);
                        }else if (bean != null && "01".equals(bean.getReturn_code())){
                            ToastUtils.show(getContext(),getString(R.string.relogin));
                            startActivity(new Intent(getContext(),LoginActivity.class));
                        }else if (bean != null) {
                            ToastUtils.show(getContext(),bean.getReturn_msg());
                        }
                    }

                    @Override
                    public void fail(String data) {
                        if (getContext() == null) {
                            return;
                        }
                        ToastUtils.show(getContext(),getResources().getString(R.string.network_fail));
                        StyledDialog.dismiss(gloablDialog);
                    }
                });
            }
        });
    }


    @Override
    public void initListener() {
    }

    @Override
    public void initAdapter() {
        // Binds one hot member per row; mHotList must therefore hold HotMemberListEntity items,
        // which is what both loaders add.
        adapter = new MyAdapter<HotBean.DataInfoEntity.HotMemberListEntity>(getContext(),mHotList,R.layout.item_listview_home_hot) {

            @Override
            public void convert(int position,ViewHolder holder, final HotBean.DataInfoEntity.HotMemberListEntity item) {
                holder.setTextView(R.id.tv_location, item.getPositionCity());
                holder.setTextView(R.id.nick_name, item.getNickname());
                holder.setTextView(R.id.tv_job, item.getOccupation());
                holder.setTextView(R.id.tv_label, item.getHonor1());
                holder.setTextView(R.id.tv_good_at, item.getGoodField());
                LinearLayout llTotal = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_total);
                ImageView imageView = (ImageView) holder.getmConvertView().findViewById(R.id.icon);
                // An empty headSculpture loads the bundled icon; otherwise the stored path is
                // appended to the file server base to form the image URL.
                if (!item.getHeadSculpture().equals("")) {
                    Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture()).into(imageView);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon).into(imageView);
                }
                llTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // Only activated accounts may open a member's homepage, which receives the
                       // memberId under "id"; other users are sent to UserActivation instead.
                       if(SharepreferenceUtils.getActivate()){
                           Intent intent = new Intent(getContext(), PersonalHomepage.class);
                           intent.putExtra("id", item.getMemberId());
                           startActivity(intent);
                       }else {
                           Intent intent = new Intent(getContext(), UserActivation.class);
                           startActivity(intent);
                       }
                    }
                });
            }
        };
        //网络请求
        getHotMemberList(FIRST_PAGE);
        lvHomeHot.setAdapter(adapter);
        // The cast requires this fragment to be a child of HomeFragment; the parent's edit action
        // opens HotScreen with request code 100, which onActivityResult matches.
        HomeFragment homeFragment = (HomeFragment)getParentFragment();
        homeFragment.setHotListener(new ClickCall.HotListener() {
            @Override
            public void getIsEdit(Boolean isEdit) {
                if(isEdit){
                    startActivityForResult(new Intent(getContext(), HotScreen.class),100);
                }
            }
        });

        refreshLayout1 = RefreshConfig.configRefresh(getContext(),refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-down empties the rows and restarts paging at page 1, so the response
                // replaces rather than extends the list.
                mHotList.clear();
                pageNo = FIRST_PAGE;
                getHotMemberList(pageNo);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: with pageNo 2 a pull-up requests page 3; if that fails,
                // finishLoading(3) moves pageNo back to 2 so the next pull-up asks for page 3
                // again.
                pageNo++;
                getHotMemberList(pageNo);

            }
        });
    }


    /**
     * 设置第三方插件轮播图
     */
    private void settingRoll() {
        //设置播放时间间隔
        rollPagerView.setPlayDelay(3000);
        //设置动画时长
        rollPagerView.setAnimationDurtion(1000);
        //设置适配器
        normalAdapter = new TestNormalAdapter(getContext(),listImg);
        // Each call builds a fresh TestNormalAdapter over listImg, so the carousel restarts with
        // the current banners, advancing every 3000 ms with a 1000 ms slide animation.
        rollPagerView.setAdapter(normalAdapter);
    }




    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 最热界面
     * @param pageNo
     */
    private void getHotMemberList(int pageNo){
        // Page 1 clears the rows before the request goes out, so a refresh or new filter never
        // mixes old rows with new ones; later pages only append.
        if (pageNo == FIRST_PAGE && mHotList != null &&adapter != null ) {
            mHotList.clear();
            adapter.notifyDataSetChanged();
        }
        gloablDialog = StyledDialog.buildLoading("加载中...").show();
        // pageNo here is the parameter, not the field; the callbacks use this captured value to
        // decide which indicator to finish and whether to roll the field back.
        HomePagerConn.getHotMemberList(pageSize, pageNo,map, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismiss(gloablDialog);
                if (getContext() == null) {
                    return;
                }

                HotBean bean = JSON.parseObject(data, HotBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    for (int i = 0; i <bean.getData_info().getHotMemberList().size(); i++){
                        mHotList.add(bean.getData_info().getHotMemberList().get(i));
                    }
                    //刷新适配器
                    adapter.notifyDataSetChanged();
                    if (mHotList != null && mHotList.size() != 0) {
                        isNoData(false);
                    } else {
                        isNoData(true);
                    }
                    if(listImg!=null){
                        listImg.clear();
                    }
                    for (int i = 0; i<bean.getData_info().getBannerList().size(); i++){
                        listImg.add(SharepreferenceUtils.getAliyunFileServer()+bean.getData_info().getBannerList().get(i).getBannerPicture());
                    }
                    //轮播图
                    settingRoll();
                    //适配器适配数据
                    if (pageNo == FIRST_PAGE && lvHomeHot != null) {
                        adapter.notifyDataSetChanged();
                        lvHomeHot.setAdapter(adapter);
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                }else if (bean != null && "01".equals(bean.getReturn_code())){
                    // The indicator is finished before leaving for LoginActivity so it does not
                    // keep spinning.
                    finishLoading(pageNo);
                    ToastUtils.show(getContext(),getString(R.string.relogin));
                    startActivity(new Intent(getContext(),LoginActivity.class));
                }else {
                    if (bean != null) {
                        ToastUtils.show(getContext(),bean.getReturn_msg());
                    }
                    finishLoading(pageNo);
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismiss(gloablDialog);
                if (getContext() == null) {
                    return;
                }
                // A network failure also rolls back a failed load-more page through finishLoading
                // before the toast.
                finishLoading(pageNo);
                ToastUtils.show(getContext(),getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * Ends the indicator for a failed request; for later pages it moves pageNo back by one only
     * when the field still equals the failed page, so a refresh that reset pageNo meanwhile is
     * kept. Example: field 3 and page 3 fails gives 2; field reset to 1 and page 3 fails leaves 1.
     */
    private void finishLoading(int page) {
        if (page == FIRST_PAGE) {
            refreshLayout1.finishRefreshing();
        } else {
            if (pageNo == page) {
                pageNo--;
            }
            refreshLayout1.finishLoadmore();
        }
    }

    /**
     * 没有数据时候的提示
     * @param flag
     */
    private void isNoData(boolean flag) {
        // All four placeholder views switch together: visible when the row list is empty, gone
        // otherwise.
        if (flag){
            imagNodate.setVisibility(View.VISIBLE);
            relNodate.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.VISIBLE);
        }else {
            imagNodate.setVisibility(View.GONE);
            relNodate.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            tvRefresh.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the HotScreen launch above, and result code 100 is what
        // HotScreen sets on submit; any other result, such as leaving with back, keeps the current
        // filters.
        if (requestCode == 100 && resultCode ==100){
            // HotScreen always supplies all three extras, using an empty string for any field left
            // unset.
            map.put("classifys",data.getStringExtra("classifys"));
            map.put("gender",data.getStringExtra("gender"));
            map.put("permanentPlace",data.getStringExtra("permanentPlace"));
            // New filters restart paging at page 1 so the list shows only rows matching them.
            mHotList.clear();
            pageNo = FIRST_PAGE;
            getHotMemberList(FIRST_PAGE);
            adapter.notifyDataSetChanged();

        }
    }
}
