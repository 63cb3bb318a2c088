/*
 * Opens a one-to-one IM chat as a dialog over the current screen. It checks the account, builds
 * the dialog, shows the partner's cached name, lists chat lines through an ArrayAdapter, and wires
 * the send and close buttons. A receive observer is registered on open and removed on dismiss, and
 * it adds the partner's text messages to the list. A sent message is listed only after the SDK
 * reports success. All state lives in final locals captured by the listeners, so each call builds
 * an independent window with its own list.
 */
package com.ixlefen.ixlefen.session;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's entry to IM chats. A one-to-one chat is a window over the screen: the other side's
 * name, the text messages of this chat as they are sent and received through the IM SDK, and a
 * field with a send button.
 */
public class MmUIKit {

    /**
     * Opens the chat with the IM account (a member's phone number).
     */
    public static void startP2PSession(final Context context, final String account) {
        // A null or empty account stops here with a toast, before any dialog or observer exists,
        // so there is nothing to undo.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(context, context.getString(R.string.util_chat_no_account));
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.dialog_p2p_session, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The name is read once when the chat opens, and every incoming line is labelled with it.
        // A rename during the chat does not show.
        final String name = NimUserInfoCache.getInstance().getUserName(account);
        ((TextView) view.findViewById(R.id.tv_session_title)).setText(name);
        // lines backs the adapter. Rows are added through adapter.add, which also refreshes the
        // ListView; adding to lines directly would not.
        final List<String> lines = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lines);
        ((ListView) view.findViewById(R.id.lv_session_messages)).setAdapter(adapter);
        final EditText input = (EditText) view.findViewById(R.id.et_session_input);

        // Messages that the other side sends in this chat.
        final Observer<List<IMMessage>> incoming = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                for (IMMessage message : messages) {
                    // The observer receives every incoming message, so it keeps only text messages
                    // whose sender is this account. Other message types are dropped without
                    // notice.
                    if (account.equals(message.getFromAccount()) && message.getMsgType() == MsgTypeEnum.text) {
                        adapter.add(name + "：" + message.getContent());
                    }
                }
            }
        };
        // true registers the observer. The dismiss listener below passes false with the same
        // incoming instance, which is why it is held in a final local. A different instance would
        // not unregister, and the observer would outlive the dialog.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
            }
        });

        view.findViewById(R.id.btn_session_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so whitespace-only input sends nothing. The trimmed text
                // is both what is sent and what is echoed.
                final String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
                NIMClient.getService(MsgService.class).sendMessage(message, false)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                // Your own line is listed, and the input cleared, only on success.
                                // A failed send keeps the typed text for another try.
                                adapter.add(context.getString(R.string.util_chat_me) + "：" + text);
                                input.setText("");
                            }

                            @Override
                            public void onFailed(int code) {
                                // Both failure paths show the same toast and leave the list and
                                // the input as they were.
                                ToastUtils.show(context, context.getString(R.string.util_chat_send_fail));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ToastUtils.show(context, context.getString(R.string.util_chat_send_fail));
                            }
                        });
            }
        });
        view.findViewById(R.id.btn_session_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing also runs the dismiss listener, which unregisters the observer.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
