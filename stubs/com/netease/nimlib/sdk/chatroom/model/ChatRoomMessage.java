/*
 * Stand-in for the NetEase IM SDK: a chat room message, with the sender's nick and avatar as the
 * room gives them (or null).
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatRoomMessage extends IMMessage {
    private final ChatRoomMessageExtension extension;

    public ChatRoomMessage(String roomId, MsgTypeEnum msgType, String fromAccount, String content,
                           ChatRoomMessageExtension extension) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType, content, null);
        setFromAccount(fromAccount);
        this.extension = extension;
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }
}
