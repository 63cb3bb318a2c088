/*
 * Caps unread counts at 99 for display, e.g. 150 shows 99; smaller counts pass through unchanged.
 */
package com.ixlefen.ixlefen.main.reminder;

public class ReminderSettings {

    public static final int MAX_UNREAD_SHOW_NUMBER = 99; // 最多显示99

    public static int unreadMessageShowRule(int unread) {
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unread);
    }

}
