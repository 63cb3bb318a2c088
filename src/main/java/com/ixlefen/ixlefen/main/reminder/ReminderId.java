/*
 * Integer ids for the session and contact tabs, and -1 as invalid.
 */
package com.ixlefen.ixlefen.main.reminder;

public class ReminderId {

    // 消息TAB
    public static final int SESSION = 0;
    // 通讯录TAB
    public static final int CONTACT = 1;

    public static final int INVALID = -1;
}
