/*
 * Lists the members who subscribed to the user's albums, one page of ten at a time, and opens a
 * member's home page when a row is tapped. initData builds the adapter over mList, hooks pull-down
 * and load-more to getSubscribeMemberList and loads page 1. Every reply replaces or extends mList,
 * refreshes the adapter and stops the refresh indicator. pageNo and isRefresh are shared between
 * the refresh listener, the retry click and the network callbacks, and mList is shared by the
 * adapter and the item click. When no rows remain, an empty-state group with a retry text is
 * shown.
 */
package com.ixlefen.ixlefen.home.fragment.me.channelmanagement;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.personcenter.SubscribeMemberBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.fragment.tourist.PersonalHomepage;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅会员：订阅了我的专辑的会员，分页加载；点一行打开他的主页。
 */
public class SubscribeMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page numbers start at 1, and a reply for this page clears the list instead of appending to
     * it.
     */
    private static final int FIRST_PAGE = 1;
    private LinearLayout llBack;
    private ListView mListView;
    private TwinklingRefreshLayout refreshLayout, refreshLayout1;
    /**
     * Backs the adapter and is read by the item click, so a row position indexes straight into it.
     */
    private List<SubscribeMemberBean.DataInfoEntity.MemberListEntity> mList;
    private MyAdapter<SubscribeMemberBean.DataInfoEntity.MemberListEntity> adapter;
    private Dialog dialog;
    /**
     * True for the first load, a pull-down or a retry; fail() reads it to choose which indicator
     * to stop and whether to undo the page step.
     */
    private boolean isRefresh = true;
    /**
     * Last page asked for; onLoadMore raises it before the request, e.g. from 1 to 2.
     */
    private int pageNo = FIRST_PAGE;
    private int pageSize = 10;
    private ImageView imagNodate;
    /**
     * The picture, this layout, view1 and tvRefresh form the empty state and are toggled together
     * by isShow.
     */
    private RelativeLayout relNodate;
    private View view1;
    private TextView tvRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_subscribe_member);
    }

    @Override
    public void initView() {
        // The activity is handed to StyledDialog here, before getSubscribeMemberList builds a
        // loading dialog from it.
        StyledDialog.init(this);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        mListView = (ListView) findViewById(R.id.lv_subscribe_member);
        imagNodate = (ImageView) findViewById(R.id.imag_default);
        relNodate = (RelativeLayout) findViewById(R.id.rel_nodate);
        view1 = findViewById(R.id.view);
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
    }

    @Override
    public void initData() {
        mList = new ArrayList<>();
        // The adapter holds mList itself, so rows change only after notifyDataSetChanged.
        adapter = new MyAdapter<SubscribeMemberBean.DataInfoEntity.MemberListEntity>(this, mList, R.layout.subscribe_member_item) {
            @Override
            public void convert(int position, ViewHolder holder, SubscribeMemberBean.DataInfoEntity.MemberListEntity item) {
                holder.setTextView(R.id.tv_nickname, item.getNickname());
                holder.setTextView(R.id.tv_album_name, item.getAlbumName());
                holder.setTextView(R.id.tv_subscribe_time, item.getSubscribeTime());
                ImageView icon = (ImageView) holder.getItemView(R.id.icon);
                // An empty head picture shows the app's default icon.
                if (item.getHeadSculpture() == null || "".equals(item.getHeadSculpture())) {
                    Glide.with(SubscribeMemberActivity.this).load(R.drawable.icon).into(icon);
                } else {
                    // A non-empty head picture is a path appended to the file server base kept in
                    // shared preferences.
                    Glide.with(SubscribeMemberActivity.this).load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture()).into(icon);
                }
            }
        };
        mListView.setAdapter(adapter);
        // All later finish calls go to the layout returned here.
        refreshLayout1 = RefreshConfig.configRefresh(this, refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-down resets to page 1 and marks the request as a refresh.
                isRefresh = true;
                pageNo = FIRST_PAGE;
                getSubscribeMemberList(pageNo);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more asks for the next page; if it fails, fail() steps pageNo back so the
                // same page is asked again.
                isRefresh = false;
                getSubscribeMemberList(++pageNo);
            }
        });
        getSubscribeMemberList(FIRST_PAGE);
    }

    @Override
    public void setListener() {
        llBack.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SubscribeMemberActivity.this, PersonalHomepage.class);
                // No header views are added to this list, so position matches the index in mList.
                intent.putExtra("id", mList.get(position).getMemberId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_refresh:
                // Retry in the empty state repeats the pull-down reset.
                isRefresh = true;
                pageNo = FIRST_PAGE;
                getSubscribeMemberList(FIRST_PAGE);
                break;
        }
    }

    /**
     * True shows the empty-state group; false hides it with GONE, so it takes no space.
     */
    private void isShow(boolean b) {
        int visibility = b ? View.VISIBLE : View.GONE;
        imagNodate.setVisibility(visibility);
        relNodate.setVisibility(visibility);
        view1.setVisibility(visibility);
        tvRefresh.setVisibility(visibility);
    }

    private void getSubscribeMemberList(final int pageno) {
        // One loading dialog per request; both callbacks take it down through
        // StyledDialog.dismissLoading.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        EditPersonHomePagerConn.getAlbumSubscribeMemberList(pageSize, pageno, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                SubscribeMemberBean bean = JSON.parseObject(data, SubscribeMemberBean.class);
                // "00" is success, "01" sends the user to login, any other code shows the server's
                // message.
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // Page 1 replaces the rows, later pages are appended.
                    if (pageno == FIRST_PAGE) {
                        mList.clear();
                    }
                    if (bean.getData_info() != null && bean.getData_info().getMemberList() != null) {
                        mList.addAll(bean.getData_info().getMemberList());
                    }
                    adapter.notifyDataSetChanged();
                    // Checked after the merge, so the empty state shows only when no rows are left
                    // at all, e.g. page 1 came back with zero members.
                    isShow(mList.size() == 0);
                    // The indicator to stop is picked by the page asked for here, not by
                    // isRefresh.
                    if (pageno == FIRST_PAGE) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(SubscribeMemberActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(SubscribeMemberActivity.this, LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(SubscribeMemberActivity.this, bean.getReturn_msg());
                }
                // Replies that are not "00", unparsable ones included, also stop the indicator so
                // the spinner does not stay on.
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
                ToastUtils.show(SubscribeMemberActivity.this, getResources().getString(R.string.network_fail));
                // pageNo-- undoes the raise made in onLoadMore, e.g. 3 back to 2.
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
