/*
 * Checks that a local image path ends in a supported extension, then builds a unique storage key
 * from the cached account, a timestamp and random digits. It uploads the file on a new thread
 * through Upload.updatePhotoCenter. The result comes back as the stored object's key, or as a
 * failure with no details.
 */
package com.ixlefen.ixlefen.call.uploadphoto;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixlefen.ixlefen.MyApplication;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.util.FileUtil;
import com.ixlefen.ixlefen.util.cache.ACache;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemUpload {
    /**
     * fail is also called at once, on the caller's thread, when the extension is rejected.
     */
    public interface  SystemPhotoPathBack{
        void success(String photoPath);
        void fail();
    }


    public static void updataPhotoForUrl (final String path, final SystemPhotoPathBack back){

        String name = FileUtil.getFileType(path);

        // Case is ignored, so "JPG" passes; anything other than png, jpg or jpeg stops here.
        if(!"png".equalsIgnoreCase(name) && !"jpg".equalsIgnoreCase(name)
                && !"png".equalsIgnoreCase(name)&& !"jpeg".equalsIgnoreCase(name)){
            back.fail();
            return;
        }

        String photo = ACache.get(MyApplication.context).getAsString("account");

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");//设置日期格式
        String data = df.format(new Date());

        String strRand = "";
        for (int i=0;i<4;i++) {
            strRand += String.valueOf((int)(Math.random()*10));
        }



        // For account "u1" this gives img/u1_ followed by a 17-digit millisecond timestamp, an
        // underscore, four random digits such as 0374, and then .jpg.
        String uploadObject = "img/"+photo+"_"+data+"_"+strRand+"."+name;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Upload.updatePhotoCenter(uploadObject, path, new ConnCall.PhotoCall() {
                    @Override
                    public void success(PutObjectRequest request, PutObjectResult result) {
                        // Returns the object key built above, not a full address. This runs on
                        // whatever thread Upload reports from, which is not necessarily the UI
                        // thread.
                        back.success(request.getObjectKey());
                    }

                    @Override
                    public void fail(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                        back.fail();

                    }
                });
            }
        }).start();
    }
}
