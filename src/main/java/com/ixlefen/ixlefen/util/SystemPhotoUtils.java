package com.ixlefen.ixlefen.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The answers of the system gallery, camera and cropper, turned into image files.
 */
public class SystemPhotoUtils {
    /** The request code of the cropper's answer, which the screens read with keepPhoto. */
    public static final int TAILOR_REQUEST = 5;
    private static final int TAILOR_SIZE = 300;

    /**
     * The file of the image that the gallery answered with (the answer's Uri); an image that is not
     * a readable file is copied into the cache folder first. Null when there is no image.
     */
    public static String getPhotoPath(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // A provider without a file column: copy the image below.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(context, uri);
    }

    /**
     * Keeps the picture of a camera or cropper answer (a bitmap under the extra "data") as a JPEG
     * file and gives its path; an answer that carries a Uri instead is read like a gallery answer.
     */
    public static String keepPhoto(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        Object picture = data.getExtras() == null ? null : data.getExtras().get("data");
        if (picture instanceof Bitmap) {
            File file = newImageFile(context);
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
                return file.getAbsolutePath();
            } catch (IOException e) {
                return null;
            } finally {
                close(out);
            }
        }
        return getPhotoPath(context, data);
    }

    /**
     * Opens the system cropper on the image, square, answering to the activity under request code
     * TAILOR_REQUEST with the cropped picture under "data".
     */
    public static void tailor(Activity activity, String path) {
        if (path == null) {
            ToastUtils.show(activity, "选择图片失败");
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(contentUri(activity, path), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", TAILOR_SIZE);
        intent.putExtra("outputY", TAILOR_SIZE);
        intent.putExtra("return-data", true);
        try {
            activity.startActivityForResult(intent, TAILOR_REQUEST);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "没有可以裁剪图片的应用");
        }
    }

    /**
     * The media store's Uri of an image file; when the store does not list it, the provider's Uri of a
     * file in the cache folder (which no other app may read otherwise), else a file Uri.
     */
    private static Uri contentUri(Context context, String path) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                    new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            // Not listed: the file itself below.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (path.startsWith(context.getCacheDir().getPath())) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        }
        return Uri.fromFile(new File(path));
    }

    private static String copyToCache(Context context, Uri uri) {
        File file = newImageFile(context);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    private static File newImageFile(Context context) {
        return new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Already written or given up.
            }
        }
    }
}
