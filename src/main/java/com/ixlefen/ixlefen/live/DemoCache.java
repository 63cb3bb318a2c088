package com.ixlefen.ixlefen.live;

import com.ixlefen.ixlefen.live.server.entity.RoomInfoEntity;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * What the IM and live parts share while the app runs: the IM account, the default status bar
 * notification settings and the live room being entered.
 */
public class DemoCache {
    private static String account;
    private static StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();
    private static RoomInfoEntity roomInfoEntity;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * The notification settings used while the user has saved none of their own.
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    /**
     * The room chosen in the live list, for the live room screen that it opens.
     */
    public static void setRoomInfoEntity(RoomInfoEntity roomInfoEntity) {
        DemoCache.roomInfoEntity = roomInfoEntity;
    }

    public static RoomInfoEntity getRoomInfoEntity() {
        return roomInfoEntity;
    }
}
