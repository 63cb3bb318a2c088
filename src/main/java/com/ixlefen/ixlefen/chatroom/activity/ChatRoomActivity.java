/*
 * Shows the live messages of one IM chat room and sends text to it. initData reads the room id and
 * cover from the intent, binds the messages list to the adapter, and then registers
 * messageObserver with the NIM SDK. The observer appends only the messages whose session id
 * matches roomId. Only messages that arrive after registration are listed; nothing earlier is
 * fetched here. onDestroy unregisters the same observer instance, so the registration lasts as
 * long as the activity.
 */
package com.ixlefen.ixlefen.chatroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.chatroom.viewholder.ChatRoomViewHolderHelper;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室: the club's chat room "ROOM_ID" under its "chatroom_cover"; the room's messages, each
 * with its sender's name, avatar and role, and a box to send text to the room.
 */
public class ChatRoomActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "ROOM_ID" extra; if it is null, the observer keeps no messages at all.
     */
    protected String roomId;
    protected TextView tvTitle;
    private LinearLayout linReturn;
    private ImageView ivCover;
    private ListView lvMessage;
    private EditText etMessage;
    private Button btnSend;

    /**
     * The adapter is built over this same instance, so it is appended to and never replaced; a new
     * list would not be seen by the adapter.
     */
    private final List<ChatRoomMessage> messages = new ArrayList<>();
    private MyAdapter<ChatRoomMessage> adapter;

    private final Observer<List<ChatRoomMessage>> messageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> list) {
            // The size is taken before appending, so a refresh runs only when at least one message
            // matched. For example, with 10 shown, a batch of 3 with 1 for this room makes 11 and
            // refreshes; a batch for other rooms leaves 10 and skips.
            int count = messages.size();
            for (ChatRoomMessage message : list) {
                if (roomId != null && roomId.equals(message.getSessionId())) {
                    messages.add(message);
                }
            }
            if (messages.size() > count) {
                adapter.notifyDataSetChanged();
                // Jumps to the newest row so each new message is in view.
                lvMessage.setSelection(messages.size() - 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_chat_room);
    }

    @Override
    public void initView() {
        linReturn = (LinearLayout) findViewById(R.id.lin_return);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        lvMessage = (ListView) findViewById(R.id.lv_message);
        etMessage = (EditText) findViewById(R.id.et_message);
        btnSend = (Button) findViewById(R.id.btn_send);
    }

    @Override
    public void initData() {
        roomId = getIntent().getStringExtra("ROOM_ID");
        // The title is a string resource formatted with the room id as its argument.
        tvTitle.setText(getString(R.string.chat_room_title, roomId));
        String cover = getIntent().getStringExtra("chatroom_cover");
        // The cover is loaded only when both the view and the "chatroom_cover" extra exist;
        // otherwise the view keeps its layout content.
        if (ivCover != null && cover != null) {
            Glide.with(this).load(cover).into(ivCover);
        }
        adapter = new MyAdapter<ChatRoomMessage>(this, messages, R.layout.chat_room_message_item) {
            @Override
            public void convert(int position, ViewHolder holder, ChatRoomMessage item) {
                // The helper fills the name, role icon and portrait from the message, and the
                // content is shown as plain text.
                ChatRoomViewHolderHelper.setNameTextView(item, (TextView) holder.getItemView(R.id.tv_name),
                        (ImageView) holder.getItemView(R.id.iv_name_icon), mContext,
                        (ImageView) holder.getItemView(R.id.iv_portrait));
                holder.setTextView(R.id.tv_content, item.getContent());
            }
        };
        lvMessage.setAdapter(adapter);
        // Registered after the adapter exists, because onEvent calls
        // adapter.notifyDataSetChanged() straight away.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, true);
    }

    @Override
    public void setListener() {
        linReturn.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_return:
                finish();
                break;
            case R.id.btn_send:
                sendText();
                break;
        }
    }

    private void sendText() {
        // Trimmed, so input of only spaces counts as empty and is not sent.
        final String text = etMessage.getText().toString().trim();
        if ("".equals(text)) {
            ToastUtils.show(this, getString(R.string.chat_room_empty_message));
            return;
        }
        // The sender is set by the IM service; its name and avatar come from the user cache.
        ChatRoomMessage message = new ChatRoomMessage(roomId, MsgTypeEnum.text, null, text, null);
        // The sent message is not added to messages here, so the list shows it only if it comes
        // back through messageObserver.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The input is cleared only on success, so the text stays for another try after
                // onFailed or onException.
                etMessage.setText("");
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.show(ChatRoomActivity.this, getString(R.string.chat_room_send_fail));
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.show(ChatRoomActivity.this, getString(R.string.chat_room_send_fail));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is unregistered with false on the same instance, so the SDK stops calling
        // into a finished activity and its adapter.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
    }
}
