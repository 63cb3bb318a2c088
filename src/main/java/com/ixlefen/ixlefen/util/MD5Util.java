package com.ixlefen.ixlefen.util;

import com.ixlefen.ixlefen.live.util.string.MD5;

import java.nio.charset.Charset;

public class MD5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits; an empty string hashes too.
     */
    public static String encode2hex(String data) {
        return MD5.getMD5(data.getBytes(Charset.forName("UTF-8")));
    }
}
