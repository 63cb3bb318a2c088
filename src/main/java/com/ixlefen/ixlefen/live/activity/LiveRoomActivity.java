/*
 * Reuses the chat room screen with its own layout, adding the stream address and the user's role.
 * startAudience packs the room id, address and audience flag into the intent; initData reads them
 * back after the chat room's own setup.
 */
package com.ixlefen.ixlefen.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.chatroom.activity.ChatRoomActivity;

/**
 * 直播间: a live room entered as audience (or as its host): the room number, its stream address
 * and the room's chat. No video is played here.
 */
public class LiveRoomActivity extends ChatRoomActivity {

    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_AUDIENCE = "EXTRA_AUDIENCE";

    private TextView tvStreamUrl;
    private TextView tvRole;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as Android needs for starts
     * from such contexts.
     */
    public static void startAudience(Context context, String roomId, String url, boolean isAudience) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("ROOM_ID", roomId);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_AUDIENCE, isAudience);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_live_room);
    }

    @Override
    public void initView() {
        // The parent's views are looked up first, in this layout.
        super.initView();
        tvStreamUrl = (TextView) findViewById(R.id.tv_stream_url);
        tvRole = (TextView) findViewById(R.id.tv_role);
    }

    @Override
    public void initData() {
        super.initData();
        // roomId and tvTitle come from ChatRoomActivity; the room id is formatted into the
        // live_room_title string.
        tvTitle.setText(getString(R.string.live_room_title, roomId));
        tvStreamUrl.setText(getIntent().getStringExtra(EXTRA_URL));
        // With no flag in the intent the user is shown as audience.
        tvRole.setText(getIntent().getBooleanExtra(EXTRA_AUDIENCE, true)
                ? R.string.live_room_audience : R.string.live_room_host);
    }
}
