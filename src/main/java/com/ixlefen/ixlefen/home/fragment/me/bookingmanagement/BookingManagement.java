/*
 * Lists the user's published appointments page by page, with pull-to-refresh and load-more. Each
 * entry can be deleted after a confirmation dialog, and buttons open the release, subscription
 * list and history screens. The list field backs the adapter: getAppointmentPublishList appends
 * each page to it, and onRefresh and onResume clear it and reload page 1. delectAppointment
 * removes one row by position once the server confirms. Server replies use "00" for success and
 * "01" for a session that needs a new login.
 */
package com.ixlefen.ixlefen.home.fragment.me.bookingmanagement;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.bookingmanagement.AppointmentPublishBean;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.bookingmanagement.BookManagementConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.util.ArrayList;
import java.util.List;

public class BookingManagement extends BaseActivity implements View.OnClickListener {


    /**
     * The layout returned by RefreshConfig.configRefresh; every finishRefreshing and
     * finishLoadmore call goes through this reference.
     */
    private TwinklingRefreshLayout refreshLayout1;
    private TextView mManagementList;
    private TextView mReleaseAppointment;
    private ListView mListView;
    private TwinklingRefreshLayout refreshLayout;
    private Dialog dialog;
    /**
     * Raw list of publish entries shared with the adapter; it stays null until initData runs,
     * which onResume checks.
     */
    private List list;
    private MyAdapter adapter;
    /**
     * True after a pull-down and false after a load-more; only the fail callback reads it, to
     * choose which spinner to stop.
     */
    private boolean isRefresh = true;
    /**
     * Number of entries asked for in each page request.
     */
    private int pageSize = 10;
    private static final int FIRST_PAGE = 1;
    /**
     * Last page requested; onRefresh and onResume reset it to 1, load-more increments it, and a
     * failed load-more steps it back.
     */
    private int pageNo = FIRST_PAGE;
    private TextView mHistoryBt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_booking_management);
    }

    @Override
    public void initView() {
        StyledDialog.init(this);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        mListView = (ListView) findViewById(R.id.appointment_list);
        mManagementList = (TextView) findViewById(R.id.management_list);
        mReleaseAppointment = (TextView) findViewById(R.id.release_appointment);
        mHistoryBt = (TextView) findViewById(R.id.tv_history);
    }

    @Override
    public void initData() {

        list = new ArrayList();
        adapter = new MyAdapter<AppointmentPublishBean.DataInfoEntity.AppointmentPublishListEntity>(this, list, R.layout.release_list_item) {
            @Override
            public void convert(final int position, ViewHolder holder, final AppointmentPublishBean.DataInfoEntity.AppointmentPublishListEntity item) {


                holder.setTextView(R.id.tv_appointment_type, item.getAppointmentType());
                holder.setTextView(R.id.tv_price, item.getChargeStandard());
                // Both fields hold comma-separated values, and up to three of each are shown. For
                // example "9:00,14:00" fills tv_time1 and tv_time2 and leaves tv_time3 untouched.
                // split returns at least one element, so index 0 exists even for an empty string.
                String[] time = item.getCanAppointmentTime().split("\\,");
                String[] location = item.getCanAppointmentCity().split("\\,");
                holder.setTextView(R.id.tv_time1, time[0]);
                if (time.length >= 2) {
                    holder.setTextView(R.id.tv_time2, time[1]);
                }
                if (time.length >= 3) {
                    holder.setTextView(R.id.tv_time3, time[2]);
                }


                holder.setTextView(R.id.tv_lacation1, location[0]);

                if (location.length >= 2) {
                    holder.setTextView(R.id.tv_lacation2, location[1]);
                }
                if (location.length >= 3) {
                    holder.setTextView(R.id.tv_lacation3, location[2]);
                }
                View convertView = holder.getmConvertView();
                // The delete button gets a new listener on every bind, so it captures the position
                // and item of the row being drawn.
                View viewById = convertView.findViewById(R.id.tv_delete);
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(BookingManagement.this)
                                .setTitle("删除")
                                .setMessage("确定删除？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // position is the row's adapter index at bind time;
                                        // delectAppointment removes that index from list after the
                                        // server confirms.
                                        delectAppointment(position, item.getAppointmentId());
                                    }
                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });


            }
        };


        mListView.setAdapter(adapter);
        //刷新
        refreshLayout1 = RefreshConfig.configRefresh(this, refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                // The old entries are dropped and the page reset to 1 before the request, so the
                // reply replaces rather than extends the list.
                list.clear();
                pageNo = FIRST_PAGE;
                getAppointmentPublishList(pageNo);


                // Redraws from the list's contents at this point; fetched entries are shown when
                // success notifies the adapter again.
                adapter.notifyDataSetChanged();
                mListView.setAdapter(adapter);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // Incremented before the request; if the request fails, the fail callback sets the
                // field back to the previous page.
                pageNo++;
                getAppointmentPublishList(pageNo);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // list is still null before initData has run. Each time the screen returns to the front,
        // page 1 is reloaded and the pageNo field is reset to it.
        if (list != null) {
            list.clear();
            pageNo = FIRST_PAGE;
            // initData makes no request of its own, so entries first appear through this call or a
            // pull-down refresh.
            getAppointmentPublishList(FIRST_PAGE);
        }
    }

    // 删除预约
    private void delectAppointment(final int position, final String appointmentId) {
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        BookManagementConn.appointmentDel(appointmentId, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // list is a raw List, so the int argument selects remove-by-index, not
                    // remove-by-element.
                    list.remove(position);
                    ToastUtils.show(BookingManagement.this, "删除成功");
                    adapter.notifyDataSetChanged();
                    mListView.setAdapter(adapter);
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(BookingManagement.this, getString(R.string.relogin));
                    startActivity(new Intent(BookingManagement.this, LoginActivity.class));
                } else if (bean != null) {
                    // Any other code shows the server's message; an unparseable reply shows
                    // nothing.
                    ToastUtils.show(BookingManagement.this, bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                // On a network failure the list is left unchanged.
                ToastUtils.show(BookingManagement.this, BookingManagement.this.getResources().getString(R.string.network_fail));
            }
        });
    }


    /**
     * 获取预约发布列表
     */
    private void getAppointmentPublishList(int pageNo) {
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        // The pageNo parameter hides the field of the same name, so the callbacks below read the
        // page this request was made for.
        BookManagementConn.getAppointmentPublishList(pageSize, pageNo, SharepreferenceUtils.getMemberId(), new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                AppointmentPublishBean appointmentPublishBean = JSON.parseObject(data, AppointmentPublishBean.class);

                if (appointmentPublishBean != null && "00".equals(appointmentPublishBean.getReturn_code())) {
                    // Each entry of the returned page is appended, so pages build up in request
                    // order.
                    for (int i = 0; i < appointmentPublishBean.getData_info().getAppointmentPublishList().size(); i++) {
                        list.add(appointmentPublishBean.getData_info().getAppointmentPublishList().get(i));
                    }
                    if (list != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Page 1 ends the pull-down spinner and later pages end the load-more spinner,
                    // judged by the requested page rather than by isRefresh.
                    if (pageNo == FIRST_PAGE && mListView != null) {
                        adapter.notifyDataSetChanged();
                        mListView.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                } else {
                    // The spinner is stopped on error codes too, so it never stays spinning after
                    // a reply.
                    if (pageNo == FIRST_PAGE) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                    if (appointmentPublishBean != null && "01".equals(appointmentPublishBean.getReturn_code())) {
                        ToastUtils.show(BookingManagement.this, getString(R.string.relogin));
                        startActivity(new Intent(BookingManagement.this, LoginActivity.class));
                    } else if (appointmentPublishBean != null) {
                        ToastUtils.show(BookingManagement.this, appointmentPublishBean.getReturn_msg());
                    }
                }
            }


            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                // Only a load-more failure moves the field back. For example, a failed page 3 sets
                // it to 2, and the next load-more asks for page 3 again.
                if (pageNo != FIRST_PAGE) {
                    BookingManagement.this.pageNo = pageNo - 1;
                }
                // Uses isRefresh rather than the page number, so the choice follows the last
                // gesture; onResume does not change that flag.
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    refreshLayout1.finishLoadmore();
                }
                ToastUtils.show(BookingManagement.this, BookingManagement.this.getResources().getString(R.string.network_fail));
            }
        });


    }

    @Override
    public void setListener() {
        // All three buttons share this activity's onClick, which chooses the action by view id.
        mManagementList.setOnClickListener(this);
        mReleaseAppointment.setOnClickListener(this);
        mHistoryBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_appointment:
                // Only the stored value "1" opens the release screen; null or any other value
                // shows the prompt instead.
                if (SharepreferenceUtils.getIsIp() != null && "1".equals(SharepreferenceUtils.getIsIp())) {
                    startActivity(new Intent(this, ReleaseAppointmentActivity.class));
                } else {
                    ToastUtils.show(this, "请先进行IP认证");
                }

                break;
            case R.id.management_list:
                startActivity(new Intent(this, SubscribeList.class));
                break;
            case R.id.tv_history:
                startActivity(new Intent(this, AppointmentHistory.class));
                break;
        }
    }
}
