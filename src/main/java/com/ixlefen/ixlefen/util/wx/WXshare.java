/*
 * Builds share requests for the WeChat Open SDK and hands them to a caller-supplied IWXAPI.
 * shareText sends a text message at once, while shareHtml first downloads the preview image with
 * OkHttpUtils into external storage, decodes it into a thumbnail, and only then sends a webpage
 * message from inside the download callback. Both methods map the where argument to a WeChat scene
 * the same way and tag each request with buildTransaction. Apart from the public AppId string, the
 * class keeps no state.
 */
package com.ixlefen.ixlefen.util.wx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.InputStream;

import okhttp3.Call;

/**
 * 微信分享
 */

public class WXshare {
    /**
     * Not read anywhere in this class; every send goes through the IWXAPI passed in by the caller.
     */
    public static String AppId="YOUR_WX_APP_ID";

    /**
     * 分享文本信息
     *
     * @param where 分享到哪里，0代表微信好友，1代表朋友圈，2代表收藏
     * @param content
     */
    public static void shareText(IWXAPI wxapi,int where, String content) {
        // 初始化一个WXTextObject对象
        WXTextObject wXTextObject = new WXTextObject();
        // The same content fills both the text object and the message description.
        wXTextObject.text = content;
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wXTextObject;
        // 描述字段使用文本内容
        msg.description = content;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Any where value other than 1 or 2 falls through to the chat scene, so both 0 and, for
        // example, 5 share to a conversation.
        req.transaction = buildTransaction("text"); // transaction字段用于唯一标
        // 识一个请求
        req.message = msg;
        // 发送到那里
        if (where == 0) {
            // 发送到会话
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (where == 1) {
            // 发送到微信朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (where == 2) {
            // 发送到微信收藏
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        } else {
            // 发送到会话
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        // 调用api接口发送数据到微信
        wxapi.sendReq(req);
    }

    /**
     * 分享Html网页
     *
     * @param where 分享到哪里，0代表微信好友，1代表朋友圈，2代表收藏
     * @param webUrl 要分享的网页
     * @param webTitle 分享的网页标题
     * @param description 分享的网页描述
     * @param image url  分享的网页图片
     */
    public static void shareHtml(final Context context,final IWXAPI wxapi,final int where, final String webUrl, final String webTitle, final String description,int icon, final String image) {

        //分享
        OkHttpUtils.get().url(image).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(),"wxshare.png") {

            // A failed image download ends here, so no webpage request reaches WeChat at all.
            public void onError(Call call, Exception e, int i) {
            }
            // Runs after the image is saved as wxshare.png in the external storage root; every
            // share downloads to that same file name.
            @Override
            public void onResponse(File file,int i) {
                //文件路径
                System.out.println(file);
                // 初始化一个WXWebpageObject对象
                WXWebpageObject webPage = new WXWebpageObject();
                // 填写网页URL
                webPage.webpageUrl = webUrl;
                //用WXWebpageObject对象初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage(webPage);
                // 填写网页标题
                msg.title = webTitle;
                // 网页描述
                msg.description = description;

                // Asks the media scanner to index the downloaded file before it is read back
                // below.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(file)));
                Bitmap bitmap = null;
                InputStream in = null;
                // If ImageCompressL throws, bitmap keeps the uncompressed decode, which is still
                // used for the thumbnail.
                try {
                    in = context.getContentResolver().openInputStream(Uri.fromFile(file));
                    bitmap = BitmapFactory.decodeStream(in);// 读取下载的网络图片
                    bitmap = Util.ImageCompressL(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed even after a failure, and a close error is ignored so
                    // the share still proceeds.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Without a bitmap, the message still goes out, just with no thumbnail.
                if (bitmap != null) {
                    msg.thumbData = Util.bmpToByteArray(bitmap, true);
                    bitmap.recycle();
                }
                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Scene mapping matches shareText: 1 goes to the timeline, 2 to favorites, and
                // anything else to a chat session.
                req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
                req.message = msg;
                // 发送到那里
                if (where == 0) {
                    // 发送到会话
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else if (where == 1) {
                    // 发送到微信朋友圈
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                } else if (where == 2) {
                    // 发送到微信收藏
                    req.scene = SendMessageToWX.Req.WXSceneFavorite;
                } else {
                    // 发送到会话
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }
                // 调用api接口发送数据到微信
                wxapi.sendReq(req);
            }
        });
    }

    /**
     * Appends the current milliseconds to the type, so type webpage at 12345 ms gives
     * webpage12345, and a null type gives just 12345. Two calls with the same type in the same
     * millisecond produce equal ids.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


}
