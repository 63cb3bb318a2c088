/*
 * Posts the token fields and a channelMemberId to the channel data endpoint. The raw response goes
 * to dataCall.success, or the error message to dataCall.fail.
 */
package com.ixlefen.ixlefen.call.chatroom;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ChatroomConn {

    //获取频道主的直播间（俱乐部）数据
    public static void getChannelData(String channelMemberId, final ConnCall.DataCall dataCall) {
        OkHttpUtils.post().url(ChatroomUrl.MM_LIVE_GET_CHANNEL_DATA)
                .params(TotalConn.setTokenMap())
                .addParams("channelMemberId", channelMemberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Not parsed or checked here, so a server-side error status still arrives
                        // as success.
                        dataCall.success(response);
                    }
                });
    }
}
