/*
 * Shows the user's withdrawal history as a paged list of month groups, each with a nested list of
 * withdrawal entries that open a detail screen when tapped. All loading goes through
 * getWithdrawaRecord. It appends each fetched page to mWithdrawlsList, which the outer adapter
 * reads, then toggles the empty-state views and stops the pull-to-refresh or load-more animation.
 * onResume, pull-to-refresh and the empty-state retry label load page 1. Load-more increments
 * pageNo and appends. onStop empties the list so the next onResume rebuilds it from page 1.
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
import com.ixlefen.ixlefen.bean.assetmanagement.WithdrawRecord;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.assetmanagement.AssetManagementConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.TTMyListView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsRecordFragment extends BaseFragment implements View.OnClickListener {

    private ListView mWithdrawalsRecordLv;
    private Context mContext;
    /**
     * Holds WithdrawListEntity groups; the outer adapter is built on this same reference, so loads
     * and resets change it in place with add and clear rather than assigning a new list.
     */
    private List mWithdrawlsList;
    private MyAdapter adapter;
    private Dialog dialog;
    private ImageView imagNodate;
    private TwinklingRefreshLayout refreshLayout,refreshLayout1;
    /**
     * Set true by refresh paths and false by load-more; only the fail callback reads it, to choose
     * which animation to finish.
     */
    private boolean isRefresh=true;
    /**
     * Page to request next: reset to FIRST_PAGE by refresh, retry and onResume, and incremented by
     * load-more (1, 2, 3…).
     */
    private int pageNo = 1;
    private int pageSize =10;
    private static final int FIRST_PAGE = 1;
    private RelativeLayout relNodate;
    private TextView tvRefresh;
    private View view1;
    private View root;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        root = initCreateView(inflater,container,R.layout.fragment_withdrawals_record);
        return  root;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View view) {
        // The loading dialog shown in getWithdrawaRecord is built through StyledDialog, which is
        // given this context here.
        StyledDialog.init(getContext());
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        mWithdrawalsRecordLv= (ListView) view.findViewById(R.id.lv_withdrawals_record);
        imagNodate=(ImageView)view.findViewById(R.id.imag_default);
        relNodate=(RelativeLayout)view.findViewById(R.id.rel_nodate);
        view1=(View)view.findViewById(R.id.view);
        tvRefresh=(TextView) view.findViewById(R.id.tv_refresh);
    }


    @Override
    public void initData() {
        mWithdrawlsList=new ArrayList();
        // The retry label belongs to the empty-state block; tapping it does the same reset as
        // pull-to-refresh: clear the list, go back to page 1 and reload.
        if (tvRefresh!=null){
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isRefresh=true;
                    if (mWithdrawlsList!=null){
                        mWithdrawlsList.clear();
                    }
                    pageNo=1;
                    getWithdrawaRecord(1);
                }
            });
        }

    }

    @Override
    public void initListener() {

    }

    /**
     * Shows or hides the four empty-state views as a unit; if any of them was not found, nothing
     * changes.
     */
    private void isShow(boolean b){
        if (imagNodate!=null&&relNodate!=null&&view1!=null&&tvRefresh!=null){
            if(b){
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
    }

    @Override
    public void initAdapter() {

        adapter = new MyAdapter<WithdrawRecord.DataInfoEntity.WithdrawListEntity>(mContext, mWithdrawlsList, R.layout.withdrawals_history_list_item) {
            @Override
            public void convert(final int position, ViewHolder holder, final WithdrawRecord.DataInfoEntity.WithdrawListEntity item) {
                // Each outer row is one month group; its inner TTMyListView gets a fresh adapter
                // on every bind, built on that group's body list.
                TTMyListView listView= (TTMyListView) holder.getmConvertView().findViewById(R.id.body);
                MyAdapter<WithdrawRecord.DataInfoEntity.WithdrawListEntity.BodyEntity> bodyAdapter=new MyAdapter<WithdrawRecord.DataInfoEntity.WithdrawListEntity.BodyEntity>(mContext,((WithdrawRecord.DataInfoEntity.WithdrawListEntity)mWithdrawlsList.get(position)).getBody(), R.layout.withdraw_body_item) {
                    @Override
                    public void convert(final int position, ViewHolder holder, final WithdrawRecord.DataInfoEntity.WithdrawListEntity.BodyEntity item) {
                        // Inner rows show currency, time and amount; the amount is prefixed with
                        // the yuan sign, so "100" is shown as "¥ 100".
                        holder.setTextView(R.id.currency,item.getCurrency());
                        holder.setTextView(R.id.happentime,item.getHappentime());
                        holder.setTextView(R.id.withdrawamount,"¥ "+item.getWithdrawamount());
                        //切换提现状态
                        LinearLayout mBodyLl= (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_body);
                        // Maps status codes "0" to "4" to fixed labels; any other code sets no
                        // label text.
                        switch (item.getWithdrawstatus()){
                            case "0":
                                holder.setTextView(R.id.withdrawstatus,"提现审核中");
                                break;
                            case "1":
                                holder.setTextView(R.id.withdrawstatus,"审核失败");
                                break;
                            case "2":
                                holder.setTextView(R.id.withdrawstatus,"审核通过");
                                break;
                            case "3":
                                holder.setTextView(R.id.withdrawstatus,"提现失败");
                                break;
                            case "4":
                                holder.setTextView(R.id.withdrawstatus,"提现成功");
                                break;
                        }
                        //点击查看提现详情
                        mBodyLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens Details with source "withdraw" and this entry's record id,
                                // so the detail screen knows which withdrawal to show.
                                Intent intent = new Intent(mContext,Details.class);
                                intent.putExtra("source","withdraw");
                                intent.putExtra("id",item.getRecordId());
                                startActivity(intent);
                            }
                        });

                    }
                };
                listView.setAdapter(bodyAdapter);
                // The group header shows the year-month taken from the group's head entity.
                holder.setTextView(R.id.yearmonth, item.getHead().getYearmonth());
            }
        };
        mWithdrawalsRecordLv.setAdapter(adapter);
        // Finishing calls in getWithdrawaRecord go through refreshLayout1, the layout returned by
        // RefreshConfig.configRefresh.
        refreshLayout1 = RefreshConfig.configRefresh(getContext(),refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh=true;
                // The list is cleared before the request, so page 1 replaces the old rows instead
                // of being appended after them.
                mWithdrawlsList.clear();
                pageNo = FIRST_PAGE;
                getWithdrawaRecord(pageNo);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh=false;
                // After page 1 has loaded, the first load-more asks for page 2 and its groups are
                // appended below the existing ones.
                pageNo++;
                getWithdrawaRecord(pageNo);

            }
        });

    }
    /**
     * Clearing here means returning to the fragment does not show stale rows before onResume's
     * page-1 load repopulates the list.
     */
    public void onStop() {
        super.onStop();
        if (mWithdrawlsList != null && mWithdrawlsList.size() != 0) {
            mWithdrawlsList.clear();
        }
    }
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes; the list is not cleared here, because
        // onStop already did that.
        pageNo = FIRST_PAGE;
        getWithdrawaRecord(FIRST_PAGE);
    }

    //提现记录
    private void getWithdrawaRecord(int pageNo) {
        // A loading dialog is shown for every request and dismissed first thing in both callbacks.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        AssetManagementConn.getWithdrawaRecord(pageSize, pageNo, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                // A null context means the fragment is no longer attached, so the callback returns
                // before touching views, strings or the list.
                if (getContext() == null) {
                    return;
                }
                WithdrawRecord bean = JSON.parseObject(data,WithdrawRecord.class);
                if (bean!=null&&"00".equals(bean.getReturn_code())){
                    // Every record on the page is appended to the shared list, so rows from
                    // earlier pages stay in place.
                    for (int i=0;i<bean.getData_info().getWithdrawList().size();i++){
                        mWithdrawlsList.add(bean.getData_info().getWithdrawList().get(i));
                    }
                    if(mWithdrawlsList!=null){
                        adapter.notifyDataSetChanged();
                    }
                    // The empty state depends on the whole accumulated list. If a load-more
                    // returns zero rows after earlier pages, the list stays visible.
                    if (mWithdrawlsList==null|| mWithdrawlsList.size()==0){
                        isShow(true);
                    } else {
                        isShow(false);
                    }
                    // Uses the method's pageNo parameter, not the field. Page 1 re-sets the
                    // adapter and ends the refresh animation; any other page ends the load-more
                    // animation.
                    if (pageNo == FIRST_PAGE && mWithdrawalsRecordLv != null){
                        adapter.notifyDataSetChanged();
                        mWithdrawalsRecordLv.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();
                    }else {
                        refreshLayout1.finishLoadmore();
                    }
                }else if (bean!=null&&"01".equals(bean.getReturn_code())) {
                    // Return code "01" shows the re-login message and opens LoginActivity, then
                    // still ends whichever animation matches the page.
                    ToastUtils.show(getContext(),getString(R.string.relogin));
                    startActivity(new Intent(getContext(),LoginActivity.class));
                    if (pageNo == FIRST_PAGE) refreshLayout1.finishRefreshing(); else refreshLayout1.finishLoadmore();
                }else {
                    // Any other code shows the server's return_msg, if a bean was parsed.
                    if (bean!=null) ToastUtils.show(getContext(),bean.getReturn_msg());
                    if (pageNo == FIRST_PAGE) refreshLayout1.finishRefreshing(); else refreshLayout1.finishLoadmore();
                }
            }
            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(getContext(),getResources().getString(R.string.network_fail));
                // On failure the animation to finish is chosen by isRefresh, not by the page
                // number; onResume leaves that flag as the last refresh or load-more set it.
                if (isRefresh){
                    refreshLayout1.finishRefreshing();
                }else {
                    refreshLayout1.finishLoadmore();
                }
            }
        });

    }


}
