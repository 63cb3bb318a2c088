package com.ixlefen.ixlefen.util;

import android.app.Activity;

/**
 * Shares a page (a member's card) with its title, text and link.
 */
public class ShareSDKUtils {

    /**
     * Opens the system share sheet with the title, text and link; the image (the avatar's address)
     * is for share boards that show a picture, which the system sheet does not.
     */
    public static void shareUrl(Activity activity, String title, String text, String imageUrl, String url) {
        new UMutils(activity, title, text, 0, url).showSysShare();
    }
}
