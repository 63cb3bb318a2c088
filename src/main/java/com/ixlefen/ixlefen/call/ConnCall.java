/*
 * Defines the callback interfaces that upload and request code report through: one pair of methods
 * for resumable video uploads, one for single-object photo uploads, and one for plain string
 * results.
 */
package com.ixlefen.ixlefen.call;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

public interface ConnCall {

    interface VideoCall {
        void success(ResumableUploadRequest request, ResumableUploadResult result);
        /**
         * Receives both exception kinds together, so implementations should handle either one
         * being null.
         */
        void fail(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException);
    }
    interface PhotoCall {
        void success(PutObjectRequest request, PutObjectResult result);
        void fail(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException);
    }
    interface DataCall {
        void success(String result);
        void fail(String error);
    }
}
