package com.ixlefen.ixlefen.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.ixlefen.ixlefen.MyApplication;
import com.ixlefen.ixlefen.call.ConnCall;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Small helpers shared by the screens: city text, cursor, video thumbnails and saving a shown file.
 */
public class CommUtil {

    /**
     * The picker's selection as one text, "province city" (the form HomeActivity reports the
     * position in); a city that repeats its province (Beijing, Shanghai) is named once.
     */
    public static String modifyCityStyle(String... citySelected) {
        StringBuilder text = new StringBuilder();
        String last = null;
        for (String part : citySelected) {
            if (part == null || part.trim().isEmpty() || part.equals(last)) {
                continue;
            }
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(part.trim());
            last = part;
        }
        return text.toString();
    }

    public static void cursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * The first frame of a video on the network as JPEG bytes, or null when it can't be read.
     * Reads the network: call it off the main thread.
     */
    public static byte[] getVideoThumbnail(String url) {
        return frameOf(url, true);
    }

    /**
     * The first frame of a video file as JPEG bytes, or null when it can't be read.
     */
    public static byte[] getLocalVideoThumbnail(String path) {
        return frameOf(path, false);
    }

    private static byte[] frameOf(String source, boolean remote) {
        if (source == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (remote) {
                retriever.setDataSource(source, new HashMap<String, String>());
            } else {
                retriever.setDataSource(source);
            }
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return out.toByteArray();
        } catch (RuntimeException e) {
            // Not a video, or not reachable.
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // Nothing left to free.
            }
        }
    }

    /**
     * Writes a thumbnail made by getLocalVideoThumbnail to a JPEG file in the cache folder, for
     * upload; null when there is none or it can't be written.
     */
    public static File saveVideoThumbnail(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        File file = new File(MyApplication.context.getCacheDir(), "thumb_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // The bytes are written or the file is already given up.
                }
            }
        }
    }

    /**
     * Downloads a shown image ("img") or video ("video") into the app's pictures or movies folder and
     * hands the saved path to success; a failed download gives fail with a readable text.
     */
    public static void saveImgOrVideo(final Context context, String type, String url, final ConnCall.DataCall dataCall) {
        String folder;
        if ("img".equals(type)) {
            folder = Environment.DIRECTORY_PICTURES;
        } else if ("video".equals(type)) {
            folder = Environment.DIRECTORY_MOVIES;
        } else {
            folder = Environment.DIRECTORY_DOWNLOADS;
        }
        File dir = context.getExternalFilesDir(folder);
        if (dir == null) {
            dir = new File(context.getFilesDir(), folder);
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = String.valueOf(System.currentTimeMillis());
        }
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(dir.getAbsolutePath(), name) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail("保存失败");
            }

            @Override
            public void onResponse(File response, int id) {
                // Lets the gallery list the new file.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(response)));
                dataCall.success(response.getAbsolutePath());
            }
        });
    }
}
