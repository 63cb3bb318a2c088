package com.ixlefen.ixlefen;

/**
 * The account of the running login, kept in memory while the app runs.
 */
public class MyCache {
    private static String account;

    public static void setAccount(String account) {
        MyCache.account = account;
    }

    /**
     * Forgets the account (log out).
     */
    public static void clear() {
        account = null;
    }
}
