/*
 * Stores login credentials, account ids and membership flags as string or boolean entries in the
 * private preferences file "mmuser", reached through sp(). The two put helpers write one key per
 * call. Each getter reads back with its own default, so callers see "", null, false or "0" for a
 * key that was never written. The grouped writers keepLoginMessage and keepBaseMessage set several
 * keys in one edit, and their readers use the presence of the first key to decide whether anything
 * was kept. keepGsonData and getGsonData use a preferences file named by the caller instead of
 * "mmuser".
 */
package com.ixlefen.ixlefen.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlefen.ixlefen.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The login state and the member's flags, kept in one preferences file, one key each.
 */
public class SharepreferenceUtils {

    /**
     * The file is looked up through the application context on every call, so
     * MyApplication.context must be set before any method here runs. The system hands back the
     * same instance for the same file name.
     */
    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("mmuser", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getter called
        // right after sees the new value. Passing a null string removes the key, and its getter
        // then returns the default.
        sp().edit().putString(key, value).apply();
    }

    private static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void keepToken(String token) {
        put("token", token);
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void keepMemberId(String memberId) {
        put("memberId", memberId);
    }

    public static String getMemberId() {
        return sp().getString("memberId", "");
    }

    public static void keepAccount(String account) {
        put("account", account);
    }

    public static String getAccount() {
        return sp().getString("account", "");
    }

    public static void keepPwd(String pwd) {
        put("pwd", pwd);
    }

    public static String getPwd() {
        // Unlike most string getters here, this one returns null rather than "" when no password
        // was kept.
        return sp().getString("pwd", null);
    }

    public static void keepImAccount(String imAccount) {
        put("imAccount", imAccount);
    }

    public static void keepImToken(String imToken) {
        put("imToken", imToken);
    }

    public static void keepAliyunFileServer(String server) {
        put("aliyunFileServer", server);
    }

    public static String getAliyunFileServer() {
        return sp().getString("aliyunFileServer", "");
    }

    /** Whether the membership is activated (paid). */
    public static void keepActivate(boolean activate) {
        put("activate", activate);
    }

    public static boolean getActivate() {
        return sp().getBoolean("activate", false);
    }

    /** "0" or "1": the membership level. */
    public static void keepActivateLevel(String level) {
        put("activateLevel", level);
    }

    public static String getActivateLevel() {
        // Defaults to "0" when no level was ever kept.
        return sp().getString("activateLevel", "0");
    }

    public static void keepIsOpen(boolean isOpen) {
        put("isOpen", isOpen);
    }

    public static boolean getIsOpen() {
        return sp().getBoolean("isOpen", false);
    }

    /** Set on log out, so that the next start does not log in by itself. */
    public static void keepIsOut(boolean isOut) {
        put("isOut", isOut);
    }

    public static boolean getIsOut() {
        return sp().getBoolean("isOut", false);
    }

    public static void keepIsIp(String isIp) {
        put("isIp", isIp);
    }

    public static String getIsIp() {
        // Defaults to null, not "", when nothing was kept.
        return sp().getString("isIp", null);
    }

    public static void keepIsPgc(String isPgc) {
        put("isPgc", isPgc);
    }

    public static String getIsPgc() {
        // Defaults to null, not "", when nothing was kept.
        return sp().getString("isPgc", null);
    }

    public static void keepIsRealcert(String isRealcert) {
        put("isRealcert", isRealcert);
    }

    public static void keepLocation(String location) {
        put("location", location);
    }

    public static String getLocation() {
        return sp().getString("location", "");
    }

    public static void setMasterHeadPic(String headPic) {
        put("masterHeadPic", headPic);
    }

    /** Phone, password and whether to log in by itself on the next start. */
    public static void keepLoginMessage(String phone, String pwd, boolean isFirst) {
        // A single edit, so the three keys change together. A null phone removes "loginphone", and
        // getLoginMessage then returns null.
        sp().edit().putString("loginphone", phone).putString("loginpwd", pwd).putBoolean("isfirst", isFirst).apply();
    }

    public static Map<String, Object> getLoginMessage() {
        SharedPreferences sp = sp();
        // Only "loginphone" decides whether a login was kept; the other two keys fall back to ""
        // and false if they are missing.
        if (!sp.contains("loginphone")) {
            // Returns null, not an empty map, so callers must check for it before reading.
            return null;
        }
        // The map mixes value types. For example, after keepLoginMessage("a", "b", true) it holds
        // loginphone=a and loginpwd=b as Strings and isfirst=true as a Boolean, which callers must
        // cast.
        Map<String, Object> map = new HashMap<>();
        map.put("loginphone", sp.getString("loginphone", ""));
        map.put("loginpwd", sp.getString("loginpwd", ""));
        map.put("isfirst", sp.getBoolean("isfirst", false));
        return map;
    }

    /** Avatar, nickname and signature as changed here: basemessage1, 2 and 3. */
    public static void keepBaseMessage(String headPic, String nickname, String sign) {
        sp().edit().putString("basemessage1", headPic).putString("basemessage2", nickname)
                .putString("basemessage3", sign).apply();
    }

    /**
     * Returns an empty list, never null, when nothing was kept, and otherwise a list of exactly
     * one map keyed by the same three names.
     */
    public static List<Map<String, String>> getBaseMessage() {
        SharedPreferences sp = sp();
        List<Map<String, String>> list = new ArrayList<>();
        if (sp.contains("basemessage1")) {
            Map<String, String> map = new HashMap<>();
            map.put("basemessage1", sp.getString("basemessage1", ""));
            map.put("basemessage2", sp.getString("basemessage2", ""));
            map.put("basemessage3", sp.getString("basemessage3", ""));
            list.add(map);
        }
        return list;
    }

    /** A JSON answer kept in the preferences file `name` under `key`; "" when none. */
    public static void keepGsonData(String name, String key, String json) {
        // Each name is its own preferences file. A null json removes the key, so getGsonData
        // returns "" again.
        MyApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, json).apply();
    }

    public static String getGsonData(String name, String key) {
        return MyApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }
}
