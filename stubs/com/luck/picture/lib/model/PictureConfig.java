/*
 * Stand-in for the picture selector's PictureConfig: opens the system picker (ACTION_GET_CONTENT)
 * or camera (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE) as the last FunctionConfig given to init
 * says, turns what comes back into files on this device and hands them to the callback as a list
 * of LocalMedia; previews one item full screen. The result comes back to a small headless fragment
 * that it adds to the calling activity, so the activity's own onActivityResult never sees it.
 */
package com.luck.picture.lib.model;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class PictureConfig {

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    private static final int IMAGE = 1;
    private static final int VIDEO = 2;
    private static final PictureConfig INSTANCE = new PictureConfig();

    private FunctionConfig config = new FunctionConfig();
    private OnSelectResultCallback callback;

    public static void init(FunctionConfig config) {
        INSTANCE.config = config;
    }

    public static PictureConfig getPictureConfig() {
        return INSTANCE;
    }

    /**
     * Picks images or videos; the result is the config's selection followed by the picked items,
     * at most the config's max count of them.
     */
    public void openPhoto(Context context, OnSelectResultCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(config.type == VIDEO ? "video/*" : "image/*");
        // EXTRA_ALLOW_MULTIPLE sets no count, so the system picker lets the user choose any number
        // of items, unlike the library's grid, which stops selection at maxSelectNum; the excess
        // is cut only afterwards in deliver.
        if (config.maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        start(context, callback, intent, false, null);
    }

    /** Shoots a photo, or a video when the config's type is video; the result holds just that shot. */
    public void startOpenCamera(Context context, OnSelectResultCallback callback) {
        Intent intent;
        Uri output = null;
        if (config.type == VIDEO) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, config.recordVideoDefinition);
            if (config.recordVideoSecond > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.recordVideoSecond);
            }
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            try {
                output = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (RuntimeException e) {
                // No media store to write to: the camera then hands back a small bitmap instead.
            }
            if (output != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        start(context, callback, intent, true, output);
    }

    /** Shows the item at position full screen: an image scaled to the screen, or a playing video. */
    public void externalPicturePreview(Context context, int position, List<LocalMedia> medias) {
        // Only the item at position is shown, with no way to swipe to the others, unlike the
        // library's preview, which pages through the whole list. A null list or an out-of-range
        // position shows nothing.
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        LocalMedia media = medias.get(position);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (media.getType() == VIDEO) {
            VideoView video = new VideoView(context);
            video.setVideoPath(media.getPath());
            root.addView(video, lp);
            video.start();
        } else {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            image.setImageBitmap(decode(media.getPath(), context.getResources().getDisplayMetrics().widthPixels));
            root.addView(image, lp);
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private void start(Context context, OnSelectResultCallback callback, Intent intent, boolean camera, Uri output) {
        this.callback = callback;
        Bundle args = new Bundle();
        args.putParcelable("intent", intent);
        args.putBoolean("camera", camera);
        args.putParcelable("output", output);
        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(args);
        ((Activity) context).getFragmentManager().beginTransaction().add(fragment, "picture_config").commitAllowingStateLoss();
    }

    private void deliver(Context context, Bundle args, int resultCode, Intent data) {
        ContentResolver resolver = context.getContentResolver();
        Uri output = args.getParcelable("output");
        if (resultCode != Activity.RESULT_OK) {
            try {
                if (output != null) {
                    resolver.delete(output, null, null);
                }
            } catch (RuntimeException e) {
                // The empty media store row stays; nothing refers to it.
            }
            return;
        }
        List<LocalMedia> result = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        if (output != null) {
            uris.add(output);
        } else if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (!args.getBoolean("camera")) {
            result.addAll(config.selectMedia);
        } else if (uris.isEmpty() && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            File file = cacheFile(context, "jpg");
            if (save((Bitmap) data.getExtras().get("data"), file)) {
                result.add(new LocalMedia(file.getAbsolutePath(), IMAGE, 0));
            }
        }
        for (Uri uri : uris) {
            String mime = "file".equals(uri.getScheme())
                    ? URLConnection.guessContentTypeFromName(uri.getPath()) : resolver.getType(uri);
            int type = mime == null ? config.type : mime.startsWith("video") ? VIDEO : IMAGE;
            String path = toPath(context, uri, mime);
            if (path != null) {
                result.add(new LocalMedia(path, type, 0));
            }
        }
        // Over the limit, the oldest items give way to the new ones.
        List<LocalMedia> kept = new ArrayList<>();
        // With a selection of 8, 3 picked items and a max of 9, result holds 11 items, so the loop
        // starts at 11 - 9 = 2 and the two oldest items are dropped. The 9 that are kept are
        // numbered again from 0 to 8.
        for (int i = Math.max(0, result.size() - config.maxSelectNum); i < result.size(); i++) {
            kept.add(new LocalMedia(result.get(i).getPath(), result.get(i).getType(), kept.size()));
        }
        if (callback != null) {
            callback.onSelectSuccess(kept);
        }
    }

    /** The file behind uri: its media store path when readable, else a copy in the cache folder. */
    private static String toPath(Context context, Uri uri, String mime) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                File file = new File(cursor.getString(0));
                if (file.canRead() && file.length() > 0) {
                    return file.getAbsolutePath();
                }
            }
        } catch (RuntimeException e) {
            // No path column: copy the content below.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        if (ext == null && mime != null) {
            ext = mime.substring(mime.indexOf('/') + 1);
        }
        File file = cacheFile(context, ext == null ? "dat" : ext);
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
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    private static File cacheFile(Context context, String ext) {
        return new File(context.getCacheDir(), "media_" + System.nanoTime() + "." + ext);
    }

    private static boolean save(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception ignored) {
        }
    }

    /** Decodes path at a sample size that keeps its width near maxWidth. */
    private static Bitmap decode(String path, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (maxWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Starts the intent and takes its result for PictureConfig; removes itself afterwards. */
    public static class ResultFragment extends Fragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                try {
                    startActivityForResult((Intent) getArguments().getParcelable("intent"), 1);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "没有可用的应用", Toast.LENGTH_SHORT).show();
                    getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            INSTANCE.deliver(activity, getArguments(), resultCode, data);
        }
    }
}
