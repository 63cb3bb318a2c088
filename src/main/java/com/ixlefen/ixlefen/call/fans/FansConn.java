/*
 * Sends fan-related form POSTs: listing fans, operating on a fan, and fetching fan groups. Each
 * one starts with the parameters from TotalConn.setTokenMap(). The endpoint URLs are public
 * constants, so other code can reuse them. Every call is asynchronous and reports back through
 * ConnCall.DataCall, with the raw response string on success and the exception text on failure.
 */
package com.ixlefen.ixlefen.call.fans;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

public class FansConn {


    /**
     * The fan list endpoint; getFansList posts here with or without paging fields.
     */
    public final static String FANS_LIST = "http://app.backend.example/mmapp/mmUserFansListAppAction.do";
    /**
     * The endpoint used by fansManage, which sends fansId and operateType.
     */
    public final static String FANS_MANAGE = "http://app.backend.example/mmapp/mmFansOperateAppAction.do";
    public final static String FANS_GROUP = "http://app.backend.example/mmapp/mmGetFansGroupAppAction.do";

    //获取粉丝列表
    public static void getFansList(int size, int num, final ConnCall.DataCall dataCall) {
        // The request is built in one of two ways below and executed once afterward, so both
        // branches share one callback.
        RequestCall call = null;
        // 分页参数无效时不带分页请求
        if (size <= 0 || num <= 0) {
            // Reached when either paging value is zero or negative, e.g. size 0 with num 1; the
            // request then carries no pageSize or pageNo field at all.
            call = OkHttpUtils.post().url(FANS_LIST).params(TotalConn.setTokenMap()).build();
        } else {
            // Both values are positive, e.g. size 20 and num 1, which sends pageSize=20 and
            // pageNo=1.
            call = OkHttpUtils.post().url(FANS_LIST).params(TotalConn.setTokenMap())
                    .addParams("pageSize", "" + size)
                    .addParams("pageNo", "" + num)
                    .build();
        }
        call.execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                dataCall.success(response);
            }
        });
    }

    //粉丝管理，粉丝关注等
    public static void fansManage(String fansId, String operateType, final ConnCall.DataCall dataCall) {
        // operateType is passed through unchanged; its allowed values are not checked here.
        OkHttpUtils.post().url(FANS_MANAGE)
                .params(TotalConn.setTokenMap())
                .addParams("fansId", fansId)
                .addParams("operateType", operateType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }

    //获取粉丝分组
    public static void getFansGroup(final ConnCall.DataCall dataCall) {
        // Only the base parameters are sent; fetching fan groups needs no other field.
        OkHttpUtils.post().url(FANS_GROUP)
                .params(TotalConn.setTokenMap())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dataCall.success(s);
                    }
                });

    }
}
