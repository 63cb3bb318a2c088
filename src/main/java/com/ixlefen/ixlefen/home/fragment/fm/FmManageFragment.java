/*
 * Shows a paged list of the live channels the user follows, with pull-to-refresh and load-more.
 * getChannelJoinList appends each page's JoinListBean items to the shared list that the anonymous
 * MyAdapter renders. It then switches between the empty-state view and the list, and closes the
 * matching refresh indicator. Paging state lives in pageNo and isRefresh, which the refresh
 * listener, the unfollow flow and the failure rollback all change. Each row can open the member's
 * profile dialog, enter the channel page or the activation screen, or unfollow after a
 * confirmation that reloads from page 1. Server replies are parsed with fastjson; code "00" is
 * handled as success and "01" as a request to log in again.
 */
package com.ixlefen.ixlefen.home.fragment.fm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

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
import com.ixlefen.ixlefen.bean.circle.MomentsMemberInfo;
import com.ixlefen.ixlefen.bean.fm.ChannelJoinBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.call.fm.FmConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.home.fragment.FmFragment;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CircleUtls;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.webview.h5.activity.H5FmChannelActivity;

import java.util.ArrayList;
import java.util.List;

public class FmManageFragment extends BaseFragment implements View.OnClickListener {
    private Button jumpToHomepager;
    private LinearLayout llNodata;
    private ListView lvManageFm;
    private View view;
    /**
     * Raw list of JoinListBean rows, shared by reference with the adapter, so adding or clearing
     * here changes what the ListView shows after notifyDataSetChanged.
     */
    private List list;
    /**
     * Chooses which indicator the error paths close: true closes the pull-to-refresh header, false
     * closes the load-more footer.
     */
    private boolean isRefresh = true;
    private MyAdapter adapter;
    private static final int FIRST_PAGE = 1;
    private Dialog dialog; // 等待对话框
    /**
     * Used only to toggle visibility against the empty-state view; refreshing and load-more are
     * finished through refreshLayout1.
     */
    private TwinklingRefreshLayout refreshLayout;
    /**
     * The layout returned by RefreshConfig.configRefresh, which carries the refresh listener and
     * whose finishRefreshing/finishLoadmore end each request.
     */
    private TwinklingRefreshLayout refreshLayout1;
    private int loadCount = 1;
    /**
     * Page the next load-more will request; onLoadMore increments it before the request, and a
     * failed request rolls it back.
     */
    private int pageNo = 1;
    private int pageSize = 5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,    @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_fm_manage);
        return view;
    }

    @Override
    public void initView(View view) {
        jumpToHomepager = (Button) view.findViewById(R.id.jump_to_homepager);
        llNodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        lvManageFm = (ListView) view.findViewById(R.id.lv_manage_fm);
        StyledDialog.init(getContext());
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
    }

    @Override
    public void initData() {
        list = new ArrayList(); // 存放频道信息
    }

    @Override
    public void initListener() {
        jumpToHomepager.setOnClickListener(this);
    }

    @Override
    public void initAdapter() {
        // Row binder for the followed-channel list; each call rebinds all fields and listeners, so
        // a recycled row never keeps the previous item's handlers.
        adapter = new MyAdapter<ChannelJoinBean.DataInfoBean.JoinListBean>(getContext(), list, R.layout.item_fm_manage) {
            @Override
            public void convert(int position, ViewHolder holder, final ChannelJoinBean.DataInfoBean.JoinListBean item) {
                holder.setTextView(R.id.tv_nick, item.getNickname());
                holder.setTextView(R.id.tv_memberId, item.getIxlefenCode());
                // The stay length is shown inline, e.g. getStayDays() of 12 gives "已陪伴12天".
                holder.setTextView(R.id.tv_stay_day, "已陪伴"+ item.getStayDays() +"天");
                holder.setTextView(R.id.tv_graphicCount, item.getGraphicCount());
                holder.setTextView(R.id.tv_audioCount, item.getAudioCount());
                Button btnEnter = holder.getmConvertView().findViewById(R.id.btn_enter);
                final ImageView img = holder.getmConvertView().findViewById(R.id.iv_coin);
                ImageView liveStatus = holder.getmConvertView().findViewById(R.id.iv_live_status);
                ImageView mDeleteLl =(ImageView) holder.getmConvertView().findViewById(R.id.img_del);

                // Only the string "1" allows deletion; INVISIBLE rather than GONE keeps the row
                // layout the same width either way.
                if("1".equals(item.getIsAllowedDel())) {
                    mDeleteLl.setVisibility(View.VISIBLE);  // 显示删除按钮
                } else {
                    mDeleteLl.setVisibility(View.INVISIBLE);
                }

                if (item.getLiveStatus().equals("1")) {
                    Glide.with(getContext()).load(R.drawable.fm_living).into(liveStatus); // 直播中状态图片
                    holder.setTextView(R.id.tv_live_status, "直播中");
                } else {
                    Glide.with(getContext()).load(R.drawable.unlive).into(liveStatus); // 未直播状态图片
                    holder.setTextView(R.id.tv_live_status, "未直播");
                }
                // A non-empty avatar path is relative and is prefixed with the file-server base
                // stored in preferences; an empty path falls back to the bundled icon.
                if (!item.getHeadSculpture().equals("")) {
                    Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer()
                            + item.getHeadSculpture()).into(img);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon).into(img);
                }

                mDeleteLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(getContext())
                                .setMessage("是否取消该关注的直播频道")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Confirming passes the row's memberId to the unfollow
                                        // call, which on success reloads the list from page 1.
                                        fansOperateAppaction(item.getMemberId());
                                    }
                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    }
                });


                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the avatar fetches the member's info and shows it in a user
                        // dialog; the null-context check drops replies that arrive after the
                        // fragment has lost its host.
                        CircleConn.getMomentsMemberInfo(item.getMemberId(), new ConnCall.DataCall() {
                            @Override
                            public void success(String data) {
                                if (getContext() == null) {
                                    return;
                                }
                                MomentsMemberInfo bean = JSON.parseObject(data, MomentsMemberInfo.class);
                                if (bean != null && bean.getReturn_code().equals("00")) {
                                    CircleUtls.showUserDialog(getContext(), bean); // 显示个人信息的弹窗
                                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                    ToastUtils.show(getContext(), getString(R.string.relogin));
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                } else {
                                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg()
                                            : getResources().getString(R.string.network_fail));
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
                btnEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Channel entry requires an activated account; otherwise the user is sent
                        // to the activation screen instead of the channel page.
                        if (SharepreferenceUtils.getActivate()) {
                            Intent intent = new Intent(getContext(), H5FmChannelActivity.class);
                            intent.putExtra("id", item.getMemberId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(),
                                    UserActivation.class);
                            startActivity(intent);
                        }

                    }
                });
            }
        };
        // Requests page 1 as soon as the adapter is built; initData must already have created the
        // list, since both the adapter and this request use it.
        getChannelJoinList(FIRST_PAGE); // 获取频道列表
        lvManageFm.setAdapter(adapter);
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                // The list is cleared here, and getChannelJoinList clears it again for page 1, so
                // rows from before the pull disappear at once.
                list.clear();
                pageNo = 1;
                getChannelJoinList(pageNo);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // The field is advanced before the request; if the request fails,
                // getChannelJoinList's fail handler moves it back.
                pageNo++;
                getChannelJoinList(pageNo);
            }
        });
    }

    // 关注，取关 接口
    private void fansOperateAppaction(String fansId) {
        // The second argument is a fixed operation code passed straight through to FmConn.
        FmConn.fansOperateAppaction(fansId, "7", new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                if (getContext() == null) {
                    return;
                }
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean != null && bean.getReturn_code().equals("00")) {
                    ToastUtils.show(getContext(),
                            bean.getDevelop_msg());
                    // After an unfollow, paging restarts at page 1 so the removed channel drops
                    // out and page numbering stays consistent with the server.
                    list.clear();
                    pageNo = FIRST_PAGE;
                    isRefresh = true;
                    getChannelJoinList(FIRST_PAGE);
                    lvManageFm.setAdapter(adapter);
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg()
                            : getResources().getString(R.string.network_fail));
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

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jump_to_homepager:
                FmFragment fmFragment = (FmFragment) getParentFragment();
                // Assumes the parent is FmFragment hosted in HomeActivity; checking radio1_home
                // switches the home tab through the activity's RadioGroup.
                RadioGroup radioGroup =  (RadioGroup) ((HomeActivity)fmFragment.getActivity()).findViewById(R.id.radiogroup_home);  // 获取RadioGroup
                radioGroup.check(R.id.radio1_home);
                break;
        }
    }

    /**
     * 获取频道列表
     */
    private void getChannelJoinList(final int pageNo) {
        // For page 1 the old rows are dropped and the adapter notified before the request, so a
        // refresh never shows stale rows beneath new ones; later pages append.
        if (pageNo == 1 && list != null && adapter != null) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        // The loading dialog is always closed through the static StyledDialog.dismissLoading in
        // both callbacks, not through this field.
        dialog = StyledDialog.buildLoading("加载中...").show();
        FmConn.getChannelJoinList(pageSize, pageNo, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                // Loading is dismissed before the context check, so the spinner closes even when
                // the fragment is already detached.
                if (getContext() == null) {
                    return;
                }
                final ChannelJoinBean bean = JSON.parseObject(data, ChannelJoinBean.class);
                if (bean !=null && "00".equals(bean.getReturn_code())) {
                    // Each item of the page is appended in server order; with pageSize 5, a second
                    // page takes the list from 5 to at most 10 rows.
                    for (int i = 0; i < bean.getData_info().getJoinList().size(); i++) { // 遍历
                        list.add(bean.getData_info().getJoinList().get(i));
                    }
                    // The empty check uses the whole accumulated list, so a load-more that returns
                    // no items keeps earlier rows visible; only an empty first page shows the
                    // no-data view.
                    if (list.size() == 0) {
                        llNodata.setVisibility(View.VISIBLE); // 显示没有数据时提示复用的内容
                        refreshLayout.setVisibility(View.GONE); // 隐藏可以下拉刷新的视图
                    } else {
                        llNodata.setVisibility(View.GONE); // 隐藏没有数据时提示复用的内容
                        refreshLayout.setVisibility(View.VISIBLE); // 显示可以下拉刷新的视图
                    }
                    // On success the indicator is chosen by page number, not by isRefresh: page 1
                    // ends refreshing and resets the adapter, and any later page ends load-more.
                    if (pageNo == 1 && lvManageFm != null) { // 当页码为1时刷新
                        adapter.notifyDataSetChanged();
                        lvManageFm.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();
                    } else {  // 否则结束加载
                        refreshLayout1.finishLoadmore();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    // For a login-expired reply the indicator is closed before opening
                    // LoginActivity, so the list is not left in a loading state.
                    if (isRefresh) { // 正在刷新状态
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg()
                            : getResources().getString(R.string.network_fail));
                    if (isRefresh) { // 正在刷新状态
                        refreshLayout1.finishRefreshing();
                    } else {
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
                // The rollback runs only for pages after the first, and only if no newer request
                // has changed the field. For example, a failed request for page 3 with the field
                // still 3 sets it to 2, so the next load-more asks for page 3 again.
                if (pageNo > FIRST_PAGE && FmManageFragment.this.pageNo == pageNo) {
                    FmManageFragment.this.pageNo = pageNo - 1;
                }
                if (isRefresh) { // 正在刷新状态
                    refreshLayout1.finishRefreshing();
                } else {
                    refreshLayout1.finishLoadmore();
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }
}
