/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): its user info cache reads straight
 * through to the IM stand-in, so there is nothing to clear.
 */
package com.netease.nim.uikit;

public class NimUIKit {

    public static void clearCache() {
    }
}
