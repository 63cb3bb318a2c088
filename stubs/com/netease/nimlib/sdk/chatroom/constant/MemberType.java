/*
 * Stand-in for the NetEase IM SDK: the role of a chat room member, by its number.
 */
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    NORMAL(0),
    CREATOR(1),
    ADMIN(2);

    private final int value;

    MemberType(int value) {
        this.value = value;
    }

    /**
     * An unknown number is an ordinary member.
     */
    public static MemberType typeOfValue(int value) {
        for (MemberType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NORMAL;
    }
}
