/*
 * Loads a paged list of talent members through FmConn and shows each one as a row with avatar,
 * nickname, signature, a grid of feature tags and an unfollow button. The field list backs the row
 * adapter; pull-to-refresh, the retry text and the first load reset it to page 1, while load-more
 * appends the next page. isRefresh and the page number decide whether the refresh or the load-more
 * indicator is finished once a request returns. initAdapter uses the list made in initData and the
 * refresh layout found in initView, so both must run before it.
 */
package com.ixlefen.ixlefen.home.fragment.fm;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.GridViewAdapter;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.bean.circle.MomentsMemberInfo;
import com.ixlefen.ixlefen.bean.fm.TalentBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.call.fm.FmConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.fragment.tourist.PersonalHomepage;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CircleUtls;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.util.ArrayList;
import java.util.List;

public class TalentedPersonFragment extends BaseFragment {
    private View view;
    /**
     * Raw list backing the adapter; it holds TalentMemberListEntity items and is cleared whenever
     * page 1 is requested.
     */
    private List list;
    private TwinklingRefreshLayout refreshLayout, refreshLayout1;
    private ListView lvPersonFm;
    /**
     * True for a refresh or retry and false for load-more; the error paths in
     * getChannelTalentMenberList use it to pick which indicator to finish.
     */
    private boolean isRefresh = true;
    private ImageView imagNodate;
    private RelativeLayout relNodate;
    private View view1;
    private TextView tvRefresh;
    private int loadCount = 1;
    private Dialog dialog;
    /**
     * One-based page counter: load-more adds one and every refresh path sets it back to
     * FIRST_PAGE.
     */
    private int pageNo = 1;
    /**
     * Each request asks the server for five members per page.
     */
    private int pageSize = 5;
    private static final int FIRST_PAGE = 1;
    private MyAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_talented_person);
        return view;
    }

    @Override
    public void initView(View view) {
        // Bound here and unbound in onDestroyView, so the binding lasts only as long as the view.
        ButterKnife.bind(this, view);
        // StyledDialog must be initialised before getChannelTalentMenberList builds its loading
        // dialog.
        StyledDialog.init(getContext());
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        imagNodate = (ImageView) view.findViewById(R.id.imag_default);
        relNodate = (RelativeLayout) view.findViewById(R.id.rel_nodate);
        view1 = view.findViewById(R.id.view);
        tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
        lvPersonFm = (ListView) view.findViewById(R.id.lv_person_fm);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // tvRefresh is the retry text in the empty-state block that isShow reveals; tapping it
        // repeats a full refresh from page 1.
        if (tvRefresh != null) {
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isRefresh = true;
                    if (list != null) {
                        list.clear();
                    }
                    pageNo = 1;
                    getChannelTalentMenberList(pageNo);

                }
            });
        }


    }

    @Override
    public void initListener() {

    }

    @Override
    public void initAdapter() {
        // convert runs for each row and rebuilds its tag grid, avatar and click listeners from the
        // item bound to that position.
        adapter = new MyAdapter<TalentBean.DataInfoEntity.TalentMemberListEntity>(getContext(), list, R.layout.item_fm_person) {
            @Override
            public void convert(final int position, ViewHolder holder, final TalentBean.DataInfoEntity.TalentMemberListEntity item) {
                final ImageView img = (ImageView) holder.getmConvertView().findViewById(R.id.iv_icon);
                holder.setTextView(R.id.tv_nick_name, item.getNickname());
                holder.setTextView(R.id.tv_personalitySign, item.getPersonalitySign());
                final ImageView unattention = (ImageView) holder.getmConvertView().findViewById(R.id.attention);
                final LinearLayout llTotal = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_total);
                GridView gridView = (GridView) holder
                        .getmConvertView().findViewById(
                                R.id.gridview);
                // This local list holds only this row's tags and hides the adapter's field of the
                // same name.
                List<String> list = new ArrayList<String>();
                // The feature tags arrive as one comma-separated string that must not be null;
                // "a,b" gives two tags, and an empty string still gives one empty tag.
                String[] names = item.getFeatureTag().split("\\,");
                for (int i = 0; i < names.length; i++) {
                    list.add(names[i]);
                }

                GridViewAdapter myAdapter = new GridViewAdapter(
                        getContext(), list,
                        R.layout.talent_feature_item);
                gridView.setAdapter(myAdapter);
                // An empty head path falls back to the bundled icon; any other value is treated as
                // relative and is prefixed with the file server base from preferences.
                if (!item.getHeadSculpture().equals("")) {
                    Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture()).into(img);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon).into(img);
                }
                unattention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row position is captured now, and cancelAttention checks it again
                        // against the member id before removing anything.
                        cancelAttention(item.getMemberId(), position);
                    }
                });
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the avatar fetches the member's circle info and shows it in a
                        // user dialog instead of opening a page.
                        CircleConn.getMomentsMemberInfo(item.getMemberId(), new ConnCall.DataCall() {
                            @Override
                            public void success(String data) {
                                // A null context means the fragment was detached before the reply
                                // came back, so the result is dropped.
                                if (getContext() == null) {
                                    return;
                                }
                                MomentsMemberInfo bean = JSON.parseObject(data, MomentsMemberInfo.class);
                                // Return code "00" means success and "01" means the session
                                // expired, which sends the user to login; any other reply shows
                                // the server message, or the network error when parsing gave null.
                                if (bean != null && bean.getReturn_code().equals("00")) {
                                    CircleUtls.showUserDialog(getContext(),bean);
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
                llTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The personal homepage opens only when the stored open flag is set;
                        // otherwise a notice is shown.
                        if (SharepreferenceUtils.getIsOpen()) {
                            Intent intent = new Intent(getContext(), PersonalHomepage.class);
                            intent.putExtra("id", item.getMemberId());
                            startActivity(intent);
                        } else {
                            ToastUtils.show(getContext(), getString(R.string.mm_notice));
                        }
                    }
                });
            }
        };


        // The first load runs after the adapter exists, so the page-1 branch can clear the list
        // and notify the adapter.
        getChannelTalentMenberList(1);
        lvPersonFm.setAdapter(adapter);
        // The layout returned by RefreshConfig is the one every callback later finishes, so it has
        // to be assigned before any response can arrive.
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                // The list is cleared here, and again by getChannelTalentMenberList because pageNo
                // is 1.
                list.clear();
                pageNo = 1;
                getChannelTalentMenberList(pageNo);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // For example, after two load-mores pageNo is 3; a pull-to-refresh sets it back to
                // 1.
                pageNo += 1;
                getChannelTalentMenberList(pageNo);
            }
        });

    }

    /**
     * Shows or hides the four empty-state views together; nothing happens if any of them was not
     * found in the layout.
     */
    private void isShow(boolean isShow) {
        if (imagNodate != null && relNodate != null && view1 != null && tvRefresh != null) {
            if (isShow) {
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

    /**
     * Sends the unfollow operation for one member and, on success, removes that member's row.
     */
    private void cancelAttention(final String id, final int position) {
        FmConn.fansOperateAppaction(id, "6", new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                if (getContext() == null) {
                    return;
                }
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean != null && bean.getReturn_code().equals("00")) {
                    // The list may have been refreshed since the row was bound, so the item is
                    // removed only if the position is still in range and still holds the same
                    // member id. If it does not match, nothing is removed but the adapter is still
                    // notified.
                    if (position < list.size() && id.equals(((TalentBean.DataInfoEntity.TalentMemberListEntity) list.get(position)).getMemberId())) {
                        list.remove(position);
                    }
                    adapter.notifyDataSetChanged();
                    ToastUtils.show(getContext(), "取消关注成功");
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The parameter pageNo hides the field of the same name; requesting page 1 first empties the
     * visible list so the response replaces it rather than adding to it.
     */
    private void getChannelTalentMenberList(final int pageNo) {
        if (pageNo == FIRST_PAGE) {
            if (list != null && adapter != null) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
        }

        // The loading dialog is shown for each request and dismissed in both success and fail.
        dialog = StyledDialog.buildLoading("加载中...").show();
        FmConn.getChannelTalentMenberList(pageSize, pageNo, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                TalentBean bean = JSON.parseObject(data, TalentBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // Members from the response are appended, so later pages pile up after earlier
                    // ones.
                    for (int i = 0; i < bean.getData_info().getTalentMemberList().size(); i++) {
                        list.add(bean.getData_info().getTalentMemberList().get(i));
                    }

                    // The empty state is judged on the whole accumulated list, not only on this
                    // page.
                    if (list == null || list.size() == 0) {
                        isShow(true);
                    } else {
                        isShow(false);
                    }

                    // On success the page number, not isRefresh, picks the indicator: page 1
                    // re-sets the adapter and finishes refreshing, and any later page finishes
                    // load-more.
                    if (pageNo == FIRST_PAGE && lvPersonFm != null) {
                        adapter.notifyDataSetChanged();
                        lvPersonFm.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    // The error paths finish the indicator chosen by isRefresh, because the
                    // request that failed may have been a refresh or a load-more.
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg() : getResources().getString(R.string.network_fail));
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                }
            }

            @Override
            public void fail(String data) {
                if (getContext() == null) {
                    return;
                }
                // A failed request keeps the list as it is; after a failed load-more the field
                // pageNo has still moved forward by one.
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                StyledDialog.dismissLoading();
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    refreshLayout1.finishLoadmore();
                }
            }
        });
    }

}
