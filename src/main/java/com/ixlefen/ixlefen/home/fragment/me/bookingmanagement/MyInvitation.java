/*
 * Shows a paged list of appointment applications, fetched with
 * BookManagementConn.appointmentApplyList and parsed by fastjson into AppointmentApplyBean rows
 * held in mList. initView finds the views, initData creates mList and the retry click, and
 * initAdapter binds rows and wires pull-to-refresh and load-more; all of these feed
 * getAppointmentApplyList, and onResume reloads page one on every resume. Rows offer agree,
 * message, confirm and avatar actions, and confirming calls appointmentSure, which reloads page
 * one on success. mList, pageNo and refreshLayout1 are shared by the callbacks, so initData must
 * create mList and initAdapter must set refreshLayout1 before a list request completes.
 */
package com.ixlefen.ixlefen.home.fragment.me.bookingmanagement;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.bookingmanagement.AppointmentApplyBean;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.bean.circle.MomentsMemberInfo;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.bookingmanagement.BookManagementConn;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.session.MmUIKit;
import com.ixlefen.ixlefen.util.CircleUtls;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.CircleImageViewMm;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的邀请
 */
public class MyInvitation extends BaseFragment {
    /**
     * True after a pull refresh or a retry click, false after load-more; only the fail callback
     * reads it, to pick which indicator to stop.
     */
    private boolean isRefresh = true;
    /**
     * Rows requested per page, passed with every list request.
     */
    private int pageSize = 5;
    /**
     * Page last requested: reset to FIRST_PAGE by refresh, retry and onResume, incremented by
     * load-more, and stepped back by one when a later page fails.
     */
    private int pageNo = 1;
    private static final int FIRST_PAGE = 1;
    private Context mContext;
    private ListView mListView;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Layout returned by RefreshConfig.configRefresh for refreshLayout; the list callbacks stop
     * its refresh or load-more indicator through it, so it must be assigned in initAdapter before
     * any load finishes.
     */
    private TwinklingRefreshLayout refreshLayout1;
    /**
     * Raw list shared with the adapter; rows are cleared and appended in place, and the adapter
     * shows the change after notifyDataSetChanged.
     */
    private List mList;
    private MyAdapter adapter;
    private View root;
    /**
     * Holds the last loading dialog shown; the callbacks close it through
     * StyledDialog.dismissLoading rather than through this field.
     */
    private Dialog dialog;

