/*
 * Shows the current member's list of shielded members, fetched from CircleConn ten per page, with
 * pull-to-refresh, load-more and an empty-state panel. The init hooks inflate and bind the layout,
 * look up the empty-state and refresh views, then build the adapter and listeners and request page
 * 1. Every request's callback writes into the shared shieldList, adapter, pageNo and
 * refreshLayout1, then ends whichever gesture is running. Tapping a row opens a two-choice dialog:
 * open that member's homepage, or cancel the shield, which on success reloads page 1.
 */
package com.ixlefen.ixlefen.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.bean.circle.ShieldBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.fragment.tourist.PersonalHomepage;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.CircleImageViewMm;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏蔽管理
 */

public class ShieldSettingActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in initContentView and cleared again by the binder's unbind.
     */
    @Bind(R.id.shield_listview)
    ListView shieldListview;

    /**
     * Page last requested: load-more raises it before the request, a failed later page steps it
     * back by one, and refresh or a successful unshield resets it to 1.
     */
    private int pageNo = 1;
    private static final int FIRST_PAGE = 1;
    private int pageSize = 10;
    public TextView tvRefresh;
    public ImageView imagNodate;
    public RelativeLayout relNodate;
    public TextView tvShowText;
    private TwinklingRefreshLayout refreshLayout;
    private List<ShieldBean.DataInfoBean.MemberListBean> shieldList;
    /**
     * The layout returned by RefreshConfig.configRefresh for refreshLayout; every callback
     * finishes refreshing or load-more on this reference.
     */
    private TwinklingRefreshLayout refreshLayout1;
    private MyAdapter adapter;
    /**
     * True for pull-down refresh, false for load-more; the error paths use it to choose between
     * finishRefreshing and finishLoadmore.
     */
    private boolean isRefresh = true;
    /**
     * Holds the latest loading dialog; closing it is done with StyledDialog.dismissLoading rather
     * than through this field.
     */
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_shield_setting);
        // Must come after setContentView so the binder can find R.id.shield_listview in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Set up here, before getShieldList calls StyledDialog.buildLoading.
        StyledDialog.init(this); //初始化
        // Looked up directly rather than bound; isShow checks the four empty-state views for null
        // before using them.
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        imagNodate = (ImageView) findViewById(R.id.imag_default);
        relNodate = (RelativeLayout) findViewById(R.id.rel_nodate);
        tvShowText = (TextView) findViewById(R.id.tv_text);
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);

    }

    @Override
    public void initData() {

        getShieldList(FIRST_PAGE);

        this.shieldList = new ArrayList<>();
        // Each row shows the member's nickname, city and avatar from shield_list_item and gets its
        // own click handler that captures that row's item.
        this.adapter = new MyAdapter<ShieldBean.DataInfoBean.MemberListBean>(this, shieldList, R.layout.shield_list_item) {

            @Override
            public void convert(int position, ViewHolder holder, final ShieldBean.DataInfoBean.MemberListBean item) {
                CircleImageViewMm icon = (CircleImageViewMm) holder.getmConvertView().findViewById(R.id.icon);
                final LinearLayout itemLayout = (LinearLayout) holder.getmConvertView().findViewById(R.id.item_layout);
                holder.setTextView(R.id.nick_name, item.getNickname());
                holder.setTextView(R.id.location, item.getPositionCity());
                // The avatar URL is the stored file-server prefix joined directly to the item's
                // headSculpture path, with no separator added.
                Glide.with(ShieldSettingActivity.this).load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture()).into(icon);

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new dialog is built on each tap; this local shadows the dialog field.
                        final Dialog dialog = new Dialog(ShieldSettingActivity.this, R.style.dialog);
                        View dialogView = View.inflate(ShieldSettingActivity.this, R.layout.circle_more_onerations_dialog, null);
                        // The dialog layout's two text views are relabelled: textview_shield
                        // becomes the homepage link and textview_report becomes the cancel-shield
                        // action.
                        TextView homepage = (TextView) dialogView.findViewById(R.id.textview_shield);
                        TextView shieldCancle = (TextView) dialogView.findViewById(R.id.textview_report);

                        homepage.setText("去Ta的主页");
                        shieldCancle.setText("取消屏蔽");

                        dialog.setContentView(dialogView);
                        Window window = dialog.getWindow();
                        //设置弹出动画
                        window.setWindowAnimations(R.style.main_menu_animstyle);
                        //设置对齐方式
                        window.setGravity(Gravity.CENTER);
                        //设置点击外部可取消显示
                        dialog.setCanceledOnTouchOutside(true);
                        //设置宽高
                        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        dialog.show();

                        homepage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ShieldSettingActivity.this, PersonalHomepage.class);
                                // PersonalHomepage receives the member id under the extra key
                                // "id".
                                intent.putExtra("id", item.getMemberId());
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });

                        shieldCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is passed along so that shieldCancle can dismiss it
                                // once the request succeeds or fails.
                                shieldCancle(dialog, item.getMemberId());
                            }
                        });
                    }
                });
            }
        };

        this.shieldListview.setAdapter(adapter);

        // The retry text on the empty-state panel reloads page 1, leaving pageNo and isRefresh
        // unchanged.
        if (tvRefresh != null) {
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getShieldList(FIRST_PAGE);
                }
            });
        }

        refreshLayout1 = RefreshConfig.configRefresh(this, refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                // Clearing the list and notifying at once removes the old rows before the reply
                // arrives; page 1 then replaces the contents.
                shieldList.clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                getShieldList(pageNo);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // pageNo is raised before the request; if page 3 fails, the callback puts pageNo
                // back to 2, so the next load-more asks for page 3 again.
                pageNo = pageNo + 1;
                getShieldList(pageNo);
            }
        });
    }

    /**
     * 取消屏蔽
     *
     * @param dialog
     */
    private void shieldCancle(final Dialog dialog, String shieldMemberId) {

        CircleConn.momentsShieldCancle(shieldMemberId, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                dialog.dismiss();

                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean.getReturn_code() != null) {
                    if (bean.getReturn_code().equals("00")) {
                        ToastUtils.show(ShieldSettingActivity.this, "取消屏蔽会员圈子成功");
                        // Resetting pageNo means the next load-more after this reload asks for
                        // page 2; isRefresh keeps its old value.
                        pageNo = FIRST_PAGE;
                        getShieldList(FIRST_PAGE);
                    } else if (bean.getReturn_code().equals("01")) {
                        ToastUtils.show(ShieldSettingActivity.this, getString(R.string.relogin));
                        startActivity(new Intent(ShieldSettingActivity.this, LoginActivity.class));
                    } else {
                        ToastUtils.show(ShieldSettingActivity.this, bean.getReturn_msg());
                    }
                }
            }

            @Override
            public void fail(String data) {
                dialog.dismiss();
                ToastUtils.show(ShieldSettingActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    @Override
    public void setListener() {

    }

    /**
     * Shows or hides all four empty-state views together; it does nothing if any of them was not
     * found in the layout.
     */
    private void isShow(boolean isShwo) {
        if (imagNodate != null && relNodate != null && tvShowText != null && tvRefresh != null) {
            if (isShwo) {
                imagNodate.setVisibility(View.VISIBLE);
                relNodate.setVisibility(View.VISIBLE);
                tvShowText.setVisibility(View.VISIBLE);
                tvRefresh.setVisibility(View.VISIBLE);
            } else {
                imagNodate.setVisibility(View.GONE);
                relNodate.setVisibility(View.GONE);
                tvShowText.setVisibility(View.GONE);
                tvRefresh.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 获取屏蔽列表
     *
     * @param pageNo
     */
    private void getShieldList(final int pageNo) {
        // A loading dialog is opened for each request; both callbacks close it with
        // StyledDialog.dismissLoading.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();

        // The query is keyed on the stored member id, the fixed pageSize and the requested page.
        CircleConn.momentsShieldMemberList(SharepreferenceUtils.getMemberId(), pageSize, pageNo, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                ShieldBean bean = JSON.parseObject(data, ShieldBean.class);
                // An unparsable response changes nothing apart from closing the loading dialog.
                if (bean != null) {
                    if (bean.getData_info() != null && bean.getReturn_code().equals("00")) {

                        // Page 1 replaces the list; later pages are appended to it.
                        if (shieldList != null && pageNo == 1) {
                            shieldList.clear();
                        }

                        for (int i = 0; i < bean.getData_info().getMemberList().size(); i++) {
                            shieldList.add(bean.getData_info().getMemberList().get(i));
                        }

                        // The empty state depends on the merged list: if page 2 returns no members
                        // after page 1 returned 10, the list still holds 10 and the panel stays
                        // hidden.
                        if (shieldList == null || shieldList.size() == 0) {
                            isShow(true);
                        } else {
                            isShow(false);
                        }

                        // On success, the page number decides which gesture ends: page 1 ends
                        // refreshing and re-attaches the adapter, later pages end load-more.
                        if (pageNo == 1 && shieldListview != null) {
                            adapter.notifyDataSetChanged();
                            shieldListview.setAdapter(adapter);
                            refreshLayout1.finishRefreshing();
                        } else {
                            refreshLayout1.finishLoadmore();
                            adapter.notifyDataSetChanged();
                        }

                    } else if (bean != null && "01".equals(bean.getReturn_code())) {
                        ToastUtils.show(ShieldSettingActivity.this, getString(R.string.relogin));
                        if (isRefresh) {
                            refreshLayout1.finishRefreshing();
                        } else {
                            refreshLayout1.finishLoadmore();
                        }
                        startActivity(new Intent(ShieldSettingActivity.this, LoginActivity.class));
                    } else {
                        ToastUtils.show(ShieldSettingActivity.this, bean.getReturn_msg());
                        // Undoes the increment made by onLoadMore so a retry requests the same
                        // page.
                        if (pageNo > FIRST_PAGE) {
                            ShieldSettingActivity.this.pageNo = pageNo - 1;
                        }
                        if (isRefresh) {
                            refreshLayout1.finishRefreshing();
                        } else {
                            refreshLayout1.finishLoadmore();
                        }
                    }
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(ShieldSettingActivity.this, getResources().getString(R.string.network_fail));
                StyledDialog.dismissLoading();
                // Same rollback as the error branch, so a failed page 2 leaves pageNo at 1.
                if (pageNo > FIRST_PAGE) {
                    ShieldSettingActivity.this.pageNo = pageNo - 1;
                }
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    refreshLayout1.finishLoadmore();
                }
            }
        });
    }
}
