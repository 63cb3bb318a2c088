package com.ixlefen.ixlefen.util.wx;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for WeChat shares, whose thumbnail may hold at most 32 KB.
 */
public class Util {
    /** The longest side of a share thumbnail, in pixels. */
    private static final int THUMB_SIZE = 150;

    /**
     * A copy of the bitmap scaled down so that its longest side is at most THUMB_SIZE pixels (the
     * bitmap itself when it is small enough already), which keeps its JPEG under WeChat's limit.
     */
    public static Bitmap ImageCompressL(Bitmap bitmap) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= THUMB_SIZE) {
            return bitmap;
        }
        float scale = THUMB_SIZE / (float) longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The bitmap as JPEG bytes; needRecycle frees the bitmap afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
