/*
 * Stand-in for the NetEase IM SDK: sending messages to a chat room.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public interface ChatRoomService {
    InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend);
}
