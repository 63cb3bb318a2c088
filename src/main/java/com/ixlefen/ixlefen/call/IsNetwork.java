/*
 * Gates form POST requests on the device's connectivity at the moment of the call.
 */
package com.ixlefen.ixlefen.call;

import com.ixlefen.ixlefen.MyApplication;
import com.ixlefen.ixlefen.util.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * 用于检测是否联网状态，未联网时返回null
 */

public class IsNetwork {
    public static PostFormBuilder isNet() {
        PostFormBuilder OkhttpsUtils = null;
        if (NetworkUtils.isNetworkConnected(MyApplication.context)) {
            OkhttpsUtils=OkHttpUtils.post();
        }
        // Callers must null-check the result before chaining url() or params() onto the returned
        // builder.
        return OkhttpsUtils;
    }
}
