package com.ixlefen.ixlefen.call.url;

import android.os.Environment;

/**
 * Local paths shared by the network classes: the app's folder on external storage, the QR code
 * image that QrCodeConn writes into it, and the folder where resumable OSS uploads keep their
 * progress records.
 */
public class Total {

    //应用文件夹
    public static final String FILE_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ixlefen";

    //本地生成的二维码图片
    public static final String PHOTO_PATH = FILE_NAME + "/qrcode.jpg";

    //断点续传记录文件夹
    public static final String RECORD_DIRECTORY = FILE_NAME + "/oss_record/";
}
