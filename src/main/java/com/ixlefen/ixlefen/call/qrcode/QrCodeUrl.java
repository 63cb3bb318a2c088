/*
 * Endpoint that QrCodeConn.createQrCode posts to for a server-built QR code.
 */
package com.ixlefen.ixlefen.call.qrcode;

public class QrCodeUrl {

    //生成二维码路径
    public static final String MM_CREATE_QRCODE = "http://app.backend.example/mmapp/mmGenerateQrCodeApp.do";
}
