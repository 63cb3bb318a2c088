/*
 * Makes QR codes in two ways. createQrCode asks the server to build one from a text value and
 * hands back the raw reply. createQRcode draws the image on the device, saves it as a JPEG at a
 * fixed path and asks the media scanner to index it. The two share no state.
 */
package com.ixlefen.ixlefen.call.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.ixlefen.ixlefen.call.url.Total;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;

public class QrCodeConn {


    /**
     * 创建二维码 （网络连接）
     * 可返回服务器端的二维码
     * @param qrcodeUrl
     * @param dataCall
     */
    public static void createQrCode(String  qrcodeUrl , final ConnCall.DataCall dataCall){
        // The text to encode goes in the ixlefenQrCode field, alongside the token parameter map.
        OkHttpUtils.post()
                .url(QrCodeUrl.MM_CREATE_QRCODE)
                .params(TotalConn.setTokenMap())
                .addParams("ixlefenQrCode",qrcodeUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }

    /**
     * 创建二维码(Android本地生成)
     * @param context
     * @param string
     * @return string
     */
    public static String createQRcode(Context context , String string){
        // 400 by 400 pixels, with no logo bitmap drawn in the middle.
        Bitmap mBitmap = CodeUtils.createImage(string, 400, 400, null);

        File file = new File(Total.FILE_NAME);
        if (!file.exists()) {
            // mkdir creates one folder level only, so the parent of Total.FILE_NAME must already
            // exist.
            file.mkdir();
        }
        String path = Total.PHOTO_PATH;

        try {
            // Every call writes to the same Total.PHOTO_PATH, so a new code replaces the previous
            // image; quality 100 keeps JPEG loss lowest.
            FileOutputStream fos = new FileOutputStream(path);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            context. sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path))); // 发送广播
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when writing failed and the error was only printed, in which
        // case the file may be missing or hold an older image.
        return path;
    }
}
