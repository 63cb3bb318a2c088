/*
 * Builds shared request pieces: form parameter maps that identify the device, with or without the
 * stored login token, and a configured OSS client for uploads. Every method builds fresh objects
 * on each call and keeps no state between calls.
 */
package com.ixlefen.ixlefen.call;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.ixlefen.ixlefen.MyApplication;
import com.ixlefen.ixlefen.util.PhoneManagerUtils;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class TotalConn {

    //附带上登录参数
    public static Map<String, String> setTokenMap() {
        // A new map on each call, so callers may add entries to it without affecting other
        // requests.
        Map<String, String> resMap = new HashMap<>();
        String deviceNumber = PhoneManagerUtils.getDeviceId();
        String deviceClass = "aphone";
        String token = SharepreferenceUtils.getToken();
        resMap.put("deviceNumber", deviceNumber);
        resMap.put("deviceClass", deviceClass);
        resMap.put("token", token);
        return resMap;
    }

    //只附带设备参数，不带token
    public static Map<String, String> setNoTokenMap() {
        Map<String, String> resMap = new HashMap<>();
        String deviceNumber = PhoneManagerUtils.getDeviceId();
        String deviceClass = "aphone";
        resMap.put("deviceNumber", deviceNumber);
        resMap.put("deviceClass", deviceClass);
        return resMap;
    }



    /**
     * 创建OSSClient
     */
    public static OSSClient setOSSClient() {
        String AccessKeyId="YOUR_ACCESS_KEY_ID";
        String AccessKeySecret="YOUR_ACCESS_KEY_SECRET";
        String endpoint="http://oss-cn-shenzhen.aliyuncs.com";
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AccessKeyId, AccessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        // With 2 retries, one failing request can be sent up to 3 times before the error reaches
        // the caller.
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // Turns on SDK logging on every call to this method, not just once.
        OSSLog.enableLog();
        // Builds a new client on each call and caches nothing, so callers that want reuse must
        // hold on to the returned instance.
        return new OSSClient(MyApplication.context, endpoint, credentialProvider, conf);
    }
}
