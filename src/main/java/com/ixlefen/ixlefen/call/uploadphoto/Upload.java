/*
 * Uploads images, documents, audio and video from local paths to an OSS bucket through the Alibaba
 * OSS Android SDK, and in some flows then reports the stored keys to the app's server. Each public
 * method other than updatePhotoCenter builds an object key from a folder prefix, the cached
 * account value, a millisecond timestamp and four random digits. It then either calls
 * updatePhotoCenter on a new thread or, for video, starts a resumable upload and waits for it.
 * Results come back through the nested callback interfaces: alSuccess and alFail carry object keys
 * or upload and validation errors, and where present Success and Fail carry the server call's
 * result. upLoadPhoto waits for all of its parallel uploads, using a shared atomic counter, before
 * it hands the semicolon-joined keys to registerUploadPhoto on the main thread.
 */
package com.ixlefen.ixlefen.call.uploadphoto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.ixlefen.ixlefen.MyApplication;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.call.url.Total;
import com.ixlefen.ixlefen.util.FileUtil;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.cache.ACache;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Has no fields, so all per-call state lives in locals captured by the anonymous threads and
 * callbacks.
 */
public class Upload {

    /**
     * 阿里云进行图片上传
     */
    public static void updatePhotoCenter(final String objectKey, String picturepath, final ConnCall.PhotoCall photoCall) {
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest("mingmenfile1", objectKey, picturepath);
// 异步上传时可以设置进度回调。
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Progress is ignored; callers learn only the final outcome, through photoCall.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // asyncPutObject returns at once and the returned task is not kept, so this upload can't
        // be awaited or cancelled from here; the completion callback is the only way the caller
        // hears the outcome.
        TotalConn.setOSSClient().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The request is passed back so callers can read the object key from it, as
                // upLoadFile and audioUpLoadPhoto do.
                photoCall.success(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                photoCall.fail(request, clientExcepion, serviceException);
                // Both exceptions go to photoCall, but only the client-side one is printed here; a
                // service exception is forwarded without being logged.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    /*
     *阿里云进行图片上传
     */
    public static void upLoadPhoto(final Context context, List<LocalMedia> selectMedia, final PhotoCallBack photoCallBack) {
        // Collects every accepted key, each followed by a semicolon, in selection order.
        String photo_url = "";//拼接的阿里云的url
        // One count per upload plus one for the loop; the keys are registered when it reaches 0.
        final AtomicInteger pending = new AtomicInteger(selectMedia.size() + 1);
        // A one-element array lets the callbacks, which can capture only effectively final locals,
        // read the joined string that is assigned after the threads have started.
        final String[] joinedUrl = {""};
        // With an empty list the method reports alFail and a toast and never uses pending.
        if (selectMedia.size() != 0) {
            for (int i = 0; i < selectMedia.size(); i++) {
                // path is captured by the upload thread started below, so it must stay final.
                final String path = selectMedia.get(i).getPath();
                String name = FileUtil.getFileType(path);
                // name is whatever FileUtil.getFileType returns for the path; null or empty
                // rejects the whole batch with a toast and alFail.
                if (name == null || "".equals(name)) {
                    ToastUtils.show(context, "\u9009\u62e9\u5931\u8d25");
                    photoCallBack.alFail("\u9009\u62e9\u5931\u8d25");
                    // Returning here skips the loop's final decrement, so pending can't reach zero
                    // and no registration follows for this batch, even for uploads already
                    // started.
                    return;
                }
                // The extension check ignores case, so "PNG" and "Jpeg" pass as well.
                if ("png".equalsIgnoreCase(name) || "jpg".equalsIgnoreCase(name) || "png".equalsIgnoreCase(name) || "jpeg".equalsIgnoreCase(name)) {
                    ACache cache = ACache.get(MyApplication.context);
                    // The cached account value becomes the middle part of every key built in this
                    // batch.
                    String phone = cache.getAsString("account");//获取到手机号码
                    // 使用系统当前日期加以调整作为照片的名称
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    // The pattern yields 17 digits: four for the year, two each for month, day,
                    // hour, minute and second, and three for milliseconds.
                    String date = format.format(new Date());
                    String strRand = "";
                    for (int j = 0; j < 4; j++) {
                        // Each pass adds one digit from 0 to 9; for example Math.random() = 0.73
                        // gives 7.3, cast to 7. Four passes give "0000" to "9999", with leading
                        // zeros kept because the digits are joined as text.
                        strRand += String.valueOf((int) (Math.random() * 10));
                    }
                    // Yields keys such as "img/<account>_<17 digits>_0371.png". Two images named
                    // in the same millisecond differ only in their four random digits.
                    final String finalUploadObject = "img/" + phone + "_" + date + "_" + strRand + "." + name;
                    // The key is added to the joined list before its upload starts, so the list
                    // holds keys whose uploads may still fail.
                    photo_url += finalUploadObject + ";";
                    // Each image gets its own thread, and that thread only starts the SDK's
                    // asynchronous put; the real work and the callbacks happen later.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Upload.updatePhotoCenter(finalUploadObject, path, new ConnCall.PhotoCall() {
                                @Override
                                public void success(PutObjectRequest request, PutObjectResult result) {
                                    // Each successful upload releases one count. Whichever thread
                                    // brings pending to zero, an upload callback or the loop
                                    // itself, triggers the single registration.
                                    if (pending.decrementAndGet() == 0) {
                                        registerUploadPhoto(joinedUrl[0], photoCallBack);
                                    }
                                }

                                @Override
                                public void fail(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                    // Called once for each failed image, so several failures
                                    // produce several alFail calls. A failed upload never
                                    // decrements pending, which holds back registration.
                                    photoCallBack.alFail("\u963f\u91cc\u4e0a\u4f20\u5931\u8d25");
                                }
                            });

                        }
                    }).start();
                    // This runs once the last upload thread has been started. alSuccess and the
                    // server registration follow only after every upload has succeeded; a failed
                    // upload reports alFail and nothing is registered.
                    if (i == selectMedia.size() - 1) {
                        // Drops the trailing separator; for example "img/a.png;img/b.jpg;" becomes
                        // "img/a.png;img/b.jpg". At least one key was just appended, so the string
                        // is never empty here.
                        photo_url = photo_url.substring(0, photo_url.length() - 1);
                        // The joined string is published before the decrement below. A callback
                        // that later brings pending to zero reads it after that atomic update, so
                        // it sees this value.
                        joinedUrl[0] = photo_url;
                        // This releases the loop's extra count. If every upload has already
                        // finished, this decrement reaches zero and the loop thread itself
                        // registers.
                        if (pending.decrementAndGet() == 0) {
                            registerUploadPhoto(joinedUrl[0], photoCallBack);
                        }
                        photo_url = "";
                    }
                } else {
                    // An unsupported extension shows a toast and abandons the rest of the batch
                    // without calling photoCallBack; images accepted before it keep uploading.
                    ToastUtils.show(context, "\u56fe\u7247\u683c\u5f0f\u9519\u8bef");
                    return;
                }
            }
        } else {
            // Reports the empty selection both to the callback and as a toast.
            photoCallBack.alFail("\u6ca1\u6709\u9009\u62e9\u56fe\u7247");
            ToastUtils.show(context, "\u6ca1\u6709\u9009\u62e9\u56fe\u7247");
        }
    }

    /**
     * Runs once per successful batch. Posting to the main looper moves both callbacks off
     * whichever upload callback thread reached zero and onto the UI thread.
     */
    private static void registerUploadPhoto(final String photoUrl, final PhotoCallBack photoCallBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // alSuccess fires when storage has finished, before the server registration result
                // is known; Success or Fail follows later.
                photoCallBack.alSuccess(photoUrl);
                // The server receives the joined key list, and its result is forwarded through
                // Success or Fail.
                EditPersonHomePagerConn.setUploadPhoto(photoUrl, new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                        photoCallBack.Success(data);
                    }

                    @Override
                    public void fail(String data) {
                        photoCallBack.Fail(data);
                    }
                });
            }
        });
    }

    /*
     *阿里持久文件上传
     */
    public static void upLoadFile(final Context context, final String filePath, final FileCallBack fileCallBack) {

        // Only the extension decides whether the file is accepted; the file's contents are never
        // inspected.
        String name = FileUtil.getFileType(filePath);
        // An empty or null extension shows a toast only; fileCallBack is not called in this case.
        if (name == null || "".equals(name)) {
            ToastUtils.show(context, "\u6587\u4ef6\u9009\u62e9\u5931\u8d25");
            return;
        }
        // Only doc and pdf are accepted, case-insensitively; any other extension returns without a
        // toast or callback.
        if ("doc".equalsIgnoreCase(name) || "pdf".equalsIgnoreCase(name)) {
            ACache cache = ACache.get(MyApplication.context);
            String phone = cache.getAsString("account");//获取到手机号码
            // 使用系统当前日期加以调整作为文件的名称
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String date = format.format(new Date());
            String strRand = "";
            for (int j = 0; j < 4; j++) {
                strRand += String.valueOf((int) (Math.random() * 10));
            }
            // Documents share the img/ prefix used for images, so the prefix alone doesn't
            // separate them.
            final String uploadObject = "img/" + phone + "_" + date + "_" + strRand + "." + name;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Upload.updatePhotoCenter(uploadObject, filePath, new ConnCall.PhotoCall() {
                        @Override
                        public void success(PutObjectRequest request, PutObjectResult result) {
                            // The key is read back from the request, so it equals uploadObject.
                            fileCallBack.alSuccess(request.getObjectKey());
                        }

                        @Override
                        public void fail(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // Gives the same fixed message for client and service errors; the
                            // exception details aren't passed on.
                            fileCallBack.alFail("\u963f\u91cc\u4e0a\u4f20\u5931\u8d25");
                        }
                    });
                }
            }).start();
        }
    }

    /*
    * 分段上传-实现断点续传
    */
    public static void updateVideo(final Context context, final List<LocalMedia> selectMedia, final String personVideoFrame, final ViedoCallBack callBack) {
        // objectKey stays empty unless the extension check below passes, and the method returns
        // before it is used otherwise.
        String objectKey = "";
        // A null or empty list shows a toast only; callBack is not called.
        if (selectMedia != null && selectMedia.size() != 0) {
            // Exactly one video is required; more than one shows a toast and uploads nothing.
            if (selectMedia.size() == 1) {
                String path = selectMedia.get(0).getPath();
                String name = FileUtil.getFileType(path);
                // A null type shows a toast and the method ends with nothing uploaded. An empty
                // string instead reaches the list check below and is rejected there.
                if (name == null) {
                    ToastUtils.show(context, "\u89c6\u9891\u7c7b\u578b\u9519\u8bef");
                } else {
                    // Accepts mp4, flv, m3u8 and rtmp, case-insensitively.
                    if ("mp4".equalsIgnoreCase(name) || "flv".equalsIgnoreCase(name) || "m3u8".equalsIgnoreCase(name) || "rtmp".equalsIgnoreCase(name)) {
                        ACache cache = ACache.get(MyApplication.context);
                        String phone = cache.getAsString("account");//获取到手机号码
                        // 使用系统当前日期加以调整作为视频的名称
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        String date = format.format(new Date());
                        String strRand = "";
                        for (int j = 0; j < 4; j++) {
                            strRand += String.valueOf((int) (Math.random() * 10));
                        }
                        // Video keys use the video/ prefix but the same account, timestamp and
                        // random-digit scheme as images.
                        objectKey = "video/" + phone + "_" + date + "_" + strRand + "." + name;
                    } else {
                        ToastUtils.show(context, "\u89c6\u9891\u7c7b\u578b\u9519\u8bef");
                        // Unlike a null type, an unsupported one returns here explicitly, because
                        // the code after the check would otherwise run.
                        return;
                    }
                    // 断点续传上传时记录文件的路径
                    String recordDirectory = Total.RECORD_DIRECTORY;
                    // 创建记录保存的文件夹
                    File recordDir = new File(recordDirectory);
                    // The directory tree is created before the request that points the SDK at it.
                    if (!recordDir.exists()) {
                        recordDir.mkdirs();
                    }
                    // 创建断点上传请求参数
                    ResumableUploadRequest request = new ResumableUploadRequest("mingmenfile1", objectKey, selectMedia.get(0).getPath(), recordDirectory);
                    // 设置上传过程回调
                    request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
                        @Override
                        public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                        }
                    });
                    // 异步分片上传
                    OSSAsyncTask<ResumableUploadResult> resumableTask = TotalConn.setOSSClient().asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                        @Override
                        public void onSuccess(final ResumableUploadRequest request, ResumableUploadResult result) {
                            // alSuccess receives a fixed message, not the key; the key goes only
                            // to the server call below.
                            callBack.alSuccess("\u4e0a\u4f20\u5f00\u59cb");
                            // Registers the stored key together with personVideoFrame; the
                            // server's answer reaches the caller through Success or Fail.
                            EditPersonHomePagerConn.setUploadVideo(request.getObjectKey(), personVideoFrame, new ConnCall.DataCall() {
                                @Override
                                public void success(String data) {
                                    callBack.Success(data);
                                }

                                @Override
                                public void fail(String data) {
                                    callBack.Fail(data);
                                }
                            });
                        }

                        @Override
                        public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // Storage failure ends the flow with alFail; no server call is made.
                            callBack.alFail("\u4e0a\u4f20\u5931\u8d25");
                            if (clientExcepion != null) {
                                clientExcepion.printStackTrace();
                            }
                        }
                    });
                    // 等待上传完成
                    resumableTask.waitUntilFinished();

                }
            } else {
                ToastUtils.show(context, "\u53ea\u80fd\u9009\u62e9\u4e00\u4e2a\u89c6\u9891");
            }
        } else {
            ToastUtils.show(context, "\u6ca1\u6709\u9009\u62e9\u89c6\u9891");
        }
    }


    /*
    * 分段上传-实现断点续传
    */
    public static void updateVideo(final Context context, final List<LocalMedia> selectMedia, final ViedoCallBack callBack) {
        // Same validation, key scheme and resumable upload as the overload that takes
        // personVideoFrame; only the server call after a successful upload differs.
        String objectKey = "";
        if (selectMedia != null && selectMedia.size() != 0) {
            if (selectMedia.size() == 1) {
                String path = selectMedia.get(0).getPath();
                String name = FileUtil.getFileType(path);
                if (name == null) {
                    ToastUtils.show(context, "\u89c6\u9891\u7c7b\u578b\u9519\u8bef");
                } else {
                    if ("mp4".equalsIgnoreCase(name) || "flv".equalsIgnoreCase(name) || "m3u8".equalsIgnoreCase(name) || "rtmp".equalsIgnoreCase(name)) {
                        ACache cache = ACache.get(MyApplication.context);
                        String phone = cache.getAsString("account");//获取到手机号码
                        // 使用系统当前日期加以调整作为视频的名称
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        String date = format.format(new Date());
                        String strRand = "";
                        for (int j = 0; j < 4; j++) {
                            strRand += String.valueOf((int) (Math.random() * 10));
                        }
                        objectKey = "video/" + phone + "_" + date + "_" + strRand + "." + name;
                    } else {
                        ToastUtils.show(context, "\u89c6\u9891\u7c7b\u578b\u9519\u8bef");
                        return;
                    }
                    // 断点续传上传时记录文件的路径
                    String recordDirectory = Total.RECORD_DIRECTORY;
                    // 创建记录保存的文件夹
                    File recordDir = new File(recordDirectory);
                    if (!recordDir.exists()) {
                        recordDir.mkdirs();
                    }
                    // 创建断点上传请求参数
                    ResumableUploadRequest request = new ResumableUploadRequest("mingmenfile1", objectKey, selectMedia.get(0).getPath(), recordDirectory);
                    // 设置上传过程回调
                    request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
                        @Override
                        public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                        }
                    });
                    // 异步分片上传
                    OSSAsyncTask<ResumableUploadResult> resumableTask = TotalConn.setOSSClient().asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                        @Override
                        public void onSuccess(final ResumableUploadRequest request, ResumableUploadResult result) {
                            callBack.alSuccess("\u4e0a\u4f20\u5f00\u59cb");
                            // Registers only the key, without a frame. The server result is
                            // forwarded through Success, while the fail branch does nothing.
                            EditPersonHomePagerConn.setUploadVideo(request.getObjectKey(), new ConnCall.DataCall() {
                                @Override
                                public void success(String data) {
                                    callBack.Success(data);
                                }

                                @Override
                                public void fail(String data) {

                                }
                            });
                        }

                        @Override
                        public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // A storage failure reports alFail and skips the server call.
                            callBack.alFail("\u4e0a\u4f20\u5931\u8d25");
                            if (clientExcepion != null) {
                                clientExcepion.printStackTrace();
                            }
                        }
                    });
                    // 等待上传完成
                    resumableTask.waitUntilFinished();

                }
            } else {
                ToastUtils.show(context, "\u53ea\u80fd\u9009\u62e9\u4e00\u4e2a\u89c6\u9891");
            }
        } else {
            ToastUtils.show(context, "\u6ca1\u6709\u9009\u62e9\u89c6\u9891");
        }
    }

    /*
      * 分段上传-实现断点续传
      */
    public static void circleUpdateVideo(final Context context, final List<LocalMedia> selectMedia, final ViedoCallBack callBack) {
        // Follows the same path as updateVideo up to storage, but makes no server call; the caller
        // gets the key itself.
        String objectKey = "";
        if (selectMedia != null && selectMedia.size() != 0) {
            if (selectMedia.size() == 1) {
                String path = selectMedia.get(0).getPath();
                String name = FileUtil.getFileType(path);
                if (name == null) {
                    ToastUtils.show(context, "\u89c6\u9891\u7c7b\u578b\u9519\u8bef");
                } else {
                    if ("mp4".equalsIgnoreCase(name) || "flv".equalsIgnoreCase(name) || "m3u8".equalsIgnoreCase(name) || "rtmp".equalsIgnoreCase(name)) {
                        ACache cache = ACache.get(MyApplication.context);
                        String phone = cache.getAsString("account");//获取到手机号码
                        // 使用系统当前日期加以调整作为视频的名称
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        String date = format.format(new Date());
                        String strRand = "";
                        for (int j = 0; j < 4; j++) {
                            strRand += String.valueOf((int) (Math.random() * 10));
                        }
                        objectKey = "video/" + phone + "_" + date + "_" + strRand + "." + name;
                    } else {
                        ToastUtils.show(context, "\u89c6\u9891\u7c7b\u578b\u9519\u8bef");
                        return;
                    }
                    // 断点续传上传时记录文件的路径
                    String recordDirectory = Total.RECORD_DIRECTORY;
                    // 创建记录保存的文件夹
                    File recordDir = new File(recordDirectory);
                    if (!recordDir.exists()) {
                        recordDir.mkdirs();
                    }
                    // 创建断点上传请求参数
                    ResumableUploadRequest request = new ResumableUploadRequest("mingmenfile1", objectKey, selectMedia.get(0).getPath(), recordDirectory);
                    // 设置上传过程回调
                    request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
                        @Override
                        public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                        }
                    });
                    // 异步分片上传
                    OSSAsyncTask<ResumableUploadResult> resumableTask = TotalConn.setOSSClient().asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                        @Override
                        public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                            Log.d("resumableUpload", "success!");
                            // The key is handed to alSuccess, so the caller decides what to do
                            // with it.
                            callBack.alSuccess(request.getObjectKey());
                        }

                        @Override
                        public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // Uses its own fixed message, separate from the one the updateVideo
                            // overloads use.
                            callBack.alFail("\u963f\u91cc\u89c6\u9891\u4e0a\u4f20\u5931\u8d25");
                            if (clientExcepion != null) {
                                clientExcepion.printStackTrace();
                            }
                        }
                    });
                    // 等待上传完成
                    resumableTask.waitUntilFinished();

                }
            } else {
                ToastUtils.show(context, "\u53ea\u80fd\u9009\u62e9\u4e00\u4e2a\u89c6\u9891");
            }
        } else {
            ToastUtils.show(context, "\u6ca1\u6709\u9009\u62e9\u89c6\u9891");
        }
    }

    /*
     *阿里云进行图片上传
     */
    public static void circleUpLoadPhoto(final Context context, List<LocalMedia> selectMedia, final PhotoCallBack photoCallBack) {
        // Keys here are joined with commas, unlike the semicolons used by upLoadPhoto and
        // reportUpLoadPhoto.
        String photo_url = "";//拼接的阿里云的url
        // An empty list shows a toast only; photoCallBack is not called.
        if (selectMedia.size() != 0) {
            for (int i = 0; i < selectMedia.size(); i++) {
                //默认调用这张图片的原图
                final String[] path = {selectMedia.get(i).getPath()};
                String name = FileUtil.getFileType(path[0]);
                // Only null is rejected here; an empty extension fails the format check just below
                // instead.
                if (name == null) {
                    ToastUtils.show(context, "\u9009\u62e9\u5931\u8d25");
                    return;
                }
                // An unsupported image shows a toast and stops the loop, without calling
                // photoCallBack; earlier images still compress and upload.
                if (!("png".equalsIgnoreCase(name) || "jpg".equalsIgnoreCase(name) || "png".equalsIgnoreCase(name) || "jpeg".equalsIgnoreCase(name))) {
                    ToastUtils.show(context, "\u56fe\u7247\u683c\u5f0f\u9519\u8bef");
                    return;
                }
                //首先转为file类型
                File file = new File(path[0]);
                ACache cache = ACache.get(MyApplication.context);
                String phone = cache.getAsString("account");//获取到手机号码
                // 使用系统当前日期加以调整作为照片的名称
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String date = format.format(new Date());
                String strRand = "";
                for (int j = 0; j < 4; j++) {
                    strRand += String.valueOf((int) (Math.random() * 10));
                }
                // The key keeps the original file's extension even when the compressed file is the
                // one uploaded.
                final String finalUploadObject = "img/" + phone + "_" + date + "_" + strRand + "." + name;
                // Each key is added to the comma-joined list as soon as it is named, before its
                // image is compressed or uploaded.
                photo_url += finalUploadObject + ",";
                // The thread is created but not started; the compression callback starts it once
                // the final path is known.
                final Thread uploadThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // path[0] is read when the thread runs, after the compression callback has
                        // set it.
                        Upload.updatePhotoCenter(finalUploadObject, path[0], new ConnCall.PhotoCall() {
                            // Upload success is not reported; the caller already received the key
                            // in the alSuccess call at the end of the loop.
                            @Override
                            public void success(PutObjectRequest request, PutObjectResult result) {

                            }

                            @Override
                            public void fail(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                // Upload failures arrive through alFail, possibly after alSuccess
                                // has already reported the keys.
                                photoCallBack.alFail("\u963f\u91cc\u4e0a\u4f20\u5931\u8d25");
                            }
                        });

                    }

                });
                // Compression is asynchronous. onSuccess swaps in the compressed file's absolute
                // path and onError keeps the original path; either one then starts the upload.
                Luban.with(context)
                        .load(file)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用

                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                path[0] = file.getAbsolutePath();
                                // path[0] is written before start(), and Thread.start makes
                                // earlier writes visible to the new thread, so the upload reads
                                // the compressed path.
                                uploadThread.start();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                uploadThread.start();
                            }
                        }).launch();
                // This runs right after the last compression is launched. The keys therefore reach
                // alSuccess before the uploads, and possibly the compressions, have finished.
                if (i == selectMedia.size() - 1) {
                    // Drops the trailing comma; for example "img/a.png,img/b.jpg," becomes
                    // "img/a.png,img/b.jpg".
                    photo_url = photo_url.substring(0, photo_url.length() - 1);
                    photoCallBack.alSuccess(photo_url);
                    photo_url = "";
                }
            }
        } else {
            // An empty selection shows a toast only; the callback is not called.
            ToastUtils.show(context, "\u6ca1\u6709\u9009\u62e9\u56fe\u7247");
        }
    }

    //阿里上传文件
    public static void audioUpLoadPhoto(Context context, final String path, final PhotoCallBack photoCallBack) {
        // Handles one image path; an empty or null extension reports both a toast and alFail.
        String name = FileUtil.getFileType(path);
        if (name == null || "".equals(name)) {
            ToastUtils.show(context, "\u5c01\u9762\u9009\u62e9\u5931\u8d25");
            photoCallBack.alFail("\u5c01\u9762\u9009\u62e9\u5931\u8d25");
            return;
        }
        // Accepts png, jpg and jpeg, case-insensitively; anything else reports alFail and a toast
        // in the else branch below.
        if ("png".equalsIgnoreCase(name) || "jpg".equalsIgnoreCase(name) || "png".equalsIgnoreCase(name) || "jpeg".equalsIgnoreCase(name)) {
            ACache cache = ACache.get(MyApplication.context);
            String phone = cache.getAsString("account");//获取到手机号码
            // 使用系统当前日期加以调整作为照片的名称
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String date = format.format(new Date());
            String strRand = "";
            for (int j = 0; j < 4; j++) {
                strRand += String.valueOf((int) (Math.random() * 10));
            }
            // Uses the same img/ key scheme as the other image uploads.
            final String uploadObject = "img/" + phone + "_" + date + "_" + strRand + "." + name;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Upload.updatePhotoCenter(uploadObject, path, new ConnCall.PhotoCall() {
                        @Override
                        public void success(PutObjectRequest request, PutObjectResult result) {
                            // Unlike circleUpLoadPhoto, success is reported only after the put
                            // completes, and it carries the key.
                            photoCallBack.alSuccess(request.getObjectKey());
                        }

                        @Override
                        public void fail(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            photoCallBack.alFail("\u963f\u91cc\u4e0a\u4f20\u5931\u8d25");
                        }
                    });
                }
            }).start();
        } else {
            // A format error reaches both the callback and a toast.
            photoCallBack.alFail("\u56fe\u7247\u683c\u5f0f\u9519\u8bef");
            ToastUtils.show(context, "\u56fe\u7247\u683c\u5f0f\u9519\u8bef");
        }
    }

    /**
     * 阿里云上传音频
     */
    public static void upLoadAudio(final Context context, final String filePath, final FileCallBack fileCallBack) {
        // An empty or null extension reports both a toast and alFail.
        String name = FileUtil.getFileType(filePath);
        if (name == null || "".equals(name)) {
            ToastUtils.show(context, "\u6587\u4ef6\u9009\u62e9\u5931\u8d25");
            fileCallBack.alFail("\u6587\u4ef6\u9009\u62e9\u5931\u8d25");
            return;
        }
        // Only aac and amr are accepted, case-insensitively; other extensions return with no toast
        // and no callback.
        if ("aac".equalsIgnoreCase(name) || "amr".equalsIgnoreCase(name)) {
            ACache cache = ACache.get(MyApplication.context);
            String phone = cache.getAsString("account");//获取到手机号码
            // 使用系统当前日期加以调整作为音频的名称
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String date = format.format(new Date());
            String strRand = "";
            for (int j = 0; j < 4; j++) {
                strRand += String.valueOf((int) (Math.random() * 10));
            }
            // Audio keys use the voice/ prefix.
            final String uploadObject = "voice/" + phone + "_" + date + "_" + strRand + "." + name;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Upload.updatePhotoCenter(uploadObject, filePath, new ConnCall.PhotoCall() {
                        @Override
                        public void success(PutObjectRequest request, PutObjectResult result) {
                            // The stored key is handed back once the put succeeds.
                            fileCallBack.alSuccess(request.getObjectKey());
                        }

                        @Override
                        public void fail(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                            // Same fixed message as the other single-file uploads, with no
                            // exception details.
                            fileCallBack.alFail("\u963f\u91cc\u4e0a\u4f20\u5931\u8d25");
                        }
                    });
                }
            }).start();
        }

    }


    /*
 *阿里云进行图片上传
 */
    public static void reportUpLoadPhoto(List<LocalMedia> selectMedia, final ReportCallBack reportCallBack) {
        // Builds the same keys twice: semicolon-joined in photoUrl, and one per entry in list.
        String photoUrl = "";
        // Holds the bare keys in selection order, for alImagList.
        List<String> list = new ArrayList<>();
        if (selectMedia.size() != 0) {
            for (int i = 0; i < selectMedia.size(); i++) {
                final String path = selectMedia.get(i).getPath();
                String name = FileUtil.getFileType(path);
                // This method shows no toasts; every problem is reported only through
                // reportCallBack.alFail.
                if (name == null || "".equals(name)) {
                    reportCallBack.alFail("\u9009\u62e9\u5931\u8d25");
                    return;
                }
                if ("png".equalsIgnoreCase(name) || "jpg".equalsIgnoreCase(name) || "png".equalsIgnoreCase(name) || "jpeg".equalsIgnoreCase(name)) {
                    ACache cache = ACache.get(MyApplication.context);
                    String phone = cache.getAsString("account");//获取到手机号码
                    // 使用系统当前日期加以调整作为照片的名称
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String date = format.format(new Date());
                    String strRand = "";
                    for (int j = 0; j < 4; j++) {
                        strRand += String.valueOf((int) (Math.random() * 10));
                    }
                    final String uploadObject = "img/" + phone + "_" + date + "_" + strRand + "." + name;
                    // A key is added before its upload starts, so both outputs can name images
                    // whose upload later fails.
                    list.add(uploadObject);
                    photoUrl += uploadObject + ";";
                    // Each image gets its own thread that starts the asynchronous put; upload
                    // success is not reported back.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Upload.updatePhotoCenter(uploadObject, path, new ConnCall.PhotoCall() {
                                @Override
                                public void success(PutObjectRequest request, PutObjectResult result) {

                                }

                                @Override
                                public void fail(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                    reportCallBack.alFail("\u963f\u91cc\u4e0a\u4f20\u5931\u8d25");
                                }
                            });

                        }
                    }).start();
                    // Both callbacks fire right after the last upload thread starts, before any
                    // upload is known to have finished; failures arrive later through alFail.
                    if (i == selectMedia.size() - 1) {
                        // Drops the trailing semicolon; for example "img/a.png;img/b.jpg;" becomes
                        // "img/a.png;img/b.jpg".
                        photoUrl = photoUrl.substring(0, photoUrl.length() - 1);
                        reportCallBack.alSuccess(photoUrl);
                        reportCallBack.alImagList(list);
                    }
                } else {
                    // An unsupported image reports alFail and stops the loop; images before it
                    // keep uploading, and neither alSuccess nor alImagList is called.
                    reportCallBack.alFail("\u56fe\u7247\u683c\u5f0f\u9519\u8bef");
                    return;
                }
            }
        } else {
            // An empty selection reports alFail.
            reportCallBack.alFail("\u6ca1\u6709\u9009\u62e9\u56fe\u7247");
        }
    }


    /*
     *阿里云进行图片上传
     */
    public static void upLoadPhotoByFile(File file, final PhotoByFileCallBack reportCallBack) {
        // A null file reports alFail immediately.
        if (file != null) {
            final String path = file.getPath();
            String name = FileUtil.getFileType(path);
            // An empty, null or unsupported extension returns without calling reportCallBack.
            if (name != null && !"".equals(name)) {
                if ("png".equalsIgnoreCase(name) || "jpg".equalsIgnoreCase(name) || "png".equalsIgnoreCase(name) || "jpeg".equalsIgnoreCase(name)) {
                    ACache cache = ACache.get(MyApplication.context);
                    String phone = cache.getAsString("account");//获取到手机号码
                    // 使用系统当前日期加以调整作为照片的名称
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String date = format.format(new Date());
                    String strRand = "";
                    for (int j = 0; j < 4; j++) {
                        strRand += String.valueOf((int) (Math.random() * 10));
                    }
                    final String uploadObject = "img/" + phone + "_" + date + "_" + strRand + "." + name;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Upload.updatePhotoCenter(uploadObject, path, new ConnCall.PhotoCall() {
                                @Override
                                public void success(PutObjectRequest request, PutObjectResult result) {
                                    // The key is handed back only after the put succeeds.
                                    reportCallBack.alSuccess(request.getObjectKey());
                                }

                                @Override
                                public void fail(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                    reportCallBack.alFail("\u963f\u91cc\u4e0a\u4f20\u5931\u8d25");
                                }
                            });
                        }
                    }).start();
                }
            }
        } else {
            // The null-file case reuses the upload-failure message.
            reportCallBack.alFail("\u963f\u91cc\u4e0a\u4f20\u5931\u8d25");
        }

    }


    /**
     * Used by the three video methods. alSuccess and alFail follow the storage outcome, and
     * Success and Fail follow the server call made only by the updateVideo overloads.
     */
    public interface ViedoCallBack {
        /**
         * Receives a fixed message from updateVideo and the object key from circleUpdateVideo.
         */
        void alSuccess(String url);

        /**
         * Receives the server's response data after the key has been registered.
         */
        void Success(String url);

        /**
         * Called only by the overload that takes personVideoFrame, with the server's failure data.
         */
        void Fail(String Url);

        /**
         * Receives a fixed failure message, never exception details.
         */
        void alFail(String url);
    }

    /**
     * upLoadPhoto uses all four methods; circleUpLoadPhoto and audioUpLoadPhoto use only alSuccess
     * and alFail.
     */
    public interface PhotoCallBack {
        /**
         * Gets semicolon-joined keys from upLoadPhoto, comma-joined keys from circleUpLoadPhoto,
         * or a single key from audioUpLoadPhoto.
         */
        void alSuccess(String imgUrl);

        /**
         * Can be called more than once per batch, once for each failed upload.
         */
        void alFail(String imgUrl);

        /**
         * Called only after registerUploadPhoto's server call succeeds.
         */
        void Success(String imgUrl);

        /**
         * Carries the server's failure data from registerUploadPhoto.
         */
        void Fail(String imgUrl);
    }


    /**
     * Used only by reportUpLoadPhoto, which calls alSuccess and then alImagList with the same
     * keys.
     */
    public interface ReportCallBack {
        void alSuccess(String imgUrl);

        /**
         * Gets the keys as a list, in selection order, without separators.
         */
        void alImagList(List<String> list);

        /**
         * Gets validation errors as well as upload failures.
         */
        void alFail(String imgUrl);

    }

    /**
     * Used by upLoadPhotoByFile; alSuccess gets the single stored key.
     */
    public interface PhotoByFileCallBack {
        void alSuccess(String imgUrl);

        void alFail(String imgUrl);

    }

    /**
     * Used by upLoadFile and upLoadAudio; alSuccess gets the stored key.
     */
    public interface FileCallBack {
        void alSuccess(String imgUrl);

        /**
         * upLoadAudio also calls this for an empty or null extension, which upLoadFile reports
         * only as a toast.
         */
        void alFail(String imgUrl);
    }

}
