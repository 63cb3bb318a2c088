/*
 * Checks SystemUpload.updataPhotoForUrl against the test backend. A 200 KiB random picture must
 * come back through success as an img/ key built from the account stored in ACache, and that key
 * must then serve the exact bytes from the file server. A path that is not a picture must reach
 * fail instead.
 */
package com.ixlefen.ixlefen.call.uploadphoto;

import com.ixlefen.ixlefen.MyApplication;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.util.cache.ACache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SystemUploadTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    @Test
    public void uploadedPictureIsServedFromTheFileServer() throws Exception {
        // The key pattern asserted below starts with this account, so it must be stored before the
        // upload.
        ACache.get(MyApplication.context).put("account", "13700000001");
        byte[] picture = new byte[200 * 1024];
        // A fixed seed gives the same bytes on every run, so a failure repeats.
        new Random(7).nextBytes(picture);
        File file = new File(MyApplication.context.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(picture);
        out.close();

        // One-element arrays let the anonymous callback, which may only capture effectively final
        // locals, pass its outcome back to the test.
        final String[] key = new String[1];
        final boolean[] failed = new boolean[1];
        SystemUpload.updataPhotoForUrl(file.getPath(), new SystemUpload.SystemPhotoPathBack() {
            @Override
            public void success(String photoPath) {
                key[0] = photoPath;
            }

            @Override
            public void fail() {
                failed[0] = true;
            }
        });
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends on either outcome, so a failed upload does not leave it polling
                // for a key that never arrives.
                return key[0] != null || failed[0];
            }
        });
        // The key is passed as the assertion message so a mismatch shows the actual value.
        assertTrue(key[0], key[0] != null && key[0].matches("img/13700000001_\\d{17}_\\d{4}\\.jpg"));

        Response response = new OkHttpClient().newCall(new Request.Builder().url("http://files.example/" + key[0]).build()).execute();
        assertArrayEquals(picture, response.body().bytes());
    }

    @Test
    public void onlyPicturesAreUploaded() throws Exception {
        final boolean[] failed = new boolean[1];
        SystemUpload.updataPhotoForUrl("/sdcard/clip.mp4", new SystemUpload.SystemPhotoPathBack() {
            @Override
            public void success(String photoPath) {
            }

            @Override
            public void fail() {
                failed[0] = true;
            }
        });
        // There is no wait here: fail must already have run by the time updataPhotoForUrl returns
        // for the .mp4 path.
        assertTrue(failed[0]);
    }
}
