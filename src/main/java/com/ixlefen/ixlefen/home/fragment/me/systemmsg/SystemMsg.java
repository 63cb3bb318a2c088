/*
 * Shows a paged list of system messages with pull-to-refresh and load-more, and opens MsgInfo for
 * a tapped row. Shared fields tie the flow together: mMsgList backs the adapter, pageNo holds the
 * last requested page, and isRefresh records whether the current request replaces the list or
 * appends to it. Each resume, pull-down or tap on the retry text clears the list and asks for page
 * 1, while load-more asks for the next page. getMessageList shows a loading dialog, appends the
 * parsed rows, toggles the empty-state views and closes whichever refresh animation is running,
 * rolling pageNo back when a load-more does not succeed.
 */
package com.ixlefen.ixlefen.home.fragment.me.systemmsg;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.homepager.MessageBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.homepager.HomePagerConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.util.ArrayList;
import java.util.List;

public class SystemMsg extends BaseActivity {
    private Dialog dialog;//dialog加载中
    /**
     * Page numbers start at 1; getMessageList compares its argument to this value to decide which
     * refresh indicator to close.
     */
    private static final int FIRST_PAGE = 1;
    private MyAdapter adapter;
    private List<MessageBean.DataInfoEntity.MessageListEntity> mMsgList;
    private ListView xlistview;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * True while the current request reloads from page 1 and false during load-more; the error
     * paths use it to choose between finishRefreshing and finishLoadmore and to decide whether to
     * undo the page increment.
     */
    private boolean isRefresh = true;
    /**
     * The last page requested; load-more pre-increments it, so starting at 1 the next request asks
     * for page 2.
     */
    private int pageNo = 1;
    /**
     * Rows per request, sent with every call.
     */
    private int pageSize = 10;
    public ImageView imagNodate;
    public RelativeLayout relNodate;
    public View view1;
    public TextView tvRefresh;
    private TwinklingRefreshLayout refreshLayout1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView( R.layout.activity_system_msg );
    }

    @Override
    public void initView() {
        //对话框初始化
        StyledDialog.init( this );
        refreshLayout = (TwinklingRefreshLayout) findViewById( R.id.refresh );
        xlistview = (ListView) findViewById( R.id.special_listview );
        imagNodate = (ImageView) findViewById( R.id.imag_default );
        relNodate = (RelativeLayout) findViewById( R.id.rel_nodate );
        view1 = findViewById( R.id.view );
        // These four views together form the empty-state block that isShow toggles.
        tvRefresh = (TextView) findViewById( R.id.tv_refresh );
    }

    @Override
    public void initData() {
        // The adapter holds this same list, so it is cleared and refilled in place and never
        // replaced.
        mMsgList = new ArrayList<>();
    }

    @Override
    public void setListener() {
        adapter = new MyAdapter<MessageBean.DataInfoEntity.MessageListEntity>( this, mMsgList, R.layout.systen_msg_item ) {

            @Override
            public void convert(int position, ViewHolder holder, final MessageBean.DataInfoEntity.MessageListEntity item) {
                holder.setTextView( R.id.tv_time, item.getMsgTime() );
                holder.setTextView( R.id.tv_title, item.getMsgTitle() );
                holder.setTextView( R.id.tv_text, item.getMsgContent() );
                // The click target is the row's LinearLayout, and it is looked up on each convert
                // so that a recycled row gets a listener holding its current item.
                LinearLayout mMsgInfo = (LinearLayout) holder.getmConvertView().findViewById( R.id.ll_message_info );
                mMsgInfo.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent( SystemMsg.this, MsgInfo.class );
                        // MsgInfo reads this "msgId" extra on resume to fetch the full message.
                        intent.putExtra( "msgId", item.getMsgId() );
                        startActivity( intent );
                    }
                } );
            }
        };
        xlistview.setAdapter( adapter );

        //下拉刷新上拉加载
        refreshLayout1 = RefreshConfig.configRefresh( this, refreshLayout );
        refreshLayout1.setOnRefreshListener( new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Clearing before the request leaves the list empty until page 1 arrives, and
                // resetting pageNo makes later load-mores count from 1 again.
                isRefresh = true;
                mMsgList.clear();
                pageNo = 1;
                getMessageList( pageNo );
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                // The pre-increment advances the field before the call, for example from 1 to 2;
                // the failure paths decrement it again so a retry asks for the same page.
                getMessageList( ++pageNo );
            }
        } );

        // Tapping the retry text in the empty state reloads page 1 the same way a pull-down does.
        if (tvRefresh != null) {
            tvRefresh.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isRefresh = true;
                    if (mMsgList != null) {
                        mMsgList.clear();
                    }
                    pageNo = 1;
                    getMessageList( 1 );
                }
            } );
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded from scratch on every resume, so returning from MsgInfo fetches
        // page 1 again and drops pages loaded earlier.
        isRefresh = true;
        if (mMsgList != null) {
            mMsgList.clear();
        }
        pageNo = 1;
        getMessageList( 1 );
    }

    /**
     * 系统消息列表
     *
     */
    private void getMessageList(final int pageNo) {
        //显示加载中
        dialog = StyledDialog.buildLoading(   getString(R.string.dialog_loading) ).show();
        HomePagerConn.getMessageList( pageSize, pageNo, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                //dialog取消
                StyledDialog.dismissLoading();
                MessageBean bean = JSON.parseObject( data, MessageBean.class );
                if (bean != null && "00".equals( bean.getReturn_code() )) {
                    //数据添加
                    for (int i = 0; i < bean.getData_info().getMessageList().size(); i++) {
                        mMsgList.add( bean.getData_info().getMessageList().get( i ) );
                    }
                    //刷新适配器
                    if (mMsgList != null) {
                        adapter.notifyDataSetChanged();
                    }
                    //判断当前页面是否有数据
                    if (mMsgList == null || mMsgList.size() == 0) {
                        isShow( true );
                    } else {
                        isShow( false );
                    }
                    // Here the page argument, not isRefresh, picks the indicator: page 1 closes
                    // the pull-down, and any later page closes load-more.
                    if (pageNo == FIRST_PAGE && xlistview != null) {
                        //刷新
                        refreshLayout1.finishRefreshing();
                    } else {
                        //加载更多
                        refreshLayout1.finishLoadmore();
                    }
                } else if (bean != null && "01".equals( bean.getReturn_code() )) {
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        // The parameter pageNo shadows the field, so the qualified name is needed
                        // to roll back the field's earlier increment, for example from 3 back to
                        // 2.
                        SystemMsg.this.pageNo--;
                        refreshLayout1.finishLoadmore();
                    }
                    ToastUtils.show( SystemMsg.this, getString( R.string.relogin ) );
                    startActivity( new Intent( SystemMsg.this, LoginActivity.class ) );
                } else {
                    if (bean != null) {
                        ToastUtils.show( SystemMsg.this, bean.getReturn_msg() );
                    }
                    if (isRefresh) {
                        //刷新
                        refreshLayout1.finishRefreshing();
                    } else {
                        SystemMsg.this.pageNo--;
                        //加载更多
                        refreshLayout1.finishLoadmore();
                    }
                }
            }

            // A network failure ends the active indicator and undoes a load-more increment in the
            // same way as the error path, then shows a toast.
            @Override
            public void fail(String data) {
                //dialog取消
                StyledDialog.dismissLoading();
                //网络异常时刷新
                if (isRefresh) {
                    //刷新
                    refreshLayout1.finishRefreshing();
                } else {
                    SystemMsg.this.pageNo--;
                    //加载更多
                    refreshLayout1.finishLoadmore();
                }
                ToastUtils.show(SystemMsg.this,getResources().getString(R.string.network_fail));
            }
        } );

    }

    /**
     * True makes all four empty-state views visible; false sets them to GONE, which also removes
     * them from the layout.
     */
    private void isShow(boolean e) {
        if (e) {
            imagNodate.setVisibility( View.VISIBLE );
            relNodate.setVisibility( View.VISIBLE );
            view1.setVisibility( View.VISIBLE );
            tvRefresh.setVisibility( View.VISIBLE );
        } else {
            imagNodate.setVisibility( View.GONE );
            relNodate.setVisibility( View.GONE );
            view1.setVisibility( View.GONE );
            tvRefresh.setVisibility( View.GONE );
        }
    }

}
