/*
 * Stand-in for the NetEase IM UI kit: names and avatars of IM accounts, read from the IM stand-in's
 * UserService.
 */
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public NimUserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * The account's name, or the account itself while it has none.
     */
    public String getUserName(String account) {
        String name = getUserInfo(account).getName();
        return TextUtils.isEmpty(name) ? account : name;
    }
}
