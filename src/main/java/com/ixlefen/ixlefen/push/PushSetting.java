package com.ixlefen.ixlefen.push;

import android.content.Context;

import com.ixlefen.ixlefen.MyApplication;

/**
 * The push account of this device. The push cloud can't be had here (pushes reach
 * MyMessageReceiver as broadcasts), so the binding of an account to the device is kept on the
 * device, in the preferences file "push".
 */
public class PushSetting {

    /**
     * Binds the account (the phone number it registered with) to this device's pushes; a later
     * binding replaces it.
     */
    public static void bindAccount(String account) {
        MyApplication.context.getSharedPreferences("push", Context.MODE_PRIVATE).edit()
                .putString("account", account).apply();
    }
}
