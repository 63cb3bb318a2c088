/*
 * Shows a paged list of live channels fetched from the server, with pull-to-refresh, load-more and
 * an empty-state panel when the list ends up empty. getLiveList is the only request path: refresh
 * paths reset pageNo to the first page and clear listLive, load-more increments pageNo first, and
 * the callback rolls pageNo back when a load-more fails. Each row shows the host's avatar and a
 * live or not-live label, opens a member profile dialog when the avatar is tapped, and on a
 * background tap runs a chain of stored checks before fetching the room's stream details and
 * starting the audience screen. A popup grid also lets the user tick at most five labels.
 */
package com.ixlefen.ixlefen.home.fragment.find;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.circle.MomentsMemberInfo;
import com.ixlefen.ixlefen.call.ClickCall;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.call.live.LiveConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.fragment.FindFragment;
import com.ixlefen.ixlefen.home.fragment.find.contacts.RecentContactActivity1;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.live.DemoCache;
import com.ixlefen.ixlefen.live.activity.LiveRoomActivity;
import com.ixlefen.ixlefen.live.server.entity.LiveListBean;
import com.ixlefen.ixlefen.live.server.entity.LiveSingRoom;
import com.ixlefen.ixlefen.live.server.entity.RoomInfoEntity;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CircleUtls;
import com.ixlefen.ixlefen.util.DialogUtils;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播
 */

public class LiveFragment extends BaseFragment {
    private ListView listView;//直播间list
    private ImageView imagNodate;//没有直播图片icon
    private RelativeLayout relNodate;//没有直播父布局
    private View view;
    private View view1;//分割线
    private TextView tvRefresh;
    private TwinklingRefreshLayout refreshLayout;
    private TwinklingRefreshLayout refreshLayout1;
    /**
     * Backing list shared with the row adapter: pages are appended to it in order, and it is
     * cleared whenever the first page is requested.
     */
    private List<LiveListBean.DataInfoBean.LiveChannelListBean> listLive;
    private MyAdapter adapter;//直播间adapter

    /**
     * Loading dialog of the most recent request; each call to getLiveList overwrites it, and the
     * callbacks dismiss whatever this field holds when they run.
     */
    private Dialog gloablDialog;
    private Context context;
    /**
     * Filled in initData with sixteen placeholder strings; the popup grid uses only its size,
     * because its convert method ignores the item text.
     */
    private List labelList;//标签列表
    /**
     * Holds the Integer grid positions of the ticked labels, never more than MAX_SELECTED of them.
     */
    private List selectedList;//选中列表
    private static final int MAX_SELECTED = 5;//最多选取5个频道
    /**
     * Chooses which finish method the callback's error paths call, and whether a failed request
     * rolls pageNo back (only when this is false).
     */
    private boolean isRefresh = true;//是否为刷新
    private int loadCount = 1;//加载的次数
    // 第一页
    private static final int FIRST_PAGE = 1;

