/*
 * Fills the sender name, avatar and role badge for a chat room message row. For a message that is
 * not a notification, it shows the portrait and takes the nick and avatar from the message's chat
 * room extension when one exists, or else from the user info cache keyed by the sender's account.
 * It then greys the name and hands off to setNameIconView, which picks the badge from the "type"
 * entry of the remote extension.
 */
package com.ixlefen.ixlefen.chatroom.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Map;

public class ChatRoomViewHolderHelper {
    public static void setNameTextView(final ChatRoomMessage message, TextView nameTextView,
                                       ImageView nameIconView,
                                       Context mContext, ImageView civ_portrait) {
        // Notification messages skip every step, so all passed views keep their previous text,
        // image and visibility.
        if (message.getMsgType() != MsgTypeEnum.notification) {
            civ_portrait.setVisibility(View.VISIBLE);
            if (message.getChatRoomMessageExtension()!=null) {
                nameTextView.setText(message.getChatRoomMessageExtension().getSenderNick());
                // 更新头像
                Glide.with(mContext)
                        .load(message.getChatRoomMessageExtension().getSenderAvatar())
                        .into(civ_portrait);
            }else {
                // With no extension, the cache supplies the name, and a missing cache entry makes
                // Glide load null for the avatar.
                nameTextView.setText(NimUserInfoCache.getInstance().getUserName(message.getFromAccount()));
                // 更新头像
                Glide.with(mContext)
                        .load(NimUserInfoCache.getInstance().getUserInfo(message.getFromAccount()) != null
                                ? NimUserInfoCache.getInstance().getUserInfo(message.getFromAccount()).getAvatar()
                                : null)
                        .into(civ_portrait);
            }

            nameTextView.setTextColor(mContext.getResources().getColor(R.color.color_black_ff999999));
            nameTextView.setVisibility(View.VISIBLE);
            // The badge is set last and only on this branch, after the name view has been made
            // visible.
            setNameIconView(message, nameIconView);
        }
    }

    // 设置身份标，管理员或创建者
    private static void setNameIconView(ChatRoomMessage message, ImageView nameIconView) {
        Map<String, Object> ext = message.getRemoteExtension();
        if (ext != null && ext.containsKey("type")) {
            // The stored "type" value is cast to Integer, so a value of any other type throws
            // ClassCastException here.
            MemberType type = MemberType.typeOfValue((Integer) ext.get("type"));
            if (type == MemberType.ADMIN) {
                nameIconView.setImageResource(R.drawable.admin_icon);
                nameIconView.setVisibility(View.VISIBLE);
            } else if (type == MemberType.CREATOR) {
                nameIconView.setImageResource(R.drawable.master_icon);
                nameIconView.setVisibility(View.VISIBLE);
            } else {
                nameIconView.setVisibility(View.GONE);
            }
        } else {
            nameIconView.setVisibility(View.GONE);
        }
    }
}
