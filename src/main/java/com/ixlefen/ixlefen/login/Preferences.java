package com.ixlefen.ixlefen.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlefen.ixlefen.MyApplication;

/**
 * The IM account and token of the last IM login, kept in their own preferences file.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        sp().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static void saveUserToken(String token) {
        sp().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("im_login", Context.MODE_PRIVATE);
    }
}
