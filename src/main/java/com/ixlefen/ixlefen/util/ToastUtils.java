package com.ixlefen.ixlefen.util;

import android.content.Context;

import com.ixlefen.ixlefen.webview.ToastUtil;

/**
 * Short toasts for the screens. They are shown through the application context (webview.ToastUtil),
 * so a page whose callback arrives after it was closed (a null getContext()) still shows its text.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        ToastUtil.show(msg);
    }

    /**
     * The same toast as show, under the name the certification screens call.
     */
    public static void setMsg(Context context, String msg) {
        show(context, msg);
    }
}
