/*
 * Shows the consumption history as a paged list in which each row is a month group: a yearmonth
 * header over an inner list of records, and tapping a record opens ConsumptionDetails with its
 * record id. mConsumptionList is shared by the outer adapter, the pull-to-refresh listener, the
 * retry text, onResume and the request callback. Refreshes, retries and onResume clear it and
 * reload page 1, while load-more appends the next page of pageSize groups. initData must run
 * before initAdapter, because the adapter is built over the list that initData creates. The
 * empty-state views appear when a successful reply leaves the list empty.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixlefen.ixlefen.bean.assetmanagement.ConsumptionRecord;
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
 * 消费记录
 */

public class ConsumptionRecordFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Raw list of ConsumptionListEntity month groups in the order the pages arrived. Because it is
     * raw, reading an element needs the cast seen in the inner adapter.
     */
    private List mConsumptionList;
    private MyAdapter adapter;
    private Context mContext;
    private TwinklingRefreshLayout refreshLayout;
    private View root;
    /**
     * True for page-1 reloads and false for load-more. Only the failure callback reads it, to pick
     * which refresh animation to end and whether to step pageNo back.
     */
    private boolean isRefresh = true;
    private ListView mconsumptionRecordLv;
    private Dialog dialog;
    /**
     * Number of the last page requested, starting at FIRST_PAGE.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private static final int FIRST_PAGE = 1;
    private RelativeLayout relNodate;
    private ImageView imagNodate;
    private View view1;
    private TextView tvRefresh;

    /**
     * The layout returned by RefreshConfig.configRefresh; every finishRefreshing and
     * finishLoadmore call goes through this reference.
     */
    private TwinklingRefreshLayout refreshLayout1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        root = initCreateView(inflater, container, R.layout.fragment_consumption_record);
        return root;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView(View view) {
        // Initialised here because every request in getConsumptionRecord builds its loading dialog
        // through StyledDialog.
        StyledDialog.init(getContext());
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        imagNodate = (ImageView) view.findViewById(R.id.imag_default);
        relNodate = (RelativeLayout) view.findViewById(R.id.rel_nodate);
        view1 = (View) view.findViewById(R.id.view);
        tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
        mconsumptionRecordLv = (ListView) view.findViewById(R.id.lv_consumption_record);
    }

    @Override
    public void initData() {
        mConsumptionList = new ArrayList<>();

        if (tvRefresh != null) {
            // The retry text repeats the pull-to-refresh reset: clear the list, go back to page 1
            // and request it.
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isRefresh = true;
                    if (mConsumptionList != null) {
                        mConsumptionList.clear();
                    }
                    pageNo=1;
                    getConsumptionRecord(FIRST_PAGE);
                }
            });
        }
    }

    /**
     * Passing true shows all four empty-state views and false hides them. If any of the four was
     * not found, nothing changes.
     */
    private void isShow(boolean b) {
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
    public void initListener() {

    }

    @Override
    public void initAdapter() {
        adapter = new MyAdapter<ConsumptionRecord.DataInfoEntity.ConsumptionListEntity>(mContext, mConsumptionList, R.layout.consumption_history_list_item) {
            @Override
            public void convert(final int position, ViewHolder holder, final ConsumptionRecord.DataInfoEntity.ConsumptionListEntity datas) {
                // Each convert call builds a fresh inner adapter for the row, over the body list
                // of the group at this position in mConsumptionList.
                TTMyListView listView = (TTMyListView) holder.getmConvertView().findViewById(R.id.body);
                MyAdapter myAdapter = new MyAdapter<ConsumptionRecord.DataInfoEntity.ConsumptionListEntity.BodyEntity>(mContext, ((ConsumptionRecord.DataInfoEntity.ConsumptionListEntity) mConsumptionList.get(position)).getBody(), R.layout.consumption_body_item) {
                    @Override
                    public void convert(int position, ViewHolder holder, final ConsumptionRecord.DataInfoEntity.ConsumptionListEntity.BodyEntity datas) {
                        LinearLayout mBodyLl = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_body);
                        holder.setTextView(R.id.currency, datas.getCurrency());
                        holder.setTextView(R.id.happentime, datas.getHappentime());
                        // The amount gets a "-¥ " prefix, so an amount of "12.50" shows as "-¥
                        // 12.50".
                        holder.setTextView(R.id.consumptionamount, "-¥ " + datas.getConsumptionamount());
                        holder.setTextView(R.id.commoditytitle, datas.getCommoditytitle());
                        mBodyLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ConsumptionDetails.class);
                                // ConsumptionDetails reads this "id" extra in onResume to fetch
                                // the record.
                                intent.putExtra("id", datas.getRecordId());
                                startActivity(intent);
                            }
                        });

                    }
                };
                listView.setAdapter(myAdapter);
                holder.setTextView(R.id.yearmonth, datas.getHead().getYearmonth());
            }
        };
        mconsumptionRecordLv.setAdapter(adapter);
        mconsumptionRecordLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on an outer row opens Details with no extras.
                startActivity(new Intent(mContext, Details.class));

            }
        });
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                // Clearing before the request makes page 1 replace the old rows instead of being
                // appended after them.
                mConsumptionList.clear();
                pageNo = FIRST_PAGE;
                getConsumptionRecord(pageNo);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // The pre-increment stores and requests the next page: with pageNo at 1, page 2 is
                // requested and pageNo becomes 2.
                getConsumptionRecord(++pageNo);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload the first page from scratch so returning to the fragment doesn't duplicate entries
        isRefresh = true;
        // The null check covers onResume running before initData has created the list.
        if (mConsumptionList != null) {
            mConsumptionList.clear();
        }
        pageNo = FIRST_PAGE;
        getConsumptionRecord(FIRST_PAGE);
    }

    private void getConsumptionRecord(int pageno) {
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        AssetManagementConn.getConsumptionRecord(pageSize, pageno, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                // A null context means the fragment is no longer attached, so the reply is dropped
                // without touching the views or the refresh layout.
                if (getContext() == null) {
                    return;
                }
                ConsumptionRecord bean = JSON.parseObject(data, ConsumptionRecord.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // Groups are appended in reply order. For page 1 the list was cleared before
                    // the request, so it ends up holding exactly that page.
                    for (int i = 0; i < bean.getData_info().getConsumptionList().size(); i++) {
                        mConsumptionList.add(bean.getData_info().getConsumptionList().get(i));
                    }
                    if (mConsumptionList != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The empty state depends on the whole list, not on this page alone, so a
                    // later page with no groups keeps the earlier rows visible.
                    if (mConsumptionList == null || mConsumptionList.size() == 0) {
                        isShow(true);
                    } else {
                        isShow(false);
                    }

                    // The page number requested decides which animation ends: a first-page reply
                    // ends the pull-to-refresh, and any later page ends load-more.
                    if (pageno == 1 && mconsumptionRecordLv != null) {
                        adapter.notifyDataSetChanged();
                        mconsumptionRecordLv.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }

                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg() : getString(R.string.network_fail));
                }
                // Replies other than "00" still end the matching animation, so the refresh layout
                // does not stay in its loading state.
                if (bean == null || !"00".equals(bean.getReturn_code())) {
                    if (pageno == FIRST_PAGE) {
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
                // Failures choose by isRefresh. A failed load-more steps pageNo back: with pageNo
                // raised from 2 to 3, it returns to 2, and the next load-more asks for page 3
                // again.
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    pageNo--;
                    refreshLayout1.finishLoadmore();
                }
            }
        });
    }


}
