package com.ixlefen.ixlefen.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes free text (names, cities, comments) as UTF-8 URL text before it is put in a request, so
 * that the backend reads it back with one URL-decode of the value.
 */
public class EncoderUtil {

    public static String setEncoder(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
