/*
 * Stand-in for the NetEase IM SDK: the kinds of message.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    image,
    notification
}
