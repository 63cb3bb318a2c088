package com.ixlefen.ixlefen.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * File names, extensions and tag lists.
 */
public class FileUtil {

    /**
     * The extension of a path without its dot ("jpg"), or "" when it has none.
     */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The last part of a path, after its last '/'.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The tags of a comma-joined tag text, empty ones left out; none for a null text.
     */
    public static List<String> getSingleTag(String tags) {
        List<String> list = new ArrayList<>();
        if (tags == null) {
            return list;
        }
        for (String tag : tags.split(",")) {
            if (!tag.trim().isEmpty()) {
                list.add(tag.trim());
            }
        }
        return list;
    }

    /**
     * The paths of the device's files with the given extension ("doc", "pdf"), as the media store
     * lists them; none when it can't be read.
     */
    public static List<String> queryFiles(Context context, String extension) {
        List<String> paths = new ArrayList<>();
        String data = MediaStore.Files.FileColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    new String[]{data}, data + " LIKE ?", new String[]{"%." + extension}, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            // No media store or no right to read it: no files.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }

    /**
     * The paths whose file name contains the text (any case), each as a map of "name" and "path";
     * an empty text gives them all.
     */
    public static List<Map<String, String>> getPathForName(List<String> paths, String text) {
        List<Map<String, String>> list = new ArrayList<>();
        String wanted = text.toLowerCase(Locale.ROOT);
        for (String path : paths) {
            String name = getFileName(path);
            if (name.toLowerCase(Locale.ROOT).contains(wanted)) {
                Map<String, String> map = new HashMap<>();
                map.put("name", name);
                map.put("path", path);
                list.add(map);
            }
        }
        return list;
    }
}
