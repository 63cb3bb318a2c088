/*
 * Shows a paged list of appointment history records, requested from BookManagementConn with "1" as
 * the first argument, inside a pull-to-refresh layout. initView finds the views and creates mList,
 * and initAdapter wraps that same list in a MyAdapter on the ListView. onResume, pull-to-refresh,
 * load-more and the retry label all call getHistoryList, whose callback fills mList, toggles the
 * empty-state views and ends the refresh or load-more animation. A failed later page rolls the
 * page counter back. Tapping a row's avatar fetches that member's info and shows it in a dialog.
 */
package com.ixlefen.ixlefen.home.fragment.me.bookingmanagement;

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
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.bookingmanagement.HistoryBean;
import com.ixlefen.ixlefen.bean.circle.MomentsMemberInfo;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.bookingmanagement.BookManagementConn;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CircleUtls;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.CircleImageViewMm;

import java.util.ArrayList;
import java.util.List;

//已约请
public class InvitatedFragment extends BaseFragment {
    private MyAdapter adapter;
    /**
     * The adapter is built around this list instance, so the code only clears and adds to it and
     * never reassigns it; a new list would leave the adapter showing stale rows.
     */
    private List mList;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * The layout returned by RefreshConfig.configRefresh is the one whose refresh and load-more
     * animations the callbacks finish.
     */
    private TwinklingRefreshLayout refreshLayout1;
    //是否刷新
    private boolean isRefresh = true;
    //每页需要加载的数量
    private int pageSize = 10;
    //页数
    private int pageNo = 1;
    private ListView mListView;
    private TextView tvRefresh;
    private ImageView imagNodate;
    private RelativeLayout relNodate;
    private View root;
    /**
     * Holds the loading dialog shown per request; the callbacks close it through
     * StyledDialog.dismissLoading rather than through this field.
     */
    private Dialog dialog;
    private View view1;
    private static final int FIRST_PAGE =  1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //绑定视图
        root = initCreateView(inflater, container, R.layout.fragment_invitated);
        return root;
    }

    @Override
    public void initView(View view) {
        //绑定控件
        ButterKnife.bind(this, view);
        StyledDialog.init(getContext());
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        mListView = (ListView) view.findViewById(R.id.listview);
        imagNodate = (ImageView) view.findViewById(R.id.imag_default);
        relNodate = (RelativeLayout) view.findViewById(R.id.rel_nodate);
        view1 = view.findViewById(R.id.view);
        tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
        mList = new ArrayList();
    }

    @Override
    public void initData() {
        //刷新样式
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);
        //刷新监听事件
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Clears the rows and notifies the adapter at once, so the list is empty until the
                // asynchronous page-1 response refills it.
                super.onRefresh(refreshLayout);
                //将isRefresh 设为true（刷新）
                isRefresh = true;
                //清空集合
                mList.clear();
                //将页数设为第一页
                pageNo = FIRST_PAGE;
                //调取接口
                getHistoryList(pageNo);
                //刷新适配器
                adapter.notifyDataSetChanged();
                //设置适配器
                mListView.setAdapter(adapter);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Pre-increment: if pageNo is 1, page 2 is requested and the field becomes 2; a
                // failed response decrements it back to 1 so the next load-more asks for page 2
                // again.
                super.onLoadMore(refreshLayout);
                //将isRefresh 设为false（加载）
                isRefresh = false;
                //调用接口（页数+1）
                getHistoryList(++pageNo);

            }
        });
    }


    @Override
    public void initListener() {
        //刷新点击事件
        if (tvRefresh != null) {
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This label is shown only in the empty state, so it acts as a retry that
                    // restarts from the first page.
                    isRefresh = true;
                    if (mList != null) {
                        mList.clear();
                    }
                    //第一页
                    pageNo = 1;
                    //调取接口
                    getHistoryList(FIRST_PAGE);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //调取约请记录列表接口
        pageNo = FIRST_PAGE;
        // Reloads page 1 on every resume and resets the counter, so a later load-more continues
        // from page 2.
        getHistoryList(FIRST_PAGE);
    }

    //调取约请记录列表接口
    private void getHistoryList(final int pageNo) {
        // The pageNo parameter shadows the field; the callbacks test the parameter to tell a first
        // page from a later one and change the field only through InvitatedFragment.this.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        BookManagementConn.appointmentHistoryList("1", pageSize, pageNo, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                // The response can arrive after the fragment is detached; the loading dialog is
                // dismissed first, then nothing else runs, since getString and startActivity need
                // a context.
                if (getContext() == null) {
                    return;
                }
                HistoryBean bean = JSON.parseObject(data, HistoryBean.class);
                // "00" means the page arrived. A first page replaces the rows of mList; later
                // pages are appended.
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    if (pageNo == FIRST_PAGE) {
                        mList.clear();
                    }
                    // Each entry of the returned page is appended in order after any rows kept
                    // from earlier pages.
                    for (int i = 0; i < bean.getData_info().getHistoryList().size(); i++) {
                        mList.add(bean.getData_info().getHistoryList().get(i));
                    }
                    if (mList != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // An empty list after a successful response shows the no-data views and the
                    // retry label; any rows hide them.
                    if (mList == null || mList.size() == 0) {
                        isShow(true);
                    } else {
                        isShow(false);
                    }
                    // The success path picks the animation to finish by page number, not by
                    // isRefresh: page 1 rebinds the adapter and ends the refresh, and any other
                    // page ends the load-more.
                    if (pageNo == 1 && mListView != null) {
                        adapter.notifyDataSetChanged();
                        mListView.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // A null bean gives no toast but still goes through the page rollback and
                    // animation finish below.
                    if (bean != null) {
                        ToastUtils.show(getContext(), bean.getReturn_msg());
                    }
                    // Example: load-more raised the field to 3 and page 3 failed, so the field
                    // goes back to 2; a failed page 1 leaves it at 1.
                    if (pageNo != FIRST_PAGE) {
                        InvitatedFragment.this.pageNo--;
                    }
                    // isRefresh records whether the last request came from a refresh or a
                    // load-more, so the matching animation is stopped.
                    if (isRefresh) {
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
                // A network failure only toasts, rolls back the page and stops the animation; rows
                // already in mList stay on screen.
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                if (pageNo != FIRST_PAGE) {
                    InvitatedFragment.this.pageNo--;
                }
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    refreshLayout1.finishLoadmore();
                }
            }
        });

    }


    //data为真 无数据 显示  data为假 有数据 隐藏
    private void isShow(boolean data) {
        // The visibility change is skipped unless all four views were found, so a layout missing
        // any of them never toggles its empty state.
        if (imagNodate != null && relNodate != null && view1 != null && tvRefresh != null) {
            if (data) {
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
    }
    @Override
    public void initAdapter() {
        // convert fills one row from a history entry; duration gets an hours suffix, and the other
        // fields are set as returned.
        adapter = new MyAdapter<HistoryBean.DataInfoEntity.HistoryListEntity>(getContext(), mList, R.layout.invitated_history_item) {
            @Override
            public void convert(int position, ViewHolder holder, final HistoryBean.DataInfoEntity.HistoryListEntity item) {
                holder.setTextView(R.id.appointment_type, item.getAppointmentType());
                holder.setTextView(R.id.nick_name, item.getNickname());
                holder.setTextView(R.id.tv_time, item.getCanAppointmentTime());
                holder.setTextView(R.id.tv_duration, item.getAppointmentDuration() + "小时");
                holder.setTextView(R.id.tv_payment_amount, item.getPaymentAmount());
                holder.setTextView(R.id.tv_location, item.getPositionCity());

                LinearLayout mAppointmentTimeTv = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_appointment_time);

                //申请状态：2已同意，5已收款，其余清空
                switch (item.getApplicationStatus()) {
                    case "2":
                        holder.setTextView(R.id.tv_examine_state, "已同意");
                        mAppointmentTimeTv.setVisibility(View.VISIBLE);
                        break;
                    case "5":
                        holder.setTextView(R.id.tv_examine_state, "已收款");
                        mAppointmentTimeTv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.setTextView(R.id.tv_examine_state, "");
                        mAppointmentTimeTv.setVisibility(View.GONE);
                        break;
                }
                holder.setTextView(R.id.tv_appointment_time, item.getAppointmentTime());

                final CircleImageViewMm imageView = (CircleImageViewMm) holder.getmConvertView().findViewById(R.id.icon);
                // A non-empty head path is loaded from the file server address stored in
                // SharepreferenceUtils plus that path; an empty path loads the bundled icon
                // instead.
                if (!item.getHeadSculpture().equals("")) {
                    Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture()).into(imageView);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon).into(imageView);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //查询网友精简信息
                        CircleConn.getMomentsMemberInfo(item.getMemberId(), new ConnCall.DataCall() {
                            @Override
                            public void success(String data) {
                                if (getContext() == null) {
                                    return;
                                }
                                MomentsMemberInfo bean = JSON.parseObject(data, MomentsMemberInfo.class);
                                if (bean != null && bean.getReturn_code().equals("00")) {
                                    CircleUtls.showUserDialog(getContext(), bean);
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

            }
        };
        // The adapter is attached as soon as it is built, so the ListView is bound before the
        // first page arrives.
        mListView.setAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in initView when the view is torn down.
        ButterKnife.unbind(this);
    }

}
