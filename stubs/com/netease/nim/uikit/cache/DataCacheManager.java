/*
 * Stand-in for the NetEase IM UI kit: its user info cache reads straight through to the IM
 * stand-in, so there is nothing to build.
 */
package com.netease.nim.uikit.cache;

public class DataCacheManager {

    public static void buildDataCacheAsync() {
    }
}
