/*
 * Fetches personal center data through one shared endpoint constant and one send helper. The
 * helper forwards the raw response, or the error message, to the caller's DataCall.
 */
package com.ixlefen.ixlefen.call.center;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 个人中心数据。Both requests use one endpoint: without channelMemberId it answers the logged-in
 * member's own data, with it the data of that member (with isFollowed).
 */
public class CenterConn {

    /**
     * Public, so other classes can reuse this endpoint; both methods here post to it.
     */
    public static final String MM_PERSONAL_CENTER = "http://app.backend.example/mmapp/mm_personal_center.do";

    //获取我的个人中心数据
    public static void getPersonalCenterData(final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url(MM_PERSONAL_CENTER)
                .params(TotalConn.setTokenMap()), dataCall);
    }

    //获取他人的个人中心数据
    public static void getOtherPersonalCenterData(String channelMemberId, final ConnCall.DataCall dataCall) {
        // Differs from getPersonalCenterData only by channelMemberId, which is passed to addParams
        // as given.
        send(OkHttpUtils.post().url(MM_PERSONAL_CENTER)
                .params(TotalConn.setTokenMap())
                .addParams("channelMemberId", channelMemberId), dataCall);
    }

    private static void send(OkHttpRequestBuilder<?> builder, final ConnCall.DataCall dataCall) {
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The message may be null when the exception carries none.
                        dataCall.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }
}
