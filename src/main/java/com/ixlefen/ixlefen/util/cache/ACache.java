/*
 * get() hands out one instance per cache folder path from a static map, so every caller using the
 * same cache dir shares one lock. Each key maps to a file named by the decimal value of
 * key.hashCode(), holding the value's UTF-8 bytes. put writes that file, getAsString reads it
 * back, and remove and clear delete files. The instance methods are synchronized, which orders
 * access within this process only.
 */
package com.ixlefen.ixlefen.util.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Texts kept under a key as files in the app's cache folder (ACache/), so they outlive the
 * process: the account and IM token of the last login.
 */
public class ACache {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // Keyed by absolute path, so different contexts of the same app get the same instance.
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public synchronized void put(String key, String value) {
        // A null value works like remove, so getAsString then returns null.
        if (value == null) {
            remove(key);
            return;
        }
        // The folder is created on the first write; if that fails, the value is dropped without an
        // error.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates the file, so the new value replaces the old one
            // completely.
            out = new FileOutputStream(fileOf(key));
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            // The value is not kept; readers see none.
            fileOf(key).delete();
        } finally {
            close(out);
        }
    }

    /**
     * The text kept under the key, or null when there is none.
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so the loop runs until the buffer is full or
            // the stream ends. A file that shrank in the meantime yields only the bytes actually
            // read.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public synchronized boolean remove(String key) {
        // True only when a file existed and was deleted.
        return fileOf(key).delete();
    }

    /**
     * Forgets every key.
     */
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileOf(String key) {
        // Keys with equal hash codes share a file, so the later put replaces the earlier one. For
        // example, "Aa" and "BB" both hash to 2112. A null key throws NullPointerException.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing more to do with it.
            }
        }
    }
}
