/*
 * Lists the appointment offers published by one member inside a pager, and lets an eligible user
 * start booking one. onCreateView reads the member id from the host H5FmChannelActivity, passes
 * its root view to the pager given to the constructor, and calls getAppointmentPublishList. That
 * request appends its reply to list, which the adapter built in initAdapter displays. tvRefresh
 * runs the same request again, and isShow switches between the rows and the no-data views based on
 * the list size. Booking is allowed only when the stored activate level is "1"; otherwise a dialog
 * is shown.
 */
package com.ixlefen.ixlefen.home.fragment.homepager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.bookingmanagement.AppointmentPublishBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.bookingmanagement.BookManagementConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.DialogUtils;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.MyViewpager;
import com.ixlefen.ixlefen.view.TTMyListView;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.ixlefen.ixlefen.webview.h5.activity.H5AppointmentActivity;
import com.ixlefen.ixlefen.webview.h5.activity.H5FmChannelActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class YueTaFragment extends BaseFragment {
    private Context mcontext;
    private Dialog dialog;
    private View view;
    private MyViewpager vp;
    private TTMyListView listview;
    private List<AppointmentPublishBean.DataInfoEntity.AppointmentPublishListEntity> list;
    private MyAdapter adapter;
    private ImageView imagNodate;
    private RelativeLayout relNodate;
    /**
     * Member id used as the request filter; empty until onCreateView reads it from the host
     * activity.
     */
    private String id = "";
    private View view1;
    private TextView tvRefresh;

    /**
     * The pager arrives through a non-default constructor, which the ValidFragment lint check
     * flags, so the annotation suppresses that check.
     */
    @SuppressLint("ValidFragment")
    public YueTaFragment(MyViewpager vp) {
        this.vp = vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mcontext = getContext();
        view = initCreateView(inflater, container, R.layout.fragment_yue_ta);

        // Passes the inflated root view and index 2 to the pager handed to the constructor.
        vp.setObjectForPosition(view, 2);

        // The host must be an H5FmChannelActivity, or the cast fails. Its member id becomes the
        // request filter, so it is read before the first request.
        H5FmChannelActivity activity = (H5FmChannelActivity) getActivity();
        id = activity.getMemberId();
        getAppointmentPublishList();

        // tvRefresh is assigned in initView, so initCreateView must have run initView by now.
        // Tapping it repeats the request, and the new results are appended to list.
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAppointmentPublishList();
            }
        });
        return view;
    }

    private void getAppointmentPublishList() {
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        // Requests with the fixed values 999 and 1 plus the member id; both callbacks dismiss the
        // loading dialog.
        BookManagementConn.getAppointmentPublishList(999,1,id, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                // A reply that arrives after detach is ignored once the dialog is closed.
                if (getContext() == null) {
                    return;
                }
                AppointmentPublishBean bean = JSON.parseObject(data, AppointmentPublishBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    bean.getData_info().getAppointmentPublishList();
                    // Rows are appended to list and shown through the adapter, both created in
                    // initData and initAdapter before this reply. The no-data views appear when
                    // the list is still empty afterwards and are hidden otherwise.
                    for ( int i=0;i<bean.getData_info().getAppointmentPublishList().size();i++){
                        list.add(bean.getData_info().getAppointmentPublishList().get(i));
                    }
                    if (list != null && list.size() != 0){
                        isShow(false);
                    }else{
                        isShow(true);
                    }
                    adapter.notifyDataSetChanged();
                    listview.setAdapter(adapter);
                }else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(mcontext, getString(R.string.relogin));
                    startActivity(new Intent(mcontext, LoginActivity.class));
                }else if (bean != null){
                    ToastUtils.show(mcontext,bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(mcontext, getResources().getString(R.string.network_fail));
            }
        });
    }

    @Override
    public void initView(View view) {
        listview = (TTMyListView) view.findViewById(R.id.listview);
        // StyledDialog.init receives this context here, before the request builds its loading
        // dialog.
        StyledDialog.init(getContext());
        imagNodate = (ImageView) view.findViewById(R.id.imag_default);
        relNodate = (RelativeLayout) view.findViewById(R.id.rel_nodate);
        view1 = view.findViewById(R.id.view);
        tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
    }

    @Override
    public void initListener() {
    }

    private void isShow(boolean b) {
        // Nothing is toggled unless all four no-data views were found in initView.
        if (imagNodate != null && relNodate != null && view1 != null && tvRefresh != null) {
            if (b) {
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
        // Each row shows the type, time, city and hourly rate of one published offer; the adapter
        // reads list directly.
        adapter = new MyAdapter<AppointmentPublishBean.DataInfoEntity.AppointmentPublishListEntity>(mcontext, list, R.layout.channel_book_management_item) {
            @Override
            public void convert(int position, ViewHolder holder, final AppointmentPublishBean.DataInfoEntity.AppointmentPublishListEntity item) {
                TextView appointment = (TextView) holder.getmConvertView().findViewById(R.id.appointment);
                holder.setTextView(R.id.appointmentType, item.getAppointmentType());
                holder.setTextView(R.id.canAppointmentTime, "可选时间:  " + item.getCanAppointmentTime());
                holder.setTextView(R.id.canAppointmentCity,"可选城市:  " + item.getCanAppointmentCity() );
                holder.setTextView(R.id.chargeStandard, item.getChargeStandard() + "/小时");

                appointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only activate level "1" may book. The H5 page receives a URL built from
                        // the offer's memberId and appointmentId and is started with request code
                        // 1; any other level, or a null one, opens the DialogUtils dialog instead.
                        if (SharepreferenceUtils.getActivateLevel() != null && "1".equals(SharepreferenceUtils.getActivateLevel())) {
                            Intent intent = new Intent(mcontext, H5AppointmentActivity.class);
                            intent.putExtra("appointment", H5Url.applyAppointment(item.getMemberId(), item.getAppointmentId()));
                            startActivityForResult(intent,1);
                        } else {
                            DialogUtils.showDialog(getContext());
                        }
                    }
                });
            }
        };
        // The adapter is attached here and set again after each successful reply.
        listview.setAdapter(adapter);
    }
}
