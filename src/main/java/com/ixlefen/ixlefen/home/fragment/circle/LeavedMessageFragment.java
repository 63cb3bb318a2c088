/*
 * Shows a paged list of circle comments fetched through CircleConn.getMomentsCommentList in a
 * ListView inside a TwinklingRefreshLayout. initView finds the views, initData creates the shared
 * beanlist, and initAdapter builds the row adapter, requests page 1 and wires pull-to-refresh and
 * load-more. The listeners and the response callback share pageNo, isRefresh and beanlist. Refresh
 * resets to the first page, load-more raises pageNo before the request, and a refused or failed
 * load-more lowers it again. Tapping a row's avatar fetches the commenter's profile, and tapping
 * the row opens the moment's guestbook page; both first check activation and open UserActivation
 * when it is missing.
 */
package com.ixlefen.ixlefen.home.fragment.circle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.circle.CommentBean;
import com.ixlefen.ixlefen.bean.circle.MomentsMemberInfo;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CircleUtls;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.webview.h5.activity.H5CircleGuestbookActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子 -> 查看留言
 */

public class LeavedMessageFragment extends BaseFragment {


    //第几页
    private int pageNo = 1;
    //每页显示数据条数
    private int pageSize = 10;


    private MyAdapter adapter;
    /**
     * Raw list handed to the adapter; the response callback appends to it in place and then calls
     * notifyDataSetChanged.
     */
    private List beanlist;
    private ListView leavedMsgListview;
    private Dialog dialog;
    private View view;

    private TwinklingRefreshLayout refreshLayout;

    /**
     * Layout returned by RefreshConfig.configRefresh; the listener and every
     * finishRefreshing/finishLoadmore call go through this reference, not through refreshLayout.
     */
    private TwinklingRefreshLayout refreshLayout1;

    /**
     * Starts true so the error paths of the initial load stop the refresh indicator rather than
     * the load-more one.
     */
    private boolean isRefresh = true;
    private int loadCount = 1;
    private static final int FIRST_PAGE = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_leaved_message);
        return view;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Initialised with the context before getMomentsCommentList calls
        // StyledDialog.buildLoading.
        StyledDialog.init(getContext());
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);// 刷新
        leavedMsgListview = view.findViewById(R.id.leaved_msg_listview);
    }

    @Override
    public void initData() {
        // Must exist before initAdapter passes it to the adapter and before any response appends
        // to it.
        beanlist=new ArrayList();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initAdapter() {
        adapter=new MyAdapter<CommentBean.DataInfoEntity.CommentListEntity>(getContext(),beanlist,R.layout.leave_msg_item) {
            @Override
            public void convert(int position, ViewHolder holder, final CommentBean.DataInfoEntity.CommentListEntity item) {
                holder.setTextView(R.id.nickname,item.getNickname());
                holder.setTextView(R.id.commentTime, item.getCommentTime());
                holder.setTextView(R.id.positionCity, item.getPositionCity());
                holder.setTextView(R.id.commentContent, item.getCommentContent());
                // Builds the source line as "来自于<moment nickname>的《<moment title>》".
                holder.setTextView(R.id.commenter,"来自于"+item.getMomentNickname()+"的《"+item.getMomentsTitle()+"》");

                LinearLayout llTotal = holder.getmConvertView().findViewById(R.id.ll_total);
                ImageView img = (ImageView) holder.getmConvertView().findViewById(R.id.iv_icon);
                // A non-empty head path is appended to the file-server base from
                // SharepreferenceUtils; an empty one falls back to the bundled icon.
                if (!item.getHeadSculpture().equals("")) {
                    Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture()).into(img);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon).into(img);
                }
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Profile lookup needs an activated account; otherwise the user is sent to
                        // UserActivation.
                        if (SharepreferenceUtils.getActivate()) {
                            CircleConn.getMomentsMemberInfo(item.getCommenterId(), new ConnCall.DataCall() {
                                @Override
                                public void success(String data) {
                                    // The reply can arrive after the fragment has lost its
                                    // context, so all UI work is skipped then.
                                    if (getContext() == null) {
                                        return;
                                    }
                                    MomentsMemberInfo bean = JSON.parseObject(data, MomentsMemberInfo.class);
                                    // "00" shows the profile dialog, "01" asks for re-login and
                                    // opens LoginActivity, any other code toasts return_msg; a
                                    // null parse result does nothing.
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
                        } else {
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }
                    }
                });
                llTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SharepreferenceUtils.getActivate()) {
                            Intent intent = new Intent(getContext(), H5CircleGuestbookActivity.class);
                            // The guestbook page receives the moment id under the "momentsId"
                            // extra.
                            intent.putExtra("momentsId",item.getMomentsId());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }

                    }
                });

            }
        };

        // The first page is requested before the list gets its adapter and before refreshLayout1
        // is configured.
        getMomentsCommentList(1);
        leavedMsgListview.setAdapter(adapter);

        refreshLayout1 = RefreshConfig.configRefresh(getContext(),refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() { //刷新
            /**
             * 刷新操作
             */
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                // Cleared before the request; getMomentsCommentList(1) clears again and notifies,
                // so no stale rows stay visible.
                beanlist.clear();
                pageNo = FIRST_PAGE;
                getMomentsCommentList(pageNo);
            }

            /**
             * 加载更多
             */
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // Pre-increment: with pageNo at 2 this requests page 3 and stores 3 before the
                // reply arrives.
                getMomentsCommentList(++pageNo);
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with ButterKnife.bind in initView.
        ButterKnife.unbind(this);
    }


    /**
     * 查看留言的接口
     */
    private void getMomentsCommentList(int pageNo) {

        // A first-page request empties the list and redraws it straight away, so old rows vanish
        // while the loading dialog shows.
        if (pageNo == 1 && beanlist != null && adapter != null) {
            beanlist.clear();
            adapter.notifyDataSetChanged();
        }
        // The loading dialog is dismissed at the start of both success and fail.
        dialog = (Dialog) StyledDialog.buildLoading("加载中...")
                .show();

        CircleConn.getMomentsCommentList(pageSize, pageNo, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                CommentBean bean = JSON.parseObject(data, CommentBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // Each returned comment is appended in server order after the rows already
                    // held, which is how load-more grows the list.
                    for (int i = 0; i < bean.getData_info().getCommentList().size(); i++) {
                        beanlist.add(bean.getData_info().getCommentList().get(i)); //这里add的是对象
                    }

                    if (beanlist != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // This checks the parameter, not the field, so a page-1 reply stops the
                    // refresh indicator and re-sets the adapter, and any later page stops
                    // load-more, whatever isRefresh says.
                    if (pageNo == 1 && leavedMsgListview != null) {
                        adapter.notifyDataSetChanged();
                        leavedMsgListview.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }

                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    // On "01" the active indicator is stopped before the toast and the jump to
                    // LoginActivity; pageNo is not stepped back on this path.
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    if (bean != null) {
                        ToastUtils.show(getContext(), bean.getReturn_msg());
                    }
                    // On the error paths isRefresh, set by the listener, decides which indicator
                    // to stop; a refused load-more steps the page back.
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        // Qualified with LeavedMessageFragment.this because the parameter pageNo
                        // shadows the field; without it only the local copy would change.
                        LeavedMessageFragment.this.pageNo--;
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
                // A network failure rolls back the same way: load-more moved pageNo from 2 to 3,
                // so it returns to 2 and the next load-more asks for page 3 again.
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    LeavedMessageFragment.this.pageNo--;
                    refreshLayout1.finishLoadmore();
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }
}
