/*
 * Shows a paged list of invited members fetched with the filter argument "1", plus the current and
 * total invitation counts. onResume and pull-to-refresh ask for page 1, and that reply replaces
 * the rows; load-more raises pageNo, and that reply adds rows. The refresh listener and the
 * network callbacks share mList, pageNo and isRefresh, and isRefresh decides which refresh-layout
 * animation an error reply ends. initView and initData must run before initAdapter, which uses
 * myListView, refreshLayout and mList, and initAdapter must run before any load, because replies
 * use adapter and refreshLayout1. Tapping an avatar fetches that member's profile and shows it in
 * a dialog.
 */
package com.ixlefen.ixlefen.home.fragment.me.recommend;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.circle.MomentsMemberInfo;
import com.ixlefen.ixlefen.bean.recommend.InvitationScore;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.call.recommend.RecommendConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CircleUtls;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：已激活
 */
public class ActivatedFragment extends BaseFragment {
    /**
     * Page number that every reset returns to, and that the success path tests to choose between
     * replacing and appending rows.
     */
    private static final int FIRST_PAGE = 1;
    @Bind(R.id.currentScore)
    TextView currentScore;
    @Bind(R.id.totalScore)
    TextView totalScore;
    private Context mContext;
    private View root;
    /**
     * Rows given to the adapter, one MemberListEntity per invited member; a page-1 reply clears
     * them and later pages extend them.
     */
    private List mList;
    private MyAdapter adapter;
    private Dialog dialog;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * True for a refresh and at start, false after a load-more; the error branches use it to pick
     * finishRefreshing or finishLoadmore.
     */
    private boolean isRefresh = true;
    /**
     * Layout returned by RefreshConfig.configRefresh; every finish call goes through this
     * reference rather than refreshLayout.
     */
    private TwinklingRefreshLayout refreshLayout1;
    private ListView myListView;
    /**
     * Last page requested; raised before each load-more request and lowered again by fail when
     * that later page fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        root = initCreateView(inflater, container, R.layout.fragment_activated);
        return root;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        myListView = (ListView) view.findViewById(R.id.activated_listview);
        // Sets up StyledDialog with this fragment's context ahead of the loading dialog that
        // invitationScore shows.
        StyledDialog.init(getContext());
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
    }

    @Override
    public void initData() {
        mList = new ArrayList();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initAdapter() {
        adapter = new MyAdapter<InvitationScore.DataInfoEntity.MemberListEntity>(mContext, mList, R.layout.activated_liset_item) {
            @Override
            public void convert(final int position, ViewHolder holder, final InvitationScore.DataInfoEntity.MemberListEntity item) {
                holder.setTextView(R.id.tv_nick_name, item.getNickname());
                holder.setTextView(R.id.tv_location, item.getPositionCity());
                holder.setTextView(R.id.tv_timeInterval, item.getTimeInterval());
                ImageView img = (ImageView) holder.getmConvertView().findViewById(R.id.iv_icon);
                // The avatar is requested only for a non-empty path, using the file-server prefix
                // from SharepreferenceUtils followed by that path.
                if (!item.getHeadSculpture().equals("")) {
                    Glide.with(getContext())
                            .load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture())
                            .into(img);
                }
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each avatar tap fetches the member's profile by memberId: "00" opens the
                        // profile dialog, "01" asks for a new login and opens LoginActivity, and
                        // anything else toasts the server message, or the network-failure text
                        // when parsing gives null.
                        CircleConn.getMomentsMemberInfo(item.getMemberId(), new ConnCall.DataCall() {
                            @Override
                            public void success(String data) {
                                // The reply can arrive after the fragment is detached; with no
                                // context there is nothing to toast or start, so it returns.
                                if (getContext() == null) {
                                    return;
                                }
                                MomentsMemberInfo bean = JSON.parseObject(data,MomentsMemberInfo.class);
                                if (bean != null && bean.getReturn_code().equals("00")){
                                    CircleUtls.showUserDialog(getContext(),bean);
                                }else if (bean != null && "01".equals(bean.getReturn_code())) {
                                    ToastUtils.show(getContext(), getString(R.string.relogin));
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                } else {
                                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg()
                                            : getResources().getString(R.string.network_fail));
                                }
                            }

                            @Override
                            public void fail(String data) {
                                if (getContext() == null) {
                                    return;
                                }
                                ToastUtils.show(getContext(),getResources().getString(R.string.network_fail));
                            }
                        });
                    }
                });
            }
        };
        myListView.setAdapter(adapter);
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                // The page-1 reply replaces the rows instead of adding to them.
                pageNo = FIRST_PAGE;
                invitationScore(pageNo);
            }

            //加载更多的时候
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // The field advances before the request and fail winds it back: the field goes
                // from 2 to 3, page 3 fails, the field returns to 2, and the next load-more asks
                // for page 3 again.
                pageNo = pageNo + 1;
                invitationScore(pageNo);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        pageNo = FIRST_PAGE;
        // Every resume reloads page 1, so returning here replaces any pages that load-more added
        // with a fresh first page.
        invitationScore(pageNo);
    }

    //邀约明细
    private void invitationScore(final int pageNo) {
        // One loading dialog per request; both callbacks dismiss it first, before the context
        // check, so it closes even when the fragment is gone.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        // The fixed "1" is the only argument that differs from EnActivatedFragment's request,
        // which passes "0".
        RecommendConn.invitationScore(pageSize, pageNo, "1", new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                InvitationScore bean = JSON.parseObject(data, InvitationScore.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // A first page (a resume or a refresh) replaces the rows; later pages add to them.
                    if (pageNo == FIRST_PAGE) {
                        mList.clear();
                    }
                    // Rows are appended in the reply's order; an empty memberList leaves mList as
                    // the optional clear left it.
                    for (int i = 0; i < bean.getData_info().getMemberList().size(); i++) {
                        mList.add(bean.getData_info().getMemberList().get(i));
                    }
                    // onDestroyView nulls these through the binder, so a reply that arrives after
                    // the view is gone skips the labels; a currentScore of 5 reads 邀约5人.
                    if (currentScore != null && totalScore != null) {
                        currentScore.setText("邀约" + bean.getData_info().getCurrentScore() + "人");
                        totalScore.setText("邀约" + bean.getData_info().getTotalScore() + "人");
                    }

                    // A page-1 reply ends the pull-down animation, including the plain onResume
                    // load; any later page ends the load-more animation.
                    if (pageNo == FIRST_PAGE && myListView != null) {
                        adapter.notifyDataSetChanged();
                        myListView.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();
                    } else {
                        adapter.notifyDataSetChanged();
                        refreshLayout1.finishLoadmore();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    // "01" ends whichever animation isRefresh names, then sends the user to log in
                    // again.
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg()
                            : getResources().getString(R.string.network_fail));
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
                // Only a failed later page rolls back, and only while the field still holds that
                // page: if a refresh has meanwhile reset the field to 1, a failing page 3 leaves
                // it at 1.
                if (pageNo > FIRST_PAGE && pageNo == ActivatedFragment.this.pageNo) {
                    ActivatedFragment.this.pageNo = pageNo - 1;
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
    public void onDestroyView() {
        super.onDestroyView();
        // Sets currentScore and totalScore to null through the binder, which is why the success
        // path checks them.
        ButterKnife.unbind(this);
    }
}
