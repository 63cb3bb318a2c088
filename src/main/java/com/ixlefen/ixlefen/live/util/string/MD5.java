/*
 * Computes MD5 digests and returns them as text from HexDump.toHex, for a UTF-8 string, a byte
 * array, or a file read from a path. The string and byte methods share getMD5 and rethrow failures
 * as RuntimeException, while the file method prints the stack trace and returns null.
 */
package com.ixlefen.ixlefen.live.util.string;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class MD5 {

    public static String getStringMD5(String str) {
        // Null, empty or whitespace-only input returns null rather than a digest, so callers must
        // handle a null result.
        if (str == null || str.trim().length()<1) {
            return null;
        }
        try {
            return getMD5(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public static String getMD5(byte[] source) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            return HexDump.toHex(messagedigest.digest(source));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }


    public static String getStreamMD5(String source) {
        String md5 = null;
        BufferedInputStream bis = null;
        byte[] buf = new byte[4 * 1024];
        int len = 0;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            bis = new BufferedInputStream(new FileInputStream(source));
            // Reads in 4 KB chunks and feeds only the bytes actually read, so a short final chunk
            // adds no stale buffer bytes.
            while ((len = bis.read(buf)) > 0) {
                messagedigest.update(buf, 0, len);
            }
            bis.close();
            md5 =  HexDump.toHex(messagedigest.digest());

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return md5;
    }



}
