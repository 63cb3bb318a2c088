/*
 * Shows the current user's own live room and lets them open it, close it or enter it. Each time
 * the screen resumes, getChannelData asks the server for the room and fills the owner, room id and
 * status. btn_live calls closeLive or startLive depending on isLive, and showLive keeps isLive,
 * the status text and the button label in step. startLive stores and shows the push address,
 * closeLive clears it, and btn_enter_room hands roomId and pushUrl to LiveRoomActivity as host.
 * The three requests share one loading dialog.
 */
package com.ixlefen.ixlefen.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.bean.chatroom.ChannelDataBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.chatroom.ChatroomConn;
import com.ixlefen.ixlefen.call.live.LiveConn;
import com.ixlefen.ixlefen.live.server.entity.LiveSingRoom;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.LoadingDialog;

/**
 * 我的直播间: my live room's state; 开始直播 opens the room and shows its push address, 结束直播
 * closes it, 进入直播间 opens the room as its host. No camera or stream is run here.
 */
public class EnterLiveActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout linReturn;
    private TextView tvOwner;
    private TextView tvRoomId;
    private TextView tvStatus;
    private TextView tvPushUrl;
    private Button btnLive;
    private Button btnEnterRoom;
    /**
     * Shared by all three requests; closed in every callback and again in onDestroy.
     */
    private LoadingDialog dialog;

    /**
     * Mirrors the status last shown and decides whether btn_live closes or starts the room.
     */
    private boolean isLive;
    /**
     * Null or empty means there is no room, and the enter button then only shows a toast.
     */
    private String roomId;
    /**
     * Set only by startLive and cleared by closeLive; getChannelData leaves it as it is, so it
     * starts as "".
     */
    private String pushUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_enter_live);
    }

    @Override
    public void initView() {
        linReturn = (LinearLayout) findViewById(R.id.lin_return);
        tvOwner = (TextView) findViewById(R.id.tv_live_owner);
        tvRoomId = (TextView) findViewById(R.id.tv_live_room_id);
        tvStatus = (TextView) findViewById(R.id.tv_live_status);
        tvPushUrl = (TextView) findViewById(R.id.tv_push_url);
        btnLive = (Button) findViewById(R.id.btn_live);
        btnEnterRoom = (Button) findViewById(R.id.btn_enter_room);
        dialog = new LoadingDialog(this, getString(R.string.dialog_loading), true, null);
    }

    /**
     * Nothing loads here because onResume does it, so returning from the live room or from login
     * reloads the room state.
     */
    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        linReturn.setOnClickListener(this);
        btnLive.setOnClickListener(this);
        btnEnterRoom.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getChannelData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_return:
                finish();
                break;
            case R.id.btn_live:
                // The same button both starts and stops, chosen by isLive.
                if (isLive) {
                    closeLive();
                } else {
                    startLive();
                }
                break;
            case R.id.btn_enter_room:
                if (roomId != null && !"".equals(roomId)) {
                    // Passing false makes LiveRoomActivity label the user as host rather than
                    // audience.
                    LiveRoomActivity.startAudience(this, roomId, pushUrl, false);
                } else {
                    ToastUtils.show(this, getString(R.string.live_no_room));
                }
                break;
        }
    }

    /**
     * The only place isLive changes, so the flag, status text and button label always agree.
     */
    private void showLive(boolean live) {
        isLive = live;
        tvStatus.setText(live ? R.string.live_status_on : R.string.live_status_off);
        btnLive.setText(live ? R.string.live_close : R.string.live_start);
    }

    private void getChannelData() {
        dialog.show();
        ChatroomConn.getChannelData(SharepreferenceUtils.getMemberId(), new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                dialog.close();
                ChannelDataBean bean = JSON.parseObject(data, ChannelDataBean.class);
                // "00" is my room; "03" means I have no live room yet.
                if (bean != null && "00".equals(bean.getReturn_code()) && bean.getData_info() != null) {
                    ChannelDataBean.DataInfoBean.LiveBean live = bean.getData_info().getLive();
                    roomId = live.getRoomId();
                    tvOwner.setText(live.getNickname());
                    tvRoomId.setText(roomId);
                    // Any status other than "1", null included, shows the room as off.
                    showLive("1".equals(live.getStatus()));
                } else if (bean != null && "03".equals(bean.getReturn_code())) {
                    // Clearing roomId makes the enter button show a toast instead of opening a
                    // room.
                    roomId = null;
                    tvRoomId.setText(R.string.live_no_room);
                    showLive(false);
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(EnterLiveActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(EnterLiveActivity.this, LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(EnterLiveActivity.this, bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                dialog.close();
                ToastUtils.show(EnterLiveActivity.this, getString(R.string.network_fail));
            }
        });
    }

    private void startLive() {
        dialog.show();
        LiveConn.createChannel(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                dialog.close();
                LiveSingRoom bean = JSON.parseObject(data, LiveSingRoom.class);
                if (bean != null && "00".equals(bean.getReturn_code()) && bean.getData_info() != null) {
                    LiveSingRoom.DataInfoBean.LiveBean live = bean.getData_info().getLive();
                    roomId = live.getRoomId();
                    // A missing push address is kept as "", so the text view and the later intent
                    // extra get an empty string rather than null.
                    pushUrl = live.getPushUrl() == null ? "" : live.getPushUrl();
                    tvOwner.setText(live.getNickname());
                    tvRoomId.setText(roomId);
                    tvPushUrl.setText(pushUrl);
                    // Marked live so the next press of btn_live closes the room.
                    showLive(true);
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(EnterLiveActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(EnterLiveActivity.this, LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(EnterLiveActivity.this, bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                dialog.close();
                ToastUtils.show(EnterLiveActivity.this, getString(R.string.network_fail));
            }
        });
    }

    private void closeLive() {
        dialog.show();
        LiveConn.closeChannel(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                dialog.close();
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // After a successful close the push address is cleared, so a later enter
                    // passes "".
                    pushUrl = "";
                    tvPushUrl.setText("");
                    showLive(false);
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(EnterLiveActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(EnterLiveActivity.this, LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(EnterLiveActivity.this, bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                dialog.close();
                ToastUtils.show(EnterLiveActivity.this, getString(R.string.network_fail));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared dialog so it is not left showing after the screen goes.
        dialog.close();
    }
}
