/*
 * Shows a paged list of booking history entries. Pages are fetched through
 * BookManagementConn.appointmentHistoryList with the fixed argument "2" and ten rows per page.
 * Each row shows an entry's details, a status label for statuses "3" and "4", and an avatar that
 * opens a member-info dialog when tapped. The pull-to-refresh callbacks, the retry button and
 * onResume all go through getHistoryList and share mList, pageNo and isRefresh. A first-page
 * result replaces the rows and ends the pull-down animation, while a later page appends rows and
 * ends the pull-up one. When no rows remain, isShow brings up the no-data views.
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

public class RefuseFragment extends BaseFragment {

    private TwinklingRefreshLayout refreshLayout;
    private ListView mListView;
    private ImageView imagNodate;
    private RelativeLayout relNodate;
    private View view1;
    private TextView tvRefresh;
    private View root;
    private Dialog dialog;
    /**
     * Backing list handed to MyAdapter in initAdapter. It is created in initData, so initData must
     * run before initAdapter. The adapter keeps this same instance, so the list is always cleared
     * and refilled, never replaced.
     */
    private List mList;
    private MyAdapter adapter;
    /**
     * Configured layout returned by RefreshConfig.configRefresh; every finishRefreshing and
     * finishLoadmore call goes through this reference.
     */
    private TwinklingRefreshLayout refreshLayout1;
    //记录是否分页
    private boolean isRefresh = true;
    //每页大小
    private int pageSize = 10;
    //页数
    private int pageNo = 1;
    //进入的第一页数量
    private static final int FIRST_PAGE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = initCreateView(inflater, container, R.layout.fragment_refuse);
        return root;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        StyledDialog.init(getContext());
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        mListView = (ListView) view.findViewById(R.id.listview);
        //默认没数据的时候的样式
        imagNodate = (ImageView) view.findViewById(R.id.imag_default);
        relNodate = (RelativeLayout) view.findViewById(R.id.rel_nodate);
        view1 = view.findViewById(R.id.view);
        tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
    }

    @Override
    public void initData() {
        mList = new ArrayList();
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);
        // Pull-down clears the rows and goes back to page 1; pull-up asks for the next page.
        // isRefresh records which gesture started the load, so the failure paths in getHistoryList
        // know which animation to end.
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                //清空集合，重新加载
                mList.clear();
                pageNo = FIRST_PAGE;
                getHistoryList(pageNo);

                // These run right after the request is sent and before its result arrives, so they
                // redraw the now-empty list; the new rows come later through the success callback.
                adapter.notifyDataSetChanged();
                mListView.setAdapter(adapter);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // The counter advances before the request; if that page fails, getHistoryList
                // steps it back so the next pull-up retries the same page.
                pageNo = pageNo + 1;
                getHistoryList(pageNo);
            }
        });
    }

    /**
     * 是否显示出默认的样式
     */
    private void isShow(boolean flag) {
        // Any of these views can still be null if initView has not run, so the call does nothing
        // instead of failing.
        if (imagNodate == null || relNodate == null || view1 == null || tvRefresh == null) {
            return;
        }
        if (flag) {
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
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from page 1, and the success path clears mList for
        // page 1, so earlier rows are not repeated.
        pageNo = FIRST_PAGE;
        getHistoryList(FIRST_PAGE);
    }

    /**
     * 历史记录
     */
    private void getHistoryList(final int pageNo) {
        // The parameter pageNo shadows the field. Inside the callbacks the plain name is the page
        // this request asked for, and RefuseFragment.this.pageNo is the live page counter.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        BookManagementConn.appointmentHistoryList("2", pageSize, pageNo, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                // A response can arrive after the fragment is detached; with no context the
                // toasts, resources and activity start below cannot run, so the result is dropped.
                if (getContext() == null) {
                    return;
                }
                HistoryBean bean = JSON.parseObject(data, HistoryBean.class);
                // "00" is handled as success and "01" as a forced re-login. Any other code, or a
                // body that parses to null, goes to the failure branch.
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // A first page (a resume or a refresh) replaces the rows.
                    if (pageNo == FIRST_PAGE) {
                        mList.clear();
                    }
                    //把结果加到集合中展示
                    for (int i = 0; i < bean.getData_info().getHistoryList().size(); i++) {
                        mList.add(bean.getData_info().getHistoryList().get(i));
                    }
                    if (mList != null) {
                        adapter.notifyDataSetChanged();
                    }
                    //为空，就设置默认样式
                    if (mList == null
                            || mList.size() == 0) {
                        isShow(true);
                    } else {
                        isShow(false);
                    }

                    // Page 1 re-attaches the adapter and ends the pull-down animation; any later
                    // page ends the pull-up animation instead.
                    if (pageNo == FIRST_PAGE
                            && mListView != null) {

                        adapter.notifyDataSetChanged();
                        mListView.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();

                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    // The re-login path opens LoginActivity but leaves this screen and its refresh
                    // animation as they are.
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    if (bean != null) {
                        ToastUtils.show(getContext(), bean.getReturn_msg());
                    }
                    // A failed page is rolled back only if no newer request has moved the counter.
                    // For example, a load-more for page 3 that fails while the field is still 3
                    // sets it to 2, so the next pull-up asks for page 3 again. Page 1 is never
                    // rolled back.
                    if (pageNo > FIRST_PAGE && RefuseFragment.this.pageNo == pageNo) {
                        RefuseFragment.this.pageNo = pageNo - 1;
                    }
                    // The success path picks the animation by page number, but the failure paths
                    // pick it from isRefresh.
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
                // Same rollback and animation handling as the error branch above, for a request
                // that got no usable response.
                if (pageNo > FIRST_PAGE && RefuseFragment.this.pageNo == pageNo) {
                    RefuseFragment.this.pageNo = pageNo - 1;
                }
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    refreshLayout1.finishLoadmore();
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }


    @Override
    public void initListener() {
        if (tvRefresh != null) {
            //点击刷新
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry button shown with the empty-state views; it reloads page 1 the same
                    // way a pull-down does.
                    isRefresh = true;
                    if (mList != null) {
                        mList.clear();
                    }
                    pageNo = FIRST_PAGE;
                    getHistoryList(FIRST_PAGE);

                }
            });
        }
    }

    @Override
    public void initAdapter() {
        // Binds each HistoryListEntity in mList to one invitated_history_item row. The list view
        // is redrawn by the notifyDataSetChanged calls in getHistoryList.
        adapter = new MyAdapter<HistoryBean.DataInfoEntity.HistoryListEntity>(getContext(), mList, R.layout.invitated_history_item) {
            @Override
            public void convert(int position, ViewHolder holder, final HistoryBean.DataInfoEntity.HistoryListEntity item) {
                holder.setTextView(R.id.appointment_type, item.getAppointmentType());
                holder.setTextView(R.id.nick_name, item.getNickname());
                holder.setTextView(R.id.tv_time, item.getCanAppointmentTime());
                // Duration is shown with the hours suffix appended to the raw value.
                holder.setTextView(R.id.tv_duration, item.getAppointmentDuration() + "小时");
                holder.setTextView(R.id.tv_payment_amount, item.getPaymentAmount());
                holder.setTextView(R.id.tv_location, item.getPositionCity());
                LinearLayout mAppointmentTimeTv = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_appointment_time);
                //状态，3-已拒绝，4-超时取消
                switch (item.getApplicationStatus()) {

                    // Both known statuses hide the appointment-time row with INVISIBLE, so the row
                    // keeps its space in the layout.
                    case "3":
                        holder.setTextView(R.id.tv_examine_state, "已拒绝");
                        mAppointmentTimeTv.setVisibility(View.INVISIBLE);
                        break;

                    case "4":
                        holder.setTextView(R.id.tv_examine_state, "超时取消");
                        mAppointmentTimeTv.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
                final CircleImageViewMm imageView = (CircleImageViewMm) holder.getmConvertView().findViewById(R.id.icon);
                // A non-empty avatar path is appended to the file-server base from
                // SharepreferenceUtils; an empty one loads the bundled icon drawable instead.
                if (!item.getHeadSculpture().equals("")) {
                    Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture()).into(imageView);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon).into(imageView);
                }
                // Tapping the avatar fetches that member's profile by memberId and shows it
                // through CircleUtls. Codes "01" and others are handled as in getHistoryList, and
                // a failed call only shows the network toast.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //上来点击接口，访问个人信息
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
        // The adapter is attached at once, so mListView must already be set by initView.
        mListView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in initView when the view hierarchy is torn down.
        ButterKnife.unbind(this);
    }
}
