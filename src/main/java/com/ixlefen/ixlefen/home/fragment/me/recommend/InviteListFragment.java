/*
 * Shows a paged invitation ranking, with a header row for the current user's own rank. onResume
 * and pull-to-refresh request page 1, and load-more advances pageNo by one. Each invitationRank
 * reply replaces or appends rows, updates the header, and finishes the matching refresh or load
 * indicator. A failed reply rolls pageNo back so the same page is requested again. Ranks 1 to 3
 * show medal images. Tapping a row's avatar fetches that member's info and shows it in a dialog.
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
import com.ixlefen.ixlefen.bean.recommend.InvitationRank;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.call.recommend.RecommendConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CircleUtls;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.CircleImageViewMm;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请排名
 */

public class InviteListFragment extends BaseFragment {
    /**
     * Page numbering starts at 1; this value marks a reply that should replace rather than append
     * rows.
     */
    private static final int FIRST_PAGE = 1;
    private View root;
    private Context mContext;
    private CircleImageViewMm ivIcon;
    private TextView tvNickName;
    private TextView tvRank;
    private TextView tvInvitationCount;
    private Dialog dialog;
    /**
     * pageNo is the page last requested; pageSize 10 is sent with every request.
     */
    private int pageNo = FIRST_PAGE, pageSize = 10;
    /**
     * refreshLayout is the view found in the layout. refreshLayout1 is the object returned by
     * RefreshConfig.configRefresh, and it receives the listener and all finish calls.
     */
    private TwinklingRefreshLayout refreshLayout, refreshLayout1;
    /**
     * True after pull-to-refresh, false after load-more; the error paths use it to choose which
     * indicator to finish.
     */
    private boolean isRefresh = true;
    private ListView mInviteLv;
    /**
     * The adapter's backing list. Pages are appended in arrival order, and the list is cleared
     * by pull-to-refresh and by the reply to a first page.
     */
    private List mList;
    private MyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured here for the adapter and the medal images loaded in convert.
        mContext = getContext();
        root = initCreateView(inflater, container, R.layout.fragment_invite_list);
        return root;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Sets up StyledDialog before invitationRank builds its loading dialog.
        StyledDialog.init(getContext());
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        // The header is inflated without a parent. Its four views are kept in fields so each reply
        // can update them. It is added here, before initData sets the adapter.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_invitelist_header, null);
        ivIcon = (CircleImageViewMm) headerView.findViewById(R.id.iv_icon);
        tvNickName = (TextView) headerView.findViewById(R.id.tv_nick_name);
        tvRank = (TextView) headerView.findViewById(R.id.tv_rank);
        tvInvitationCount = (TextView) headerView.findViewById(R.id.tv_invitationCount);
        mInviteLv = (ListView) view.findViewById(R.id.inviteListview);
        mInviteLv.addHeaderView(headerView);
    }

    @Override
    public void initData() {
        mList = new ArrayList();
        // The adapter reads mList directly, so changes to mList followed by notifyDataSetChanged
        // update the rows.
        adapter = new MyAdapter<InvitationRank.DataInfoEntity.RankListEntity>(mContext, mList, R.layout.invite_list_item) {

            @Override
            public void convert(int position, ViewHolder holder, final InvitationRank.DataInfoEntity.RankListEntity item) {
                TextView mTextView = (TextView) holder.getmConvertView().findViewById(R.id.textView);
                ImageView mImageView = (ImageView) holder.getmConvertView().findViewById(R.id.imageView);
                ImageView mHeadIv = (ImageView) holder.getmConvertView().findViewById(R.id.iv_headSculpture);
                // An empty avatar path loads the bundled icon; otherwise the path is appended to
                // the file server base.
                if (!item.getHeadSculpture().equals("")) {
                    Glide.with(getContext()).
                            load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture()).into(mHeadIv);
                } else {
                    Glide.with(getContext()).
                            load(R.drawable.icon).into(mHeadIv);
                }
                holder.setTextView(R.id.tv_nickname, item.getNickname());
                holder.setTextView(R.id.tv_invitationCount, item.getInvitationCount());
                // Ranks "1", "2" and "3" hide the number and show a medal image; any other value,
                // such as "4", shows the number as text. Each branch sets both visibilities, so a
                // reused row view does not keep a medal from an earlier item.
                if (item.getRank().equals("1")) {
                    mTextView.setVisibility(View.GONE);
                    mImageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.first).into(mImageView);
                } else if (item.getRank().equals("2")) {
                    mTextView.setVisibility(View.GONE);
                    mImageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.second).into(mImageView);
                } else if (item.getRank().equals("3")) {
                    mTextView.setVisibility(View.GONE);
                    mImageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.third).into(mImageView);
                } else {
                    mTextView.setVisibility(View.VISIBLE);
                    mImageView.setVisibility(View.GONE);
                    mTextView.setText(item.getRank());
                }
                // The listener is set on every bind and captures this row's item, so the tap
                // always refers to the member shown.
                mHeadIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reply handling follows the same codes as the ranking request: "00" opens
                        // the user dialog, "01" goes to login, anything else shows return_msg or
                        // the network-failure text.
                        CircleConn.getMomentsMemberInfo(item.getMemberId(), new ConnCall.DataCall() {
                            @Override
                            public void success(String data) {
                                if (getContext() == null) {
                                    return;
                                }
                                MomentsMemberInfo bean = JSON.parseObject(data, MomentsMemberInfo.class);
                                if (bean != null && bean.getReturn_code().equals("00")) {
                                    //该用户信息弹框
                                    CircleUtls.showUserDialog(getContext(), bean);
                                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                    ToastUtils.show(getContext(), getString(R.string.relogin));
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                } else {
                                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg() : getResources().getString(R.string.network_fail));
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

        mInviteLv.setAdapter(adapter);

        //设置刷新
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Clears the rows at once and restarts from page 1; isRefresh makes failures
                // finish the refresh indicator.
                isRefresh = true;
                mList.clear();
                adapter.notifyDataSetChanged();
                pageNo = FIRST_PAGE;
                invitationRank(pageNo);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // Advances before the request, for example from page 2 to 3. If the request fails,
                // the reply handler rolls pageNo back to 2.
                pageNo++;
                invitationRank(pageNo);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1. isRefresh keeps its last value, so an error here finishes
        // whichever indicator the last gesture used.
        pageNo = FIRST_PAGE;
        invitationRank(pageNo);
    }

    /**
     * 请求邀请排名
     */
    private void invitationRank(final int pageNo) {
        // Both callbacks dismiss this dialog before the attached check, so it closes even if the
        // fragment has left.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        RecommendConn.invitationRank(pageSize, pageNo, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                InvitationRank bean = JSON.parseObject(data, InvitationRank.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // A first page replaces the rows and later pages are appended, while the header
                    // shows the current user's own entry from currentRank.
                    if (pageNo == FIRST_PAGE) {
                        mList.clear();
                    }
                    // Appends rows in server order after the clear done for page 1.
                    for (int i = 0; i < bean.getData_info().getRankList().size(); i++) {
                        mList.add(bean.getData_info().getRankList().get(i));
                    }
                    if (!bean.getData_info().getCurrentRank().getHeadSculpture().equals("")) {
                        Glide.with(getContext()).
                                load(SharepreferenceUtils.getAliyunFileServer() + bean.getData_info().getCurrentRank().getHeadSculpture()).into(ivIcon);
                    } else {
                        Glide.with(getContext()).
                                load(R.drawable.icon).into(ivIcon);
                    }
                    // An empty rank string shows a no-rank label instead of a number.
                    if (bean.getData_info().getCurrentRank().getRank().equals("")) {
                        tvRank.setText("暂无排名");
                    } else {
                        tvRank.setText("当前排名" + bean.getData_info().getCurrentRank().getRank());
                    }
                    tvNickName.setText(bean.getData_info().getCurrentRank().getNickname());
                    tvInvitationCount.setText("邀请了 " + bean.getData_info().getCurrentRank().getInvitationCount() + " 名好友");

                    if (mList != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // On success the indicator is chosen by the page number. Page 1 also re-sets
                    // the adapter and finishes refreshing; later pages finish load-more.
                    if (pageNo == FIRST_PAGE && mInviteLv != null) {
                        adapter.notifyDataSetChanged();
                        mInviteLv.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg() : getResources().getString(R.string.network_fail));
                    // On a failed reply the last gesture, not the page number, decides which
                    // indicator to finish.
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                    // Undoes the load-more increment. A failed request for page 3 sets pageNo back
                    // to 2, so the next load-more asks for 3 again; page 1 is never decremented.
                    if (pageNo > FIRST_PAGE) {
                        InviteListFragment.this.pageNo = pageNo - 1;
                    }
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                // Network failure finishes the indicator and rolls back the page exactly as a
                // failed reply does.
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    refreshLayout1.finishLoadmore();
                }
                if (pageNo > FIRST_PAGE) {
                    InviteListFragment.this.pageNo = pageNo - 1;
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
