/*
 * Shows the signed-in user's income records as month groups, each holding a nested list of that
 * month's entries, fetched page by page from AssetManagementConn. onResume, pull-to-refresh and
 * the empty-state refresh text all reset to page 1, while load-more moves pageNo forward. Every
 * request goes through getIncomeRecord, whose callback clears or appends mIncomeList, refreshes
 * the adapter and stops the matching refresh indicator. pageNo and isRefresh are shared between
 * the refresh listeners and that callback, and a failed page rolls pageNo back by one so the next
 * load-more asks for the same page again.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.assetmanagement.IncomeRecord;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.assetmanagement.AssetManagementConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.TTMyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入明细：按月分组的收入记录，分页加载。Tapping a record opens Details with source "income" and
 * the record's id.
 */
public class IncomeRecordFragment extends BaseFragment {

    private ListView mIncomeRecordLv;
    private Context mContext;
    /**
     * The adapter holds this same list object, so rows are replaced by clearing and refilling it
     * in place rather than by assigning a new list.
     */
    private List<IncomeRecord.DataInfoEntity.IncomeListEntity> mIncomeList;
    private MyAdapter<IncomeRecord.DataInfoEntity.IncomeListEntity> adapter;
    private Dialog dialog;
    /**
     * refreshLayout is the view from the layout; refreshLayout1 is what
     * RefreshConfig.configRefresh returns for it, and every listener and finish call goes through
     * refreshLayout1.
     */
    private TwinklingRefreshLayout refreshLayout, refreshLayout1;
    /**
     * true for first-page loads and false for load-more; fail() uses it to stop the right
     * indicator.
     */
    private boolean isRefresh = true;
    /**
     * Page number last requested; it starts at FIRST_PAGE and grows only through load-more.
     */
    private int pageNo = 1;
    /**
     * Records per request, sent to the server together with each page number.
     */
    private int pageSize = 10;
    private static final int FIRST_PAGE = 1;
    private ImageView imagNodate;
    private RelativeLayout relNodate;
    private View view1;
    private TextView tvRefresh;
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        root = initCreateView(inflater, container, R.layout.fragment_income_record);
        return root;
    }

    @Override
    public void initView(View view) {
        StyledDialog.init(getContext());
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        mIncomeRecordLv = (ListView) view.findViewById(R.id.lv_income_record);
        imagNodate = (ImageView) view.findViewById(R.id.imag_default);
        relNodate = (RelativeLayout) view.findViewById(R.id.rel_nodate);
        view1 = view.findViewById(R.id.view);
        tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
    }

    @Override
    public void initData() {
        mIncomeList = new ArrayList<>();
        // The refresh text is visible only together with the empty-state views (see isShow), so it
        // lets the user retry page 1 when nothing is listed.
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRefresh = true;
                pageNo = FIRST_PAGE;
                getIncomeRecord(FIRST_PAGE);
            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * true shows the empty-state views and false hides them.
     */
    private void isShow(boolean b) {
        int visibility = b ? View.VISIBLE : View.GONE;
        imagNodate.setVisibility(visibility);
        relNodate.setVisibility(visibility);
        view1.setVisibility(visibility);
        tvRefresh.setVisibility(visibility);
    }

    @Override
    public void initAdapter() {
        // Each row is a month: the yearmonth header and a nested list of that month's records.
        adapter = new MyAdapter<IncomeRecord.DataInfoEntity.IncomeListEntity>(mContext, mIncomeList, R.layout.consumption_history_list_item) {
            @Override
            public void convert(int position, ViewHolder holder, IncomeRecord.DataInfoEntity.IncomeListEntity item) {
                // A new body adapter is built on every bind, so a recycled row never keeps the
                // previous month's entries.
                TTMyListView listView = (TTMyListView) holder.getmConvertView().findViewById(R.id.body);
                MyAdapter<IncomeRecord.DataInfoEntity.IncomeListEntity.BodyEntity> bodyAdapter = new MyAdapter<IncomeRecord.DataInfoEntity.IncomeListEntity.BodyEntity>(mContext, item.getBody(), R.layout.income_body_item) {
                    @Override
                    public void convert(int position, ViewHolder holder, final IncomeRecord.DataInfoEntity.IncomeListEntity.BodyEntity datas) {
                        holder.setTextView(R.id.incometype, datas.getIncometype());
                        holder.setTextView(R.id.happentime, datas.getHappentime());
                        // The amount gets a leading "+ ", e.g. an incomeamount of 12.50 displays
                        // as "+ 12.50".
                        holder.setTextView(R.id.incomeamount, "+ " + datas.getIncomeamount());
                        holder.setTextView(R.id.currency, datas.getCurrency());
                        holder.getItemView(R.id.ll_body).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, Details.class);
                                intent.putExtra("source", "income");
                                intent.putExtra("id", datas.getRecordId());
                                startActivity(intent);
                            }
                        });
                    }
                };
                listView.setAdapter(bodyAdapter);
                holder.setTextView(R.id.yearmonth, item.getHead().getYearmonth());
            }
        };
        mIncomeRecordLv.setAdapter(adapter);
        // configRefresh returns the layout that receives the listener; the later finishRefreshing
        // and finishLoadmore calls use this same reference.
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                pageNo = FIRST_PAGE;
                getIncomeRecord(pageNo);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // Pre-increment: from page 1 this requests page 2 and leaves pageNo at 2; the
                // callback rolls it back if that page fails.
                getIncomeRecord(++pageNo);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is fetched again on every resume; it replaces the rows shown.
        isRefresh = true;
        pageNo = FIRST_PAGE;
        getIncomeRecord(FIRST_PAGE);
    }

    //收入记录
    private void getIncomeRecord(final int pageno) {
        // The loading dialog opens for every request, pull-to-refresh included, and both callbacks
        // close it through StyledDialog.dismissLoading.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        AssetManagementConn.getIncomeRecord(pageSize, pageno, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                // The answer can arrive after the fragment is detached; getContext() is then null
                // and the views are left alone.
                if (getContext() == null) {
                    return;
                }
                IncomeRecord bean = JSON.parseObject(data, IncomeRecord.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // Page 1 replaces the rows, later pages are appended.
                    if (pageno == FIRST_PAGE) {
                        mIncomeList.clear();
                    }
                    if (bean.getData_info() != null && bean.getData_info().getIncomeList() != null) {
                        mIncomeList.addAll(bean.getData_info().getIncomeList());
                    }
                    adapter.notifyDataSetChanged();
                    // The empty-state views show only when no month group is left after this page,
                    // e.g. a first page that returns an empty list.
                    isShow(mIncomeList.size() == 0);
                    if (pageno == FIRST_PAGE) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(getContext(), bean.getReturn_msg());
                }
                // Every non-"00" outcome, an unparsable body included, still stops the indicator;
                // for load-more, pageNo = pageno - 1 means a failed page 3 leaves pageNo at 2, so
                // the next pull asks for page 3 again.
                if (bean == null || !"00".equals(bean.getReturn_code())) {
                    if (pageno == FIRST_PAGE) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        pageNo = pageno - 1;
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
                // Here isRefresh, not pageno, picks the indicator; it holds the mode of the most
                // recently started request.
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    pageNo = pageno - 1;
                    refreshLayout1.finishLoadmore();
                }
            }
        });
    }
}