    //无数据页面当前几个控件
    private ImageView imagNodate;
    private RelativeLayout relNodate;
    private View view1;
    private TextView tvRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = initCreateView(inflater, container, R.layout.fragment_my_invitation);
        return root;
    }

    @Override
    public void initView(View view) {
        mContext = getContext();
        //初始化dialog
        StyledDialog.init(getContext());
        refreshLayout = view.findViewById(R.id.refresh);
        mListView = view.findViewById(R.id.list);
        imagNodate = view.findViewById(R.id.imag_default);
        relNodate = view.findViewById(R.id.rel_nodate);
        view1 = view.findViewById(R.id.view);
        tvRefresh = view.findViewById(R.id.tv_refresh);
    }

    @Override
    public void initData() {
        // Created here so initAdapter can hand it to MyAdapter; the refresh handlers and the
        // success callback clear and fill this same instance.
        mList = new ArrayList();
        //点击刷新
        if (tvRefresh != null) {
            // Retry control of the empty state: clears rows, resets to page one and reloads,
            // marking the request as a refresh so a failure stops the refresh indicator.
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isRefresh = true;
                    if (mList != null) {
                        mList.clear();
                    }
                    pageNo = FIRST_PAGE;
                    getAppointmentApplyList(FIRST_PAGE);
                }
            });
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * 判断是否显示无数据界面
     *
     * @param show true:无数据界面;false:有数据界面
     */
    private void isShow(boolean show) {
        // Does nothing if any of the four views is missing, so the empty-state views change
        // together or not at all.
        if (imagNodate != null && relNodate != null && view1 != null && tvRefresh != null) {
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page one; since page-one results clear old rows first, returning
        // from AgreeAppointment or activation shows fresh data without duplicates.
        pageNo = FIRST_PAGE;
        getAppointmentApplyList(FIRST_PAGE);
    }

    /**
     * 获取应约申请列表数据
     *
     * @param pageNo 页码
     */
    private void getAppointmentApplyList(final int pageNo) {
        // A loading dialog appears for every request and both callbacks dismiss it first.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        // Asks for pageSize rows of the given page; the parameter shadows the field, so the
        // callbacks compare against the page this call requested.
        BookManagementConn.appointmentApplyList("1", pageSize, pageNo, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                // Stops when the fragment has no context, before any resource or view is touched.
                if (getContext() == null) {
                    return;
                }
                AppointmentApplyBean bean = JSON.parseObject(data, AppointmentApplyBean.class);
                // Page one drops old rows before adding: with five rows shown, an onResume reload
                // clears them and the fresh page replaces them instead of making ten.
                if (pageNo == 1 && mList != null && mList.size() != 0) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                }
                // Return code "00" means success; the page's rows are appended to mList in the
                // order received.
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    for (int i = 0; i < bean.getData_info().getAppointmentApplyList().size(); i++) {
                        mList.add(bean.getData_info().getAppointmentApplyList().get(i));
                    }
                    if (mList != null) {
                        adapter.notifyDataSetChanged();
                    }
                    //判断是否为无消息状态
                    if (mList != null && mList.size() != 0) {
                        // The empty state shows only when the list is still empty after appending,
                        // such as a first page with no rows; an empty later page keeps earlier
                        // rows visible.
                        isShow(false);
                    } else {
                        isShow(true);
                    }
                    //第一页,重新设置适配器
                    if (pageNo == 1 && mListView != null) {
                        // Page one reattaches the adapter and stops the pull-refresh indicator;
                        // later pages stop the load-more indicator instead.
                        adapter.notifyDataSetChanged();
                        mListView.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();
                    }
                    //其他页面
                    else {
                        refreshLayout1.finishLoadmore();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    // Code "01" asks the user to log in again and opens LoginActivity; any other
                    // code shows the server's message.
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(getContext(), bean.getReturn_msg());
                }
                // Any result but "00", including a null parse, stops the indicator chosen by the
                // requested page, so the layout is not left spinning.
                if (bean == null || !"00".equals(bean.getReturn_code())) {
                    if (pageNo == FIRST_PAGE) {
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
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                // Steps the counter back after a later page fails so the next load-more asks for
                // it again: pageNo goes from 2 to 3, page 3 fails, pageNo returns to 2, and the
                // next load-more requests 3 again. The equality check leaves the field alone if a
                // newer request has already changed it.
                if (pageNo > FIRST_PAGE && MyInvitation.this.pageNo == pageNo) {
                    MyInvitation.this.pageNo = pageNo - 1;
                }
                // Unlike the success path, which decides by page number, failure decides by
                // isRefresh, set by the last refresh, retry or load-more gesture.
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    refreshLayout1.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void initAdapter() {
        // Row binder over mList with my_invitation_item; each convert call fills one row and
        // rebinds its click listeners to that row's item.
        adapter = new MyAdapter<AppointmentApplyBean.DataInfoBean.AppointmentApplyListBean>(mContext,
                mList, R.layout.my_invitation_item) {
            @Override
            public void convert(final int position, ViewHolder holder, final AppointmentApplyBean.DataInfoBean.AppointmentApplyListBean item) {
                final LinearLayout mAgreementLl = holder.getmConvertView().findViewById(R.id.ll_agreement);
                final LinearLayout mAppointmentInfoLl = holder.getmConvertView().findViewById(R.id.ll_appointment_info);
                final TextView mConfirmAppointmentTv = holder.getmConvertView().findViewById(R.id.tv_confirm_appointment);
                final TextView mAgreeTv = holder.getmConvertView().findViewById(R.id.tv_agree);
                final TextView mSendMessageTv = holder.getmConvertView().findViewById(R.id.tv_send_message);
                holder.setTextView(R.id.appointment_type, item.getAppointmentType());
                holder.setTextView(R.id.nick_name, item.getNickname());
                holder.setTextView(R.id.tv_time, item.getCanAppointmentTime());
                // Duration is shown with the suffix 小时 (hours) appended to the raw value.
                holder.setTextView(R.id.tv_duration, item.getAppointmentDuration() + "小时");
                holder.setTextView(R.id.tv_payment_amount, item.getPaymentAmount());
                holder.setTextView(R.id.tv_location, item.getPositionCity());
                holder.setTextView(R.id.tv_appointment_time, item.getAppointmentTime());
                holder.setTextView(R.id.tv_appointment_location, item.getAppointmentPlace());
                holder.setTextView(R.id.tv_phone, item.getContactNumber());
                String applicationStatus = "";
                // Maps status codes "1" to "5" to labels; any other code leaves the label empty,
                // which falls through to the last visibility branch below.
                switch (item.getApplicationStatus()) {
                    case "1":
                        applicationStatus = "等待对方处理";
                        break;
                    case "2":
                        applicationStatus = "已同意";
                        break;
                    case "3":
                        applicationStatus = "已拒绝";
                        break;
                    case "4":
                        applicationStatus = "超时取消";
                        break;
                    case "5":
                        applicationStatus = "已赴约";
                        break;
                }
                holder.setTextView(R.id.tv_examine_state, applicationStatus);
                CircleImageViewMm imageView = holder.getmConvertView().findViewById(R.id.icon);
                // An empty avatar path loads the bundled icon; otherwise the path is appended to
                // the file server base read from SharepreferenceUtils.
                if (!item.getHeadSculpture().equals("")) {
                    Glide.with(MyInvitation.this).load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture()).into(imageView);
                } else {
                    Glide.with(MyInvitation.this).load(R.drawable.icon).into(imageView);
                }
                /**
                 * 隐藏应约信息
                 * 显示拒绝/同意按钮
                 * 隐藏确认应约按钮
                 */
                if (applicationStatus.equals("等待对方处理") || applicationStatus.equals("超时取消") || applicationStatus.equals("已拒绝")) {
                    // Pending, timed-out and refused rows show the agreement area and hide
                    // appointment info and the confirm button; of these only pending keeps the
                    // agree button, the other two hide it just below.
                    mAgreementLl.setVisibility(View.VISIBLE);
                    mAgreeTv.setVisibility(View.VISIBLE);
                    mAppointmentInfoLl.setVisibility(View.GONE);
                    mConfirmAppointmentTv.setVisibility(View.GONE);
                    if (applicationStatus.equals("超时取消") || applicationStatus.equals("已拒绝")) {
                        mAgreeTv.setVisibility(View.GONE);
                    }
                } else if (applicationStatus.equals("已同意")) {//应约信息
                    // Agreed rows show appointment info; the confirm button shows only while
                    // userSuretime is empty, so it disappears once a confirmation time is
                    // recorded.
                    mAgreementLl.setVisibility(View.GONE);
                    mAppointmentInfoLl.setVisibility(View.VISIBLE);
                    if (item.getUserSuretime().equals("")) {//确认赴约按钮的显示
                        mConfirmAppointmentTv.setVisibility(View.VISIBLE);
                    } else {
                        mConfirmAppointmentTv.setVisibility(View.GONE);
                    }
                } else {//已赴约及其他状态
                    // Attended rows and unknown statuses show appointment info with no action
                    // buttons.
                    mAgreementLl.setVisibility(View.GONE);
                    mAppointmentInfoLl.setVisibility(View.VISIBLE);
                    mConfirmAppointmentTv.setVisibility(View.GONE);
                }
                //同意按钮点击
                mAgreeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens AgreeAppointment with the row's applicationId; on return, onResume
                        // reloads the list.
                        Intent intent = new Intent(getContext(), AgreeAppointment.class);
                        intent.putExtra("applicationId", item.getApplicationId());
                        startActivity(intent);
                    }
                });
                //发消息按钮点击
                mSendMessageTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Messaging needs both the button text "发消息" and isAllowedPersonalLetter
                        // "1", otherwise a toast says the private message could not open.
                        // Activated users get a P2P session keyed by the row's mobile; others are
                        // sent to UserActivation.
                        if ("发消息".equals(mSendMessageTv.getText().toString()) && "1".equals(item.getIsAllowedPersonalLetter())) {
                            if (SharepreferenceUtils.getActivate()) {//激活状态
                                MmUIKit.startP2PSession(getContext(), item.getMobile());
                            } else {//未激活去激活
                                Intent intent = new Intent(getContext(), UserActivation.class);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.show(getContext(), "打开私信异常");
                        }
                    }
                });
                //确认赴约按钮点击
                mConfirmAppointmentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确定弹框
                        new AlertDialog.Builder(getContext())
                                .setMessage("确定应约？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the "是" choice calls appointmentSure; "否" just
                                        // closes the dialog.
                                        appointmentSure(item.getApplicationId());
                                    }
                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fetches the member's circle profile by memberId and shows it with
                        // CircleUtls.showUserDialog on "00"; unlike the list request, no loading
                        // dialog is shown.
                        CircleConn.getMomentsMemberInfo(item.getMemberId(), new ConnCall.DataCall() {
                            @Override
                            public void success(String data) {
                                if (getContext() == null) {
                                    return;
                                }
                                //解析数据
                                MomentsMemberInfo bean = JSON.parseObject(data, MomentsMemberInfo.class);
                                if (bean != null && bean.getReturn_code().equals("00")) {
                                    CircleUtls.showUserDialog(getContext(), bean);
                                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                    ToastUtils.show(getContext(), getString(R.string.relogin));
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                } else if (bean != null) {//其他返回码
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
        // Attached here once; page-one successes reattach the same adapter.
        mListView.setAdapter(adapter);
        //刷新
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                // Rows are cleared before the request, so the list shows empty until page one
                // arrives; notifying and reattaching right away makes that visible.
                mList.clear();
                pageNo = FIRST_PAGE;
                getAppointmentApplyList(pageNo);
                adapter.notifyDataSetChanged();
                mListView.setAdapter(adapter);

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // The field advances before the request so the fail callback's equality check
                // matches and can step it back.
                pageNo++;
                getAppointmentApplyList(pageNo);
            }
        });
    }

    /**
     * 确认应约
     * @param applicationId 申请id
     */
    private void appointmentSure(String applicationId) {
        // Shows the same loading dialog as the list request, dismissed at the start of either
        // callback.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        BookManagementConn.appointmentSure(applicationId, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                // Success reloads page one, which clears and refills rows so the confirmed row
                // shows its new state; "01" sends the user to login, and any other result,
                // including a null parse, reports failure.
                if (bean != null && bean.getReturn_code().equals("00")) {
                    getAppointmentApplyList(1);
                    ToastUtils.show(getContext(), "确认赴约成功");
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    ToastUtils.show(getContext(), "确认赴约失败");
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                // A network failure only shows a toast; the rows are left as they were.
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }
}
