package com.ixlefen.ixlefen.live.nim.config.perference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.MyApplication;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's IM notification settings: whether messages notify at all, and the status bar
 * settings (kept as JSON once saved).
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "sb_notify_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_config";

    public static boolean getNotificationToggle() {
        return sp().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * The saved status bar settings, or null while none are saved.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = sp().getString(KEY_STATUS_BAR_CONFIG, null);
        return json == null ? null : JSON.parseObject(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        sp().edit().putString(KEY_STATUS_BAR_CONFIG, config == null ? null : JSON.toJSONString(config)).apply();
    }

    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("im_user", Context.MODE_PRIVATE);
    }
}
