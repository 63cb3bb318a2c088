/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): no share platform can be had here, so
 * nothing is held and release has nothing to free.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void release() {
    }
}
