package com.ixlefen.ixlefen.util;

import android.provider.Settings;

import com.ixlefen.ixlefen.MyApplication;

public class PhoneManagerUtils {

    /**
     * The device number sent with every request: the system's ANDROID_ID, or "" when it has none.
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(MyApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
