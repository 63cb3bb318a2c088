/*
 * Shows a paged list of albums the user has subscribed to or contracted, lets the user subscribe,
 * contract or cancel either from each row, and opens an album's detail page. Pages are fetched
 * through FmConn into the shared list, which the MyAdapter built in initAdapter renders;
 * pull-to-refresh goes back to page one while load-more moves pageNo forward. Each row's check
 * boxes are put back to their old state on click and switch to the new state only after the server
 * answers with return code "00". At that point the matching flag and count in list are updated,
 * and a cancel that leaves a row with neither flag removes it. initData must have created list,
 * and initView must have found the views, before initAdapter runs.
 */
package com.ixlefen.ixlefen.home.fragment.fm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.bean.fm.ChannelAlbumBean;
import com.ixlefen.ixlefen.bean.homepager.AlbumInfo;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.fm.FmConn;
import com.ixlefen.ixlefen.call.homepager.HomePagerConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.fragment.me.assetcenter.RechargeActivity;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserUpgrade;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.DialogUtils;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.webview.h5.activity.H5FmChannelDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已订阅/包养的专辑列表
 */

public class BookedAlbumFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Backing data for adapter, changed by paging and by every subscribe or contract callback; row
     * positions captured when a row is bound index into it.
     */
    private List<ChannelAlbumBean.DataInfoEntity.AlbumListEntity> list;
    private MyAdapter adapter;
    /**
     * Raw map of filter values filled by resetMap.
     */
    private Map map;
    private View view;
    private View view1;
    /**
     * Holds the loading dialog shown for each page request.
     */
    private Dialog dialog;
    private ListView lvBookedFm;
    private TwinklingRefreshLayout refreshLayout;
    private RelativeLayout relNodate;
    private ImageView imagNodate;
    private TextView tvRefresh;

    /**
     * Page number treated as the start; a request for it also clears list first.
     */
    private static final int FIRST_PAGE = 1;

    /**
     * Chooses which finish call ends the refresh layout's animation when a page request fails or
     * returns an error code; set true by pull-down and the retry text, false by load-more.
     */
    private boolean isRefresh = true;
    private int loadCount = 1;
    /**
     * Last page requested; load-more increments it before the call and failed calls roll it back.
     */
    private int pageNo = 1;
    /**
     * Number of albums asked for per page request.
     */
    private int pageSize = 5;
    /**
     * Layout returned by RefreshConfig.configRefresh; it carries the refresh listener and is the
     * one finished on the error paths.
     */
    private TwinklingRefreshLayout refreshLayout1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view from initCreateView is kept in view and returned as this fragment's root.
        view = initCreateView(inflater, container, R.layout.fragment_booked_album);
        return view;
    }

    @Override
    public void initView(View view) {
        // Binds ButterKnife to this fragment; onDestroyView unbinds it.
        ButterKnife.bind(this, view);
        // StyledDialog is given the context here, before getChannelAlbumList uses it to build its
        // loading dialog.
        StyledDialog.init(getContext());
        lvBookedFm = (ListView) view.findViewById(R.id.lv_booked_fm);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        imagNodate = (ImageView) view.findViewById(R.id.imag_default);
        relNodate = (RelativeLayout) view.findViewById(R.id.rel_nodate);
        // Extra view that isShow toggles together with the other empty-state views.
        view1 = (View) view.findViewById(R.id.view);
        tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
    }

    @Override
    public void initData() {
        // map and list are created here, so this must run before initAdapter hands list to the
        // adapter.
        map = new HashMap();
        list = new ArrayList<>();
        resetMap();
        // Null check because tvRefresh is only set if initView found the view.
        if (tvRefresh != null) {
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the coming request as a refresh so error paths end the refresh
                    // animation rather than load-more.
                    isRefresh=true;
                    if (list != null) {
                        list.clear();
                    }
                    // Resetting the field makes later load-more steps count on from the first page
                    // again.
                    pageNo = FIRST_PAGE;      // 刷新加载第一页
                    getChannelAlbumList(pageNo);
                }
            });
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * 重置筛选框
     */
    private void resetMap() {
        // Every filter key gets its neutral value except isNeedSubscribe, which is "1";
        // topicClassify is left empty.
        map.put("contentType", "-1");
        map.put("topicClassify", "");
        map.put("updateFrequency", "-1");
        map.put("productCycle", "-1");
        map.put("isAllowContract", "-1");
        map.put("isNeedSubscribe", "1");
    }

    /**
     * Shows the empty-state image, container, extra view and retry text together when show is
     * true, and hides all four otherwise.
     */
    private void isShow(boolean show) {
        // Returns without change if any of the four views was not found, so no call is made on a
        // null view.
        if (imagNodate == null || relNodate == null || view1 == null || tvRefresh == null) {
            return;
        }
        if (show) {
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

    @Override
    public void onClick(View view) {
        // Only the retry text is handled; it fetches the first page, which also clears the list.
        switch (view.getId()) {
            case R.id.tv_refresh:
                //重新获取数据
                getChannelAlbumList(FIRST_PAGE);
                break;
        }
    }

    @Override
    public void initAdapter() {
        // Builds the row adapter over the shared list; each convert call rebinds texts, cover and
        // the two check boxes and installs fresh click listeners that capture that row's item,
        // position and boxes.
        adapter = new MyAdapter<ChannelAlbumBean.DataInfoEntity.AlbumListEntity>(getContext(), list, R.layout.item_fm_booked) {
            @Override
            public void convert(final int position, ViewHolder holder, final ChannelAlbumBean.DataInfoEntity.AlbumListEntity item) {
                //专辑名称
                holder.setTextView(R.id.tv_albumName, item.getAlbumName());
                // 专辑简介
                holder.setTextView(R.id.tv_introduction, item.getIntroduction());
                // 已包养
                holder.setTextView(R.id.tv_nurturing, item.getContractCount());
                // 已订阅
                holder.setTextView(R.id.tv_subscribe, item.getSubscribeCount());
                // The caption is set unconditionally here and then overwritten below, where a null
                // or empty caption is replaced by a no-update label.
                holder.setTextView(R.id.tv_lastContent, item.getLastContent().getCaption());
                // Contract and subscribe boxes are looked up from the row view so their listeners
                // can reset their checked state.
                final CheckBox mContractCb = (CheckBox) holder.getmConvertView().findViewById(R.id.contract);
                final CheckBox mSubscribeCb = (CheckBox) holder.getmConvertView().findViewById(R.id.subscribe);
                final LinearLayout llTotal=(LinearLayout)holder.getmConvertView().findViewById(R.id.ll_total);
                //最新发布
                if (item.getLastContent().getCaption() != null && !item.getLastContent().getCaption().equals("")) {
                    holder.setTextView(R.id.tv_lastContent, item.getLastContent().getCaption());
                } else {
                    holder.setTextView(R.id.tv_lastContent, "暂无更新");
                }
                //专辑封面
                ImageView img = (ImageView) holder.getmConvertView().findViewById(R.id.img_booked_fm);
                // The cover URL is the file server prefix plus the item's relative cover path; an
                // empty path skips the Glide load.
                if (!item.getCover().equals("")) {
                    Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + item.getCover()).into(img);
                }
                // When the open flag from preferences is false, both boxes are made INVISIBLE
                // rather than GONE, so they still take up room in the row.
                if (SharepreferenceUtils.getIsOpen()) {
                    mContractCb.setVisibility(View.VISIBLE);
                    mSubscribeCb.setVisibility(View.VISIBLE);
                } else {
                    mContractCb.setVisibility(View.INVISIBLE);
                    mSubscribeCb.setVisibility(View.INVISIBLE);
                }
                // Tapping the row body repeats the open check: open and activated opens the album
                // detail page with albumId, open but not activated goes to UserActivation, and
                // closed hides the boxes and shows a notice.
                llTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SharepreferenceUtils.getIsOpen()) {
                            mContractCb.setVisibility(View.VISIBLE);
                            mSubscribeCb.setVisibility(View.VISIBLE);
                            if (SharepreferenceUtils.getActivate()) {
                                Intent intent = new Intent(getContext(), H5FmChannelDetailsActivity.class);
                                intent.putExtra("albumId", item.getAlbumId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), UserActivation.class);
                                startActivity(intent);
                            }
                        } else {
                            mContractCb.setVisibility(View.INVISIBLE);
                            mSubscribeCb.setVisibility(View.INVISIBLE);
                            ToastUtils.show(getContext(), getString(R.string.mm_notice));
                        }

                    }
                });
                // Three states: isAllowContract "0" gives a checked, disabled box with the plain
                // label; isContract "1" gives a checked, enabled box with the cancel label;
                // anything else gives an unchecked, enabled box.
                if ("0".equals(item.getIsAllowContract())) {
                    mContractCb.setChecked(true);
                    mContractCb.setEnabled(false);
                    mContractCb.setText("包养");
                } else if (item.getIsContract().equals("1")) {
                    mContractCb.setChecked(true);
                    mContractCb.setEnabled(true);
                    mContractCb.setText("取消包养");
                } else {
                    mContractCb.setEnabled(true);
                    mContractCb.setChecked(false);
                    mContractCb.setText("包养");
                }
                // A CheckBox toggles itself before its click listener runs, so isChecked here is
                // the state the user asked for; the listener puts the old state back and changes
                // it only after the server confirms.
                mContractCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断是否激活
                        if (SharepreferenceUtils.getActivate()) {
                            // Checked now means the box was unchecked and the user wants to
                            // contract; the box goes back to unchecked while the dialog or prompt
                            // is handled.
                            if (mContractCb.isChecked()) {
                                // Activation level "1" opens the contract dialog, level "0" shows
                                // the DialogUtils prompt, and any other or null level does nothing
                                // beyond leaving the box unchecked.
                                mContractCb.setChecked(false);
                                //判断等级
                                if (SharepreferenceUtils.getActivateLevel() != null && "1".equals(SharepreferenceUtils.getActivateLevel())) {
                                    //包养
                                    showContractDialog(mContractCb, item.getAlbumId(), position);
                                } else if (SharepreferenceUtils.getActivateLevel() != null && "0".equals(SharepreferenceUtils.getActivateLevel())) {
                                    mContractCb.setChecked(false);
                                    DialogUtils.showDialog(getContext());

                                }
                                mContractCb.setChecked(false);
                            } else {
                                // Unchecked now means the user tapped a contracted box; it is
                                // rechecked until the cancel request succeeds.
                                mContractCb.setChecked(true);
                                //取消包养
                                new AlertDialog.Builder(getContext()).setMessage("是否取消包养？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancels the contract for this album; this file passes
                                        // "2" for contract cancels, while the subscribe cancel
                                        // below passes "1".
                                        HomePagerConn.getChannelAlbumCancelSubscribe(item.getAlbumId(), "2", new ConnCall.DataCall() {
                                            @Override
                                            public void success(final String data) {
                                                // Drops the response if the fragment is no longer
                                                // attached, since the toasts and resources below
                                                // need a context.
                                                if (getContext() == null) {
                                                    return;
                                                }
                                                final ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                                                if (bean != null && "00".equals(bean.getReturn_code())) {
                                                    ToastUtils.show(getContext(), "取消成功");
                                                    // Updates the item at the bound position, then
                                                    // decrements its count string, so "5" becomes "4".
                                                    list.get(position).setIsContract("0");

                                                    String contractCount=list.get(position).getContractCount();
                                                    int  mContractCount=Integer.parseInt(contractCount);
                                                    list.get(position).setContractCount((mContractCount-1)+"");

                                                    // An album with neither a contract nor a
                                                    // subscription no longer belongs on this list, so it
                                                    // is removed and notifyDataSetChanged redraws the
                                                    // rest.
                                                    if (list.get(position).getIsContract().equals("0") && list.get(position).getIsSubscribe().equals("0")) {
                                                        list.remove(position);
                                                    }
                                                    mContractCb.setChecked(false);
                                                    mContractCb.setText("包养");
                                                    adapter.notifyDataSetChanged();

                                                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                                    // Return code "01" shows the re-login message and
                                                    // opens LoginActivity.
                                                    ToastUtils.show(getContext(), getString(R.string.relogin));
                                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                                } else {
                                                    // Any other code puts back the checked cancel state
                                                    // and shows the server message.
                                                    mContractCb.setChecked(true);
                                                    mContractCb.setText("取消包养");
                                                    ToastUtils.show(getContext(), bean.getReturn_msg());
                                                }

                                            }

                                            @Override
                                            public void fail(String data) {
                                                if (getContext() == null) {
                                                    return;
                                                }
                                                // Network failure only shows a toast; the box was
                                                // already rechecked before the dialog appeared.
                                                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                                            }
                                        });
                                    }
                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining leaves the box in the checked state set before
                                        // the dialog.
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        } else {
                            // Not activated: the box is reset and the user is sent to the
                            // activation page.
                            mContractCb.setChecked(false);
                            // 跳转激活页
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }
                    }
                });
                //订阅
                if (item.getIsSubscribe().equals("1")) {
                    // The subscribe box mirrors isSubscribe: "1" gives a checked box with the
                    // cancel label, any other value gives the subscribe label.
                    mSubscribeCb.setChecked(true);
                    mSubscribeCb.setText("取消订阅");
                } else {
                    mSubscribeCb.setChecked(false);
                    mSubscribeCb.setText("订阅");
                }
                // Same self-toggle rule as the contract box: isChecked is the state the user asked
                // for.
                mSubscribeCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断是否激活
                        if (SharepreferenceUtils.getActivate()) {
                            // Request to subscribe: the box is reset to unchecked and the
                            // subscribe dialog loads the album details.
                            if (mSubscribeCb.isChecked()) {
                                mSubscribeCb.setChecked(false);
                                showSubscribeDialog(mSubscribeCb, item.getAlbumId(), position);
                            } else {
                                //判断等级
                                if (SharepreferenceUtils.getActivateLevel() != null && SharepreferenceUtils.getActivateLevel().equals("0")) {
                                    // Level "0" users trying to cancel are sent to UserUpgrade and
                                    // the box stays checked.
                                    startActivity(new Intent(getContext(), UserUpgrade.class));
                                    mSubscribeCb.setChecked(true);
                                } else {
                                    mSubscribeCb.setChecked(true);
                                    //取消订阅
                                    new AlertDialog.Builder(getContext()).setMessage("是否取消订阅？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancel request with the "1" type argument this file
                                            // uses for subscriptions.
                                            HomePagerConn.getChannelAlbumCancelSubscribe(item.getAlbumId(), "1", new ConnCall.DataCall() {
                                                @Override
                                                public void success(String data) {
                                                    if (getContext() == null) {
                                                        return;
                                                    }
                                                    ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                                                    if (bean != null && "00".equals(bean.getReturn_code())) {
                                                        ToastUtils.show(getContext(), "取消成功");
                                                        // Marks the row unsubscribed and decrements its
                                                        // count, so "12" becomes "11", before the removal
                                                        // check.
                                                        list.get(position).setIsSubscribe("0");
                                                        String subscribeCount=list.get(position).getSubscribeCount();
                                                        int  mContractCount=Integer.parseInt(subscribeCount);
                                                        list.get(position).setSubscribeCount((mContractCount-1)+"");
                                                        mSubscribeCb.setChecked(false);
                                                        mSubscribeCb.setText("订阅");

                                                        // Same removal rule as the contract cancel: with
                                                        // neither flag left the row goes.
                                                        if (list.get(position).getIsContract().equals("0") && list.get(position).getIsSubscribe().equals("0")) {
                                                            list.remove(position);
                                                        }
                                                        adapter.notifyDataSetChanged();
                                                    } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                                        ToastUtils.show(getContext(), getString(R.string.relogin));
                                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                                    } else if (bean != null) {
                                                        // Any other code shows the server message and the
                                                        // box stays checked; a null bean changes nothing.
                                                        ToastUtils.show(getContext(), bean.getReturn_msg());
                                                    }
                                                }

                                                @Override
                                                public void fail(String data) {
                                                    if (getContext() == null) {
                                                        return;
                                                    }
                                                    ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                                                }
                                            });
                                        }
                                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }
                            }
                        } else {
                            // Not activated: the box is reset and the activation page is opened.
                            mSubscribeCb.setChecked(false);
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        // The first page is requested once the adapter exists, so the first-page branch in
        // getChannelAlbumList can clear list and notify it.
        getChannelAlbumList(1);
        lvBookedFm.setAdapter(adapter);
        // The layout returned by RefreshConfig.configRefresh for refreshLayout is the one that
        // gets the listener below.
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-down goes back to page one; list is cleared here and again inside
                // getChannelAlbumList.
                isRefresh = true;
                list.clear();
                pageNo = FIRST_PAGE;       // 下拉刷新
                getChannelAlbumList(pageNo);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more moves pageNo forward before the call, and the failure paths move it
                // back.
                isRefresh = false;
                pageNo += 1;                // 加一
                getChannelAlbumList(pageNo);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in initView.
        ButterKnife.unbind(this);
    }

    /**
     * Fetches one page into list and shows a loading dialog until the server answers. The
     * parameter shadows the field, and the failure paths write pageNo - 1 back to the field so a
     * retry asks for the same page. Example: the field is 2, load-more sets it to 3, the call
     * fails, the field returns to 2, and the next load-more asks for 3 again.
     */
    private void getChannelAlbumList(final int pageNo) {
        // A request for the first page empties list and redraws before the call, so the first page
        // replaces what was shown rather than adding to it.
        if (pageNo == FIRST_PAGE){
            if(list!=null&&adapter!=null){
                list.clear();
                adapter.notifyDataSetChanged();
            }
        }
        // Each call builds and shows a loading dialog; the callbacks below close it through
        // StyledDialog.dismissLoading.
        dialog = StyledDialog.buildLoading("加载中...").show();
        // Asks for pageSize albums of the given page; the third argument is passed through as is.
        FmConn.getChannelAlbumList(pageSize, pageNo, 4, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // Dismissal comes before the context check, so the spinner closes even if the
                // fragment has been detached.
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                ChannelAlbumBean bean = JSON.parseObject(data, ChannelAlbumBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // Appends the page's albums, in server order, after the rows already loaded.
                    for (int i = 0; i < bean.getData_info().getAlbumList().size(); i++) {
                        list.add(bean.getData_info().getAlbumList().get(i));
                    }
                    // The empty-state views appear only when list holds no rows at all, not when a
                    // later page comes back empty.
                    if (list == null||list.size()==0) {
                        isShow(true);
                    } else {
                        isShow(false);
                    }
                    // For the first page the adapter is attached again, which redraws the list
                    // from the top, and the pull-down animation is ended; later pages end the
                    // load-more animation instead.
                    if (pageNo == FIRST_PAGE && lvBookedFm != null) {
                        adapter.notifyDataSetChanged();
                        lvBookedFm.setAdapter(adapter);
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    // Only pages after the first are rolled back; a failed first page leaves the
                    // field at 1.
                    if (pageNo > FIRST_PAGE) {
                        BookedAlbumFragment.this.pageNo = pageNo - 1;
                    }
                    // On this path isRefresh picks the animation to end, while the success path
                    // decides by pageNo.
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                } else {
                    // Other return codes show the server message when there is a bean, then roll
                    // back and end the animation as above.
                    if (bean != null) {
                        ToastUtils.show(getContext(), bean.getReturn_msg());
                    }
                    if (pageNo > FIRST_PAGE) {
                        BookedAlbumFragment.this.pageNo = pageNo - 1;
                    }
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();

                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                }
            }

            @Override
            public void fail(String data) {
                if (getContext() == null) {
                    return;
                }
                // Network failure shows a toast, closes the spinner, rolls back the page and ends
                // the animation.
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                StyledDialog.dismissLoading();
                if (pageNo > FIRST_PAGE) {
                    BookedAlbumFragment.this.pageNo = pageNo - 1;
                }
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();

                } else {
                    refreshLayout1.finishLoadmore();
                }
            }
        });
    }

    /**
     * Loads album details, then shows a dialog at the bottom of the screen with the contract
     * price, places taken over the maximum, subscriber count, gold balance and the return tiers.
     * Its contract button sends the request and, on success, checks mContractCb and updates the
     * row at position.
     */
    private void showContractDialog(final CheckBox mContractCb, final String albumId, final int position) {
        HomePagerConn.getChannelAlbumInfo(albumId, new ConnCall.DataCall() {
            public void success(final String data) {
                if (getContext() == null) {
                    return;
                }
                // Only return code "00" builds the dialog; "01" leads to login and other codes to
                // a toast.
                AlbumInfo bean = JSON.parseObject(data, AlbumInfo.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    final Dialog dialog = new Dialog(getContext(), R.style.dialog);
                    View dialogView = View.inflate(getContext(), R.layout.contract_dialog, null);
                    ListView returnDescription = (ListView) dialogView.findViewById(R.id.return_description);
                    TextView albumName = (TextView) dialogView.findViewById(R.id.albumName);
                    TextView introduction = (TextView) dialogView.findViewById(R.id.introduction);
                    TextView contractPrice = (TextView) dialogView.findViewById(R.id.contractPrice);
                    TextView highestPlaces = (TextView) dialogView.findViewById(R.id.highestPlaces);
                    TextView subscribeCount = (TextView) dialogView.findViewById(R.id.subscribeCount);
                    TextView goldBalance = (TextView) dialogView.findViewById(R.id.goldBalance);
                    // The return tiers come straight from the album info and each one is shown as
                    // a single text line.
                    List<AlbumInfo.DataInfoEntity.AlbumReturnsEntity> returnList = bean.getData_info().getAlbumReturns();
                    MyAdapter<AlbumInfo.DataInfoEntity.AlbumReturnsEntity> myAdapter = new MyAdapter<AlbumInfo.DataInfoEntity.AlbumReturnsEntity>(getContext(), returnList, R.layout.return_description_item) {
                        @Override
                        public void convert(int position, ViewHolder holder, AlbumInfo.DataInfoEntity.AlbumReturnsEntity item) {
                            // One line per tier: subscribers 100, proportion 20 and amount 5 give
                            // "订阅量: >100人   分配比例: 20%  预计回报: 5/人".
                            String returnInof = "订阅量: >" + item.getSubscribers() + "人   分配比例: " + item.getDividedProportion() + "%  预计回报: " + item.getReturnAmount() + "/人";
                            holder.setTextView(R.id.return_info, returnInof);
                        }
                    };

                    // The pay text opens RechargeActivity and closes the dialog.
                    TextView pay = (TextView) dialogView.findViewById(R.id.pay);
                    pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), RechargeActivity.class));
                            dialog.dismiss();
                        }
                    });

                    returnDescription.setAdapter(myAdapter);
                    albumName.setText(bean.getData_info().getAlbumName());
                    introduction.setText(bean.getData_info().getIntroduction());
                    contractPrice.setText(bean.getData_info().getContractPrice());
                    // Shows places taken over the maximum, so 3 and 10 give "3/10".
                    highestPlaces.setText(bean.getData_info().getContractCount() + "/" + bean.getData_info().getHighestPlaces());
                    subscribeCount.setText(bean.getData_info().getSubscribeCount());
                    // The gold balance is read from the nested currency balance object of the
                    // album info.
                    goldBalance.setText(bean.getData_info().getCurrencyBalance().getGoldBalance());
                    ImageView cancleIv = (ImageView) dialogView.findViewById(R.id.iv_cancle);
                    Button contract = (Button) dialogView.findViewById(R.id.contract);
                    // The content view is set first, then the window is given its animation,
                    // placed at the bottom, and sized to full width with wrap-content height.
                    dialog.setContentView(dialogView);
                    Window window = dialog.getWindow();
                    window.setWindowAnimations(R.style.main_menu_animstyle);//添加动画
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                    // The close icon dismisses without sending anything; the row box stays
                    // unchecked.
                    cancleIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    contract.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 包养
                            HomePagerConn.getChannelAlbumSubscribe(albumId, "2", "2", new ConnCall.DataCall() {
                                @Override
                                public void success(final String data) {
                                    if (getContext() == null) {
                                        return;
                                    }
                                    ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                                    if (bean != null && "00".equals(bean.getReturn_code())) {
                                        ToastUtils.show(getContext(), "包养专辑成功");
                                        mContractCb.setChecked(true);
                                        mContractCb.setText("取消包养");

                                        // On success the row gets isContract "1" and its count
                                        // rises by one, so "4" becomes "5"; the dialog closed
                                        // below is the local one shown above.
                                        list.get(position).setIsContract("1");
                                        String contractCount=list.get(position).getContractCount();
                                        int  mContractCount=Integer.parseInt(contractCount);
                                        list.get(position).setContractCount((mContractCount+1)+"");
                                        adapter.notifyDataSetChanged();
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                        ToastUtils.show(getContext(), getString(R.string.relogin));
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                    } else if (bean != null) {
                                        ToastUtils.show(getContext(), bean.getReturn_msg());
                                    }
                                }

                                @Override
                                public void fail(String data) {
                                    if (getContext() == null) {
                                        return;
                                    }
                                    ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                                }
                            });
                        }
                    });
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    // Album details answered with "01" send the user to log in, and no dialog is
                    // shown.
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (bean != null) {
                    // Other codes show the server message; the box stays unchecked as the row
                    // listener left it.
                    ToastUtils.show(getContext(), bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * Loads album details, then shows a subscribe dialog at the bottom of the screen with content
     * types, update frequency, product period, price and gold balance; its subscribe button hands
     * the dialog to subscribeAlbum.
     */
    private void showSubscribeDialog(final CheckBox mSubscribeCb, final String albumId, final int position) {
        HomePagerConn.getChannelAlbumInfo(albumId, new ConnCall.DataCall() {
            public void success(final String data) {
                if (getContext() == null) {
                    return;
                }
                // As in the contract dialog, only return code "00" builds the dialog.
                AlbumInfo bean = JSON.parseObject(data, AlbumInfo.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    final Dialog dialog = new Dialog(getContext(), R.style.dialog);
                    View dialogView = View.inflate(getContext(), R.layout.subscribe_dialog, null);
                    TextView albumName = (TextView) dialogView.findViewById(R.id.albumName);
                    TextView introduction = (TextView) dialogView.findViewById(R.id.introduction);
                    TextView contentType = (TextView) dialogView.findViewById(R.id.contentType);
                    TextView updateFrequency = (TextView) dialogView.findViewById(R.id.updateFrequency);
                    TextView productTime = (TextView) dialogView.findViewById(R.id.productTime);
                    TextView subscribPrice = (TextView) dialogView.findViewById(R.id.subscribPrice);
                    ImageView cancleIv = (ImageView) dialogView.findViewById(R.id.iv_cancle);
                    TextView goldBalance = (TextView) dialogView.findViewById(R.id.goldBalance);
                    Button subscribe = (Button) dialogView.findViewById(R.id.subscribe);
                    albumName.setText(bean.getData_info().getAlbumName());
                    introduction.setText(bean.getData_info().getIntroduction());
                    // The product period is the begin and end values joined by a hyphen, as
                    // returned.
                    productTime.setText(bean.getData_info().getProductBegindate() + "-" + bean.getData_info().getProductEnddate());
                    subscribPrice.setText(bean.getData_info().getSubscribPrice());
                    goldBalance.setText(bean.getData_info().getCurrencyBalance().getGoldBalance());
                    // contentType is a comma-separated list of codes, and each known code adds its
                    // label, so "1,3" gives "文字  音频  "; unknown codes add nothing.
                    String str = "";
                    String[] contentTypeArr = bean.getData_info().getContentType().split("\\,");
                    for (int i = 0; i < contentTypeArr.length; i++) {
                        if (contentTypeArr[i].equals("1")) {
                            str += "文字  ";
                        }
                        if (contentTypeArr[i].equals("2")) {
                            str += "图文  ";
                        }
                        if (contentTypeArr[i].equals("3")) {
                            str += "音频  ";
                        }
                        if (contentTypeArr[i].equals("4")) {
                            str += "视频  ";
                        }
                    }
                    TextView pay = (TextView) dialogView.findViewById(R.id.pay);
                    pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), RechargeActivity.class));
                            dialog.dismiss();
                        }
                    });
                    contentType.setText(str);
                    String updateFrequencyText = "";
                    // Frequency codes "1" to "4" map to fixed labels; any other value leaves the
                    // text empty.
                    switch (bean.getData_info().getUpdateContentCount()) {
                        case "1":
                            updateFrequencyText = "每天更新";
                            break;
                        case "2":
                            updateFrequencyText = "两天更新";

                            break;
                        case "3":
                            updateFrequencyText = "三天更新";

                            break;
                        case "4":
                            updateFrequencyText = "一周更新";

                            break;
                    }
                    updateFrequency.setText(updateFrequencyText);
                    dialog.setContentView(dialogView);
                    Window window = dialog.getWindow();
                    window.setWindowAnimations(R.style.main_menu_animstyle);//添加动画
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                    cancleIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // The dialog is passed along so subscribeAlbum can close it after success.
                    subscribe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            subscribeAlbum(mSubscribeCb, dialog, albumId, position);
                        }
                    });
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(getContext(), bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * 订阅专辑
     */
    private void subscribeAlbum(final CheckBox mSubscribeCb, final Dialog dialog, String albumId, final int positon) {
        // Subscribe request for this album with "1", "2". On success it checks the box, sets the
        // cancel label, marks the row subscribed, raises its count by one (so "7" becomes "8"),
        // and closes the dialog.
        HomePagerConn.getChannelAlbumSubscribe(albumId, "1", "2", new ConnCall.DataCall() {
            @Override
            public void success(final String data) {
                if (getContext() == null) {
                    return;
                }
                // The response is parsed with fastjson; return code "00" is the only branch that
                // changes the row.
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), "订阅专辑成功");
                    mSubscribeCb.setText("取消订阅");
                    mSubscribeCb.setChecked(true);
                    list.get(positon).setIsSubscribe("1");
                    String subscribeCount=list.get(positon).getSubscribeCount();
                    int  mContractCount=Integer.parseInt(subscribeCount);
                    list.get(positon).setSubscribeCount((mContractCount+1)+"");
                    adapter.notifyDataSetChanged();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    // "01" asks the user to log in, and the dialog stays open.
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(getContext(), bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                if (getContext() == null) {
                    return;
                }
                // Network failure only shows a toast and leaves the dialog open.
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }
}
