/*
 * Stand-in for the NetEase IM SDK: the image file of an image message; the file itself stands as its
 * thumbnail.
 */
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment implements MsgAttachment {
    private final String path;

    public ImageAttachment(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return path;
    }
}
