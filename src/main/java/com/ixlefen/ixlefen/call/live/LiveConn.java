/*
 * Sends the live streaming requests: a paged list, a room status query, and opening or closing the
 * member's own channel. Each method adds its fields to the token map and passes the builder to
 * send. send forwards the raw response or the error message.
 */
package com.ixlefen.ixlefen.call.live;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.ixlefen.ixlefen.util.EncoderUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LiveConn {

    //获取直播列表，classifys 为空时不按分类筛选
    public static void getLiveList(int pageSize, int pageNo, String classifys, final ConnCall.DataCall dataCall) {
        // Paging ints become text, e.g. 10 gives "10". classifys goes through setEncoder on every
        // call, even when empty.
        send(OkHttpUtils.post().url(LiveUrl.MM_LIVE_LIST)
                .params(TotalConn.setTokenMap())
                .addParams("pageSize", pageSize + "")
                .addParams("pageNo", pageNo + "")
                .addParams("classifys", EncoderUtil.setEncoder(classifys)), dataCall);
    }

    //查询直播间状态（拉流地址、状态、房间号）
    public static void getLiveStates(String cid, final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url(LiveUrl.MM_LIVE_STATES)
                .params(TotalConn.setTokenMap())
                .addParams("cid", cid), dataCall);
    }

    //开通（开始）我的直播频道
    public static void createChannel(final ConnCall.DataCall dataCall) {
        // createChannel and closeChannel post only the token fields; no channel id is sent.
        send(OkHttpUtils.post().url(LiveUrl.MM_LIVE_CREATE).params(TotalConn.setTokenMap()), dataCall);
    }

    //关闭我的直播频道
    public static void closeChannel(final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url(LiveUrl.MM_LIVE_CLOSE).params(TotalConn.setTokenMap()), dataCall);
    }

    private static void send(OkHttpRequestBuilder<?> builder, final ConnCall.DataCall dataCall) {
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // e.getMessage() may be null, and fail receives it as is.
                        dataCall.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }
}
