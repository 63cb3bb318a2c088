/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): its cloud can't be had here, so every
 * service is answered by the in-memory LocalIm.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;

public class NIMClient {
    private static final LocalIm IM = new LocalIm();

    /**
     * The service for the given interface (AuthService, UserService, MsgService, ChatRoomService,
     * MsgServiceObserve, FriendService, ChatRoomServiceObserver).
     */
    public static <T> T getService(Class<T> service) {
        return service.cast(service == ChatRoomServiceObserver.class ? IM.chatRoomObserver : IM);
    }

    /**
     * The stand-in raises no status bar notifications, so there is nothing to switch.
     */
    public static void toggleNotification(boolean on) {
    }

    /**
     * The stand-in raises no status bar notifications, so there is nothing to configure.
     */
    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
