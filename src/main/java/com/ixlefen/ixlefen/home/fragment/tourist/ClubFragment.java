/*
 * Shows a channel owner's club page inside the H5FmChannelActivity pager: the owner's name, avatar
 * and live status, plus a card for their newest activity. The member id is read from the host
 * activity when the view is created. Every onResume registers the host's name-and-icon listener,
 * shows a loading dialog and sends two requests with that id: one for channel data, which sets
 * what the chat-room button and background do on tap, and one for the newest activity. The
 * activity reply is kept in the bean field so onClick can open its detail page.
 */
package com.ixlefen.ixlefen.home.fragment.tourist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.NewestActiveBean;
import com.ixlefen.ixlefen.bean.chatroom.ChannelDataBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.chatroom.ChatroomConn;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.chatroom.activity.ChatRoomActivity;
import com.ixlefen.ixlefen.home.fragment.me.active.ActiveDetailActivity;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.CircleImageViewMm;
import com.ixlefen.ixlefen.view.MyViewpager;
import com.ixlefen.ixlefen.webview.h5.activity.H5FmChannelActivity;

/**
 * Lint check suppressed because the fragment is built with a constructor argument rather than an
 * empty constructor.
 */
@SuppressLint("ValidFragment")
public class ClubFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTitleTv;
    private TextView mLiveStateTv;
    private View view;
    private CircleImageViewMm ivCoin;
    private ImageView ivBackgound;
    private Button enterChatroom;

    /**
     * Member id of the channel owner; empty until onCreateView reads it from the host activity,
     * then passed to both requests in onResume.
     */
    private String id = "";
    private Dialog dialog;
    private LinearLayout linTotal;
    private TextView tvActions, tvAddress, tvTime, tvMoney, tvFullPlaces;
    /**
     * Last parsed newest-activity reply, written by getNewestActive and read by onClick; null
     * until a reply parses.
     */
    private NewestActiveBean bean;
    /**
     * Pager that hosts this fragment; the inflated view is registered with it under position 0.
     */
    private MyViewpager vp;

    public ClubFragment(MyViewpager vp) {
        this.vp = vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_club);
        vp.setObjectForPosition(view, 0);
        // The cast assumes the host is H5FmChannelActivity; any other host throws
        // ClassCastException here and again in onResume.
        H5FmChannelActivity h5FmChannelActivity = (H5FmChannelActivity) getActivity();
        id = h5FmChannelActivity.getMemberId();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        final H5FmChannelActivity h5FmChannelActivity = (H5FmChannelActivity) getActivity();
        // Set on every resume so the host can push the owner's nickname and head picture into this
        // page.
        h5FmChannelActivity.setDataFinishListener(new H5FmChannelActivity.DataFinishListener() {
            @Override
            public void setNameAndIcon(String headPic, String nickname) {
                // Empty values leave the current title or images as they are; the head picture
                // path is prefixed with the file-server address from SharepreferenceUtils.
                if (!"".equals(nickname)) {
                    mTitleTv.setText(nickname + "的俱乐部");
                }
                if (!"".equals(headPic)) {
                    Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + headPic).into(ivCoin);
                    Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + headPic).into(ivBackgound);
                }
            }

        });

        // Only the channel-data callbacks dismiss this dialog; the newest-activity request runs
        // alongside without touching it.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        getNewestActive(id);
        ChatroomConn.getChannelData(id, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                // The reply can arrive after the fragment has detached; with no context, Glide,
                // getString and startActivity cannot be used, so nothing is updated.
                if (getContext() == null) {
                    return;
                }
                final ChannelDataBean bean = JSON.parseObject(data, ChannelDataBean.class);
                // A "00" reply with data fills the header and wires the tap actions; the codes
                // below change only labels or tap actions, and any unlisted code shows the
                // server's message.
                if (bean != null && bean.getData_info() != null && "00".equals(bean.getReturn_code())) {
                    mTitleTv.setText(bean.getData_info().getLive().getNickname() + "的俱乐部");
                    if (getContext() != null) {
                        Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + bean.getData_info().getLive().getHeadSculpture()).into(ivBackgound);
                        Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + bean.getData_info().getLive().getHeadSculpture()).into(ivCoin);
                    }

                    // Status "1" shows the live label; any other value, null included, shows the
                    // not-yet-live label.
                    if ("1".equals(bean.getData_info().getLive().getStatus())) {
                        mLiveStateTv.setText("正在直播");
                    } else {
                        mLiveStateTv.setText("暂未开播");
                    }

                    // Both the button and the background image open the chat room with the room id
                    // and the full cover URL, storing that URL as the master head picture before
                    // starting.
                    enterChatroom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), ChatRoomActivity.class);
                            intent.putExtra("ROOM_ID", bean.getData_info().getLive().getRoomId());
                            String chatroomCover = SharepreferenceUtils.getAliyunFileServer() + bean.getData_info().getLive().getHeadSculpture();
                            intent.putExtra("chatroom_cover", chatroomCover);
                            SharepreferenceUtils.setMasterHeadPic(chatroomCover);
                            startActivity(intent);
                        }
                    });

                    ivBackgound.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), ChatRoomActivity.class);
                            intent.putExtra("ROOM_ID", bean.getData_info().getLive().getRoomId());
                            String chatroomCover = SharepreferenceUtils.getAliyunFileServer() + bean.getData_info().getLive().getHeadSculpture();
                            intent.putExtra("chatroom_cover", chatroomCover);
                            SharepreferenceUtils.setMasterHeadPic(chatroomCover);
                            startActivity(intent);
                        }
                    });
                } else if (bean != null && "99".equals(bean.getReturn_code())) {
                    // For code "99" the header shows an error and the button only asks the user to
                    // retry; the background keeps whatever listener it already had.
                    mLiveStateTv.setText("直播异常");
                    mTitleTv.setText("获取数据失败");
                    enterChatroom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ToastUtils.show(getContext(),"获取数据失败,请重试");
                        }
                    });
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    // Code "01" sends the user to the login screen and leaves the header
                    // unchanged.
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (bean != null && "03".equals(bean.getReturn_code())){
                    // Code "03" makes both the button and the background show a not-yet-live
                    // message instead of opening the chat room.
                    enterChatroom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ToastUtils.show(getContext(),"该频道主尚未开通直播");
                        }
                    });

                    ivBackgound.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ToastUtils.show(getContext(),"该频道主尚未开通直播");
                        }
                    });
                } else if (bean != null) {
                    ToastUtils.show(getContext(), bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                // The dialog is dismissed before the context check, so it is cleared even when the
                // fragment has detached.
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }

    @Override
    public void initView(View view) {

            // StyledDialog is initialised here with this fragment's context; onResume later builds
            // the loading dialog through it.
            StyledDialog.init(getContext());
            ivCoin = (CircleImageViewMm) view.findViewById(R.id.iv_coin);
            ivBackgound = (ImageView) view.findViewById(R.id.iv_backgound);
            enterChatroom = (Button) view.findViewById(R.id.enter_chatroom);
            mLiveStateTv = (TextView) view.findViewById(R.id.live_state);
            mTitleTv = (TextView) view.findViewById(R.id.tv_title);

            // Activity card views; linTotal is shown or hidden by getNewestActive and opens the
            // activity detail on tap.
            linTotal = view.findViewById(R.id.lin_total);
            tvActions = view.findViewById(R.id.tv_actions);
            tvAddress = view.findViewById(R.id.tv_address);
            tvTime = view.findViewById(R.id.tv_time);
            tvMoney = view.findViewById(R.id.tv_money);
            tvFullPlaces = view.findViewById(R.id.tv_fullplaces);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Both views route to onClick below, which switches on the view id.
        tvFullPlaces.setOnClickListener(this);
        linTotal.setOnClickListener(this);
    }

    @Override
    public void initAdapter() {

    }

    //获取最新活动
    private void getNewestActive(String id) {

        // Fetches the owner's newest activity into bean; unlike the channel request, its callbacks
        // do not dismiss the loading dialog.
        EditPersonHomePagerConn.getActive(id, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                if (getContext() == null) {
                    return;
                }
                bean = JSON.parseObject(data, NewestActiveBean.class);
                if (bean != null) {
                    // Code "00" shows and fills the card, "05" or an unparsable reply hides it,
                    // and any other code keeps the card's visibility and shows the server's
                    // message.
                    if ("00".equals(bean.getReturn_code())) {
                        linTotal.setVisibility(View.VISIBLE);
                        tvActions.setText(bean.getData_info().getCaption());
                        String place = bean.getData_info().getActivitiesPlace();
                        if (place != null && !"".equals(place)) {
                            // Spaces are removed so the comma-separated parts match the names
                            // compared in getAddress; a null or empty place leaves the address
                            // text unchanged.
                            place = place.replace(" ", "");
                            tvAddress.setText(getAddress(place));
                        }
                        tvTime.setText(bean.getData_info().getBeginTime());
                        tvMoney.setText(bean.getData_info().getChargeStandard());
                        // IsFullPlaces "0" gets the open label and background; any other value,
                        // null included, marks the activity as full.
                        if ("0".equals(bean.getData_info().getIsFullPlaces())) {
                            tvFullPlaces.setText("报名未满");
                            tvFullPlaces.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_select_shape));
                        } else {
                            tvFullPlaces.setText("报名已满");
                            tvFullPlaces.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_feature_select));
                        }

                    } else if ("05".equals(bean.getReturn_code())) {
                        linTotal.setVisibility(View.GONE);
                    } else {
                        ToastUtils.show(getContext(), bean.getReturn_msg());
                    }
                } else {
                    linTotal.setVisibility(View.GONE);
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

    //返回省份简称，地址无省市时返回区县名
    private String getAddress(String address) {
        // The text before the first comma is the province part. Autonomous and special regions map
        // to fixed short names; otherwise the part is cut before 省 or 市, so "广东省,深圳市,南山区" gives
        // "广东". If neither marker is present, the second part is cut before 县, 区 or 市 instead. A
        // missing comma or marker makes substring throw, and the empty province is returned.
        String province = "";
        try {
            String pr = address.substring(0, address.indexOf(","));
            if ("内蒙古自治区".equals(pr)) {
                province = "内蒙古";
            } else if ("宁夏回族自治区".equals(pr)) {
                province = "宁夏";
            } else if ("新疆维吾尔自治区".equals(pr)) {
                province = "新疆";
            } else if ("广西壮族自治区".equals(pr)) {
                province = "广西";
            } else if ("西藏自治区".equals(pr)) {
                province = "西藏";
            } else if ("香港特别行政区".equals(pr)) {
                province = "香港";
            } else if ("澳门特别行政区".equals(pr)) {
                province = "澳门";
            } else if (pr.contains("省")) {
                province = pr.substring(0, pr.indexOf("省"));
            } else if (pr.contains("市")) {
                province = pr.substring(0, pr.indexOf("市"));
            } else {
                // The second part lies between the first and second commas; with only one comma,
                // indexOf gives -1 and substring throws.
                String city = address.substring(address.indexOf(",") + 1, address.indexOf(",", address.indexOf(",") + 1));
                if (city.contains("县")) {
                    province = city.substring(0, city.indexOf("县"));
                } else if (city.contains("区")) {
                    province = city.substring(0, city.indexOf("区"));
                } else {
                    province = city.substring(0, city.indexOf("市"));
                }

            }
            return province;
        } catch (Exception e) {
        }
        return province;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_total:
                // Users not yet activated go to UserActivation; activated users open the detail
                // page only once the newest activity loaded with code "00", otherwise the tap does
                // nothing.
                if (SharepreferenceUtils.getActivate()) {
                    if (bean != null && "00".equals(bean.getReturn_code())) {
                        Intent intent = new Intent(getContext(), ActiveDetailActivity.class);
                        intent.putExtra("id", bean.getData_info().getActivitiesId());
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getContext(), UserActivation.class);
                    startActivity(intent);
                }
                break;

            case R.id.tv_fullplaces:
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    if ("0".equals(bean.getData_info().getIsFullPlaces())) {
                    }
                }
                break;
        }
    }
}
