/*
 * Stand-in for the NetEase IM SDK: the status bar notification settings; the stand-in raises no
 * notifications, so it holds none.
 */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