    /**
     * Page last requested: load-more increments it before the request, and a failed load-more
     * decrements it again so the same page is retried.
     */
    private int pageNo = 1;//第一页
    private int pageSize = 10;//每页有上线条数据
    /**
     * 所选服务分类id串
     */
    private String classifys = "";
    /**
     * Set when the user cancels the room-entry progress dialog; checked after the server replies,
     * because cancelling does not stop the request.
     */
    private boolean cancelEnterRoom;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_live);
        return view;
    }

    @Override
    public void initView(View view) {
        // Must run before getLiveList, which builds its loading dialog through StyledDialog.
        StyledDialog.init(getContext());
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.lv_live_find);
        imagNodate = (ImageView) view.findViewById(R.id.imag_default);
        relNodate = (RelativeLayout) view.findViewById(R.id.rel_nodate);
        view1 = view.findViewById(R.id.view);
        tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);

    }

    @Override
    public void initData() {
        context = getContext();
        labelList = new ArrayList();
        selectedList = new ArrayList();
        listLive = new ArrayList<>();
        // Only the count matters: sixteen entries give the label grid sixteen cells.
        for (int i = 0; i < 16; i++) {
            labelList.add("0");
        }

        if (tvRefresh != null) {
            // The refresh text is part of the empty-state panel; tapping it repeats the same
            // first-page reload as a pull-to-refresh.
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isRefresh = true;
                    if (listLive != null) {
                        listLive.clear();
                    }
                    pageNo = FIRST_PAGE;
                    getLiveList(pageNo);
                }
            });
        }

    }

    @Override
    public void initListener() {


    }

    //判断是否显示布局
    private void isShow(boolean show) {
        // If any of the four views is still null, the call does nothing, so visibility is left
        // unchanged.
        if (imagNodate != null && relNodate != null && view1 != null && tvRefresh != null) {//隐藏或者显示
            if (show) {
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

    private void showMsg(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    public void initAdapter() {
        //初始化主页面
        adapter = new MyAdapter<LiveListBean.DataInfoBean.LiveChannelListBean>(context, listLive,
                R.layout.list_item_live_find) {
            @Override
            public void convert(int position, ViewHolder holder, final LiveListBean.DataInfoBean.LiveChannelListBean item) {
                holder.setTextView(R.id.positionCity, item.getPositionCity());
                holder.setTextView(R.id.tv_name, item.getNickname());
                holder.setTextView(R.id.occupation, item.getOccupation());
                ImageView icon = (ImageView) holder.getmConvertView().findViewById(R.id.iv_coin);
                ImageView backgound = (ImageView) holder.getmConvertView().findViewById(R.id.imageView2);
                // A non-empty path is appended to the file-server prefix, so "a.png" loads prefix
                // + "a.png" into both images; an empty path shows the bundled icon in both.
                if (!item.getHeadSculpture().equals("")) {
                    Glide.with(LiveFragment.this.getContext()).load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture()).into(icon);
                    Glide.with(LiveFragment.this.getContext()).load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture()).into(backgound);
                } else {
                    Glide.with(LiveFragment.this.getContext()).load(R.drawable.icon).into(icon);
                    Glide.with(LiveFragment.this.getContext()).load(R.drawable.icon).into(backgound);
                }
                TextView liveStatus = (TextView) holder.getmConvertView().findViewById(R.id.live_status);
                // Only the exact string "1" counts as live; any other status value shows the
                // not-live text.
                if (item.getStatus().equals("1")) {
                    liveStatus.setText("正在直播");
                } else {
                    liveStatus.setText("未开播");
                }
                //如果用户点击了当前条目的图像
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Response codes: "00" opens the profile dialog, "01" shows the relogin
                        // message and opens login, any other code shows the server's message, and
                        // a null parse result does nothing.
                        CircleConn.getMomentsMemberInfo(item.getMemberId(), new ConnCall.DataCall() {
                            @Override
                            public void success(String data) {
                                // A null context means the fragment was detached while the request
                                // ran, so it returns before using resources or starting
                                // activities.
                                if (getContext() == null) {
                                    return;
                                }
                                MomentsMemberInfo bean = JSON.parseObject(data, MomentsMemberInfo.class);
                                if (bean != null && bean.getReturn_code().equals("00")) {
                                    CircleUtls.showUserDialog(LiveFragment.this.getContext(), bean);
                                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                    ToastUtils.show(LiveFragment.this.getContext(), getString(R.string.relogin));
                                    startActivity(new Intent(LiveFragment.this.getContext(), LoginActivity.class));
                                } else if (bean != null) {
                                    ToastUtils.show(LiveFragment.this.getContext(), bean.getReturn_msg());
                                }
                            }

                            @Override
                            public void fail(String data) {
                                if (getContext() == null) {
                                    return;
                                }
                                ToastUtils.show(LiveFragment.this.getContext(), getResources().getString(R.string.network_fail));
                            }
                        });
                    }
                });
                //如果用户点击了正在直播的图片
                backgound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Entry gate, checked in order: the stored open flag, the activation flag,
                        // whether this channel is joined, then activation level "1"; each failed
                        // check has its own message or screen.
                        if (SharepreferenceUtils.getIsOpen()) {
                            if (SharepreferenceUtils.getActivate()) {
                                //用户是否关注了该频道
                                if ("1".equals(item.getIsJoinedChannel())) {
                                    if ("1".equals(SharepreferenceUtils.getActivateLevel())) {
                                        // Reset for each attempt so a cancel from an earlier
                                        // attempt does not block this one.
                                        cancelEnterRoom = false;
                                        // The dialog is cancelable but cannot be dismissed by
                                        // touching outside; cancelling only sets cancelEnterRoom.
                                        DialogMaker.showProgressDialog(LiveFragment.this.context, null, "进入房间中", true, new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                cancelEnterRoom = true;
                                            }
                                        }).setCanceledOnTouchOutside(false);
                                        LiveConn.getLiveStates(item.getCid(), new ConnCall.DataCall() {
                                            @Override
                                            public void success(String data) {
                                                // Dismissed before the detached check, so the
                                                // progress dialog closes even when the fragment is
                                                // gone.
                                                DialogMaker.dismissProgressDialog();
                                                if (getContext() == null) {
                                                    return;
                                                }
                                                LiveSingRoom bean = JSON.parseObject(data, LiveSingRoom.class);
                                                if (bean != null && "00".equals(bean.getReturn_code())) {
                                                    // Copies the live fields into a room entity; status
                                                    // and room id arrive as strings and go through
                                                    // Integer.parseInt, which throws
                                                    // NumberFormatException on a non-numeric value.
                                                    RoomInfoEntity roomInfoEntityLive = new RoomInfoEntity();
                                                    roomInfoEntityLive.setHlsPullUrl(bean.getData_info().getLive().getHlsPullUrl());
                                                    roomInfoEntityLive.setHttpPullUrl(bean.getData_info().getLive().getHttpPullUrl());
                                                    roomInfoEntityLive.setOwner(bean.getData_info().getLive().getNickname());
                                                    roomInfoEntityLive.setPushUrl(bean.getData_info().getLive().getPushUrl());
                                                    roomInfoEntityLive.setStatus(Integer.parseInt(bean.getData_info().getLive().getStatus()));
                                                    roomInfoEntityLive.setRoomid(Integer.parseInt(bean.getData_info().getLive().getRoomId()));
                                                    roomInfoEntityLive.setRtmpPullUrl(bean.getData_info().getLive().getRtmpPullUrl());
                                                    // Cached before the status check, so the room info
                                                    // is stored even when entry is then refused.
                                                    DemoCache.setRoomInfoEntity(roomInfoEntityLive);
                                                    // 只有状态为1或3时才能进入房间
                                                    if (roomInfoEntityLive.getStatus() == 1 || roomInfoEntityLive.getStatus() == 3) {
                                                        if (!cancelEnterRoom) {
                                                            // Sets the chat SDK user's display name to the
                                                            // viewer nickname the server returned before the
                                                            // room opens; the map holds just that one field.
                                                            Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                                                            fields.put(UserInfoFieldEnum.Name, bean.getData_info().getLive().getViewNickname());
                                                            NIMClient.getService(UserService.class).updateUserInfo(fields);
                                                            // The int room id goes back to a string by
                                                            // concatenation with an empty string.
                                                            LiveRoomActivity.startAudience(LiveFragment.this.context, roomInfoEntityLive.getRoomid() + "", roomInfoEntityLive.getRtmpPullUrl(), true);
                                                        }
                                                    } else {
                                                        showMsg("当前房间, 不在直播中");
                                                    }
                                                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                                    ToastUtils.show(LiveFragment.this.getContext(), getString(R.string.relogin));
                                                    startActivity(new Intent(LiveFragment.this.getContext(), LoginActivity.class));
                                                } else if (bean != null) {
                                                    ToastUtils.show(LiveFragment.this.getContext(), bean.getReturn_msg());
                                                }
                                            }

                                            @Override
                                            public void fail(String data) {
                                                if (getContext() == null) {
                                                    return;
                                                }
                                                ToastUtils.show(LiveFragment.this.getContext(), getResources().getString(R.string.network_fail));
                                                DialogMaker.dismissProgressDialog();
                                            }
                                        });
                                    } else {
                                        // Any activation level other than "1" gets the DialogUtils
                                        // dialog instead of room entry.
                                        DialogUtils.showDialog(LiveFragment.this.getContext());
                                    }
                                } else {
                                    ToastUtils.show(LiveFragment.this.getContext(), "没有关注该频道，无法进入直播间");
                                }

                            } else {
                                //未认证
                                Intent intent = new Intent(LiveFragment.this.getContext(), UserActivation.class);
                                startActivity(intent);
                            }

                        } else {
                            ToastUtils.show(LiveFragment.this.getContext(), getString(R.string.mm_notice));
                        }
                    }
                });

            }
        };
        // Fires the first-page request; its callback calls finish methods on refreshLayout1, which
        // is only assigned two statements below, so the callback must arrive after that
        // assignment.
        getLiveList(1);
        listView.setAdapter(adapter);
        // The layout returned by configRefresh is the one the request callbacks call
        // finishRefreshing and finishLoadmore on.
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                // Together with getLiveList also clearing on the first page, this leaves the list
                // empty until the new page arrives.
                listLive.clear();
                pageNo = FIRST_PAGE;
                getLiveList(pageNo);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Marks a load-more so a failure rolls pageNo back instead of only finishing the
                // refresh.
                isRefresh = false;
                // Pre-increment: with pageNo at 1 this requests page 2 and stores 2.
                getLiveList(++pageNo);
            }
        });
        //点击编辑按钮时打开最近联系人
        FindFragment findFragment = (FindFragment) getParentFragment();
        findFragment.setEditButtonClick(new ClickCall.EditButtonListener() {
            @Override
            public void getIsEdit(Boolean isEdit) {
                // Only a true value opens recent contacts; false is ignored.
                if (isEdit) {
                    startActivity(new Intent(getContext(), RecentContactActivity1.class));
                }
            }
        });
    }

    /**
     * 设置窗口的透明度
     *
     * @param f 透明度
     */
    void changeWindowAlfa(float f) {
        // Changes the alpha of the host activity's whole window: 0.2 dims it while the popup is
        // open and 1 restores it.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = f;
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * 弹出窗口
     */
    private void showPopWindows() {
        // Dims the window first; the dismiss listener below restores full opacity however the
        // popup closes.
        changeWindowAlfa(0.2f);
        View view1 = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindowlayout, null);
        GridView mLabelGv = (GridView) view1.findViewById(R.id.gv_label);//标签选择gri （最多可选择5个）
        // The grid adapter's item strings are unused; each cell's checkbox listener records that
        // cell's position in selectedList.
        MyAdapter<String> albemAdapter = new MyAdapter<String>(context, labelList, R.layout.album_screen_item) {
            @Override
            public void convert(final int position, ViewHolder holder, String item) {
                //设置选中的监听器
                CheckBox checkbox = (CheckBox) holder.getmConvertView().findViewById(R.id.cb_checked);
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // With five positions already stored, a sixth tick shows the limit
                            // message and unchecks the box.
                            if (selectedList.size() < MAX_SELECTED) {

                                selectedList.add(position);//寻找选中的位置保存进集合
                                // The box is already checked here, so this call changes nothing
                                // and does not fire the listener again.
                                buttonView.setChecked(true);
                            } else {

                                ToastUtils.show(LiveFragment.this.context, "最多选择五个");//最多只能选择5个
                                // Unchecking fires the listener again with false; the position was
                                // never added, so indexOf returns -1 and nothing is removed.
                                buttonView.setChecked(false);
                            }
                        } else {
                            // indexOf finds the boxed position, then remove(int) removes by that
                            // index; passing the position to remove directly would remove by index
                            // instead of by value.
                            int index = selectedList.indexOf(position);
                            if (index >= 0) {
                                selectedList.remove(index);
                            }
                        }
                    }
                });
            }
        };
        mLabelGv.setAdapter(albemAdapter);
        ImageView mCancelIv = (ImageView) view1.findViewById(R.id.iv_cancle);
        // The popup fills the width, wraps its height and takes focus, so touches outside it are
        // handled by the popup rather than the screen behind.
        final PopupWindow pop = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x000000);
        pop.setBackgroundDrawable(dw);
        // Anchored to the bottom of the window through a view looked up in the activity, so the
        // activity layout must contain iv_assistor.
        pop.showAtLocation((View) getActivity().findViewById(R.id.iv_assistor), Gravity.BOTTOM, 0, 0);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                changeWindowAlfa(1f);
            }
        });
        mCancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();//popwindow消失
            }
        });
    }


    /**
     * 请求网络、刷新数据的
     *
     * @param pageNo 页码
     */
    private void getLiveList(final int pageNo) {
        // For the first page, old rows are cleared and the adapter told at once, so they disappear
        // while the request runs; the adapter check covers calls made before the adapter exists.
        if (pageNo == FIRST_PAGE) {
            if (listLive != null && adapter != null) {
                listLive.clear();
                adapter.notifyDataSetChanged();
            }

        }
        // A loading dialog is shown for every request, load-more included.
        gloablDialog = StyledDialog.buildLoading("加载中...").show();
        // Sends the page size (10), the page number and the classifys string.
        LiveConn.getLiveList(pageSize, pageNo, classifys, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // Dismissed before the detached check, so the loading dialog closes even when the
                // fragment is gone.
                StyledDialog.dismiss(gloablDialog);
                if (getContext() == null) {
                    return;
                }
                final LiveListBean bean = JSONObject.parseObject(data, LiveListBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // Appends this page's rows, so a second page of 10 rows after a full first
                    // page leaves 20 rows.
                    for (int i = 0; i < bean.getData_info().getLiveChannelList().size(); i++) {
                        listLive.add(bean.getData_info().getLiveChannelList().get(i));
                    }
                    // The empty state depends on the whole list, so a load-more returning no rows
                    // after earlier pages keeps the list visible.
                    if (listLive == null || listLive.size() == 0) {
                        isShow(true);
                    } else {
                        isShow(false);
                    }
                    // This branch follows the requested page, not isRefresh: page one re-sets the
                    // adapter and finishes refreshing, and any later page finishes load-more.
                    if (pageNo == FIRST_PAGE && listLive != null) {

                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();
                    } else {
                        adapter.notifyDataSetChanged();
                        refreshLayout1.finishLoadmore();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    // The relogin path finishes whichever gesture is running and then opens login,
                    // leaving pageNo as it is.
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    if (bean != null) {
                        ToastUtils.show(getContext(), bean.getReturn_msg());
                    }
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        // Rolls back the increment made by onLoadMore: if page 3 fails, pageNo
                        // returns to 2 and the next load-more requests 3 again.
                        LiveFragment.this.pageNo--;
                        refreshLayout1.finishLoadmore();
                    }
                }
            }

            @Override
            public void fail(String data) {
                // Returns before touching the dialog or the refresh layout when the fragment is
                // detached.
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                StyledDialog.dismiss(gloablDialog);
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    // Same rollback as in the error branch above, so a network failure on
                    // load-more retries the same page next time.
                    LiveFragment.this.pageNo--;
                    refreshLayout1.finishLoadmore();
                }
            }
        });
    }





}
