package com.ixlefen.ixlefen.util;

import android.content.Context;

import com.ixlefen.ixlefen.util.cache.ACache;

/**
 * Forgets what the app keeps of the account that was logged in before, when another one logs in.
 */
public class CleanUtils {
    /** The preferences files of the kept JSON answers (SharepreferenceUtils.keepGsonData). */
    private static final String[] GSON_DATA = {"PersonalCenter", "PersonalHomePager"};

    /**
     * Clears the cache (IM account and token), the kept center and homepage answers, the avatar,
     * nickname and signature kept from them, and the certification marks; the login flags are left
     * to the caller, which sets them right after.
     */
    public static void clean(Context context) {
        ACache.get(context).clear();
        for (String name : GSON_DATA) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
        }
        SharepreferenceUtils.keepBaseMessage("", "", "");
        SharepreferenceUtils.keepIsIp(null);
        SharepreferenceUtils.keepIsPgc(null);
        SharepreferenceUtils.keepIsRealcert(null);
    }
}
