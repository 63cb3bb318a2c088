/*
 * Sends the FM channel requests as asynchronous form POSTs through OkHttpUtils, with one static
 * method per server endpoint and no state kept between calls. Each method starts from the token
 * parameters returned by TotalConn.setTokenMap(), adds its own fields, and executes with a
 * StringCallback. That callback forwards the raw response string to dataCall.success, or the
 * exception text to dataCall.fail. The methods return before the request completes, so callers can
 * act on the result only inside their ConnCall.DataCall. No response is parsed here; interpreting
 * the body is left to the callback.
 */
package com.ixlefen.ixlefen.call.fm;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.ixlefen.ixlefen.util.EncoderUtil;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Holds only static request helpers and no fields, so callers need no instance.
 */
public class FmConn {

    //获取我的fm页面频道信息

    public static void getChannelJoinList(int pageSize, int pageNo, final ConnCall.DataCall dataCall){

        // The member id is read from SharepreferenceUtils at call time, so the list is for
        // whichever member is stored then; page values are sent as decimal strings, e.g. pageSize
        // 20 becomes "20".
        OkHttpUtils.post().url("https://app.example/mmapp/mmChannelJoinList.do")
                .params(TotalConn.setTokenMap())
                .addParams("channelMemberId", SharepreferenceUtils.getMemberId())
                .addParams("pageSize",pageSize+"")
                .addParams("pageNo",pageNo+"")
                .build()
                .execute(new StringCallback() {
                    // A failed request is reported to dataCall.fail.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the exception's toString text reaches the caller; the exception
                        // object, the Call and the request id are dropped.
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body string is passed on unparsed, so any status fields inside it
                        // must be checked by the caller.
                        dataCall.success(response);

                    }
                });

    }

    //获取fm 关注列表数据
    public static void getChannelAlbumList(int pageSize,int pageNo,int queryType,final ConnCall.DataCall dataCall){

        // queryType is chosen by the caller and sent as text; unlike getChannelJoinList, no
        // channelMemberId is sent here.
        OkHttpUtils.post().url("https://app.example/mmapp/mmChannelAlbumList.do")
                .params(TotalConn.setTokenMap())
                .addParams("queryType",queryType+"")
                .addParams("pageSize",pageSize+"")
                .addParams("pageNo",pageNo+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        dataCall.success(response);

                    }
                });

    }

    //获取fm 推荐频道主列表数据
    public static void getChannelTalentMenberList(int pageSize,int pageNo,final ConnCall.DataCall dataCall){

        // Uses the same paging and stored member-id parameters as getChannelJoinList, but against
        // the talent member list endpoint.
        OkHttpUtils.post().url("https://app.example/mmapp/mmChannelTalentMemberList.do")
                .params(TotalConn.setTokenMap())
                .addParams("channelMemberId",SharepreferenceUtils.getMemberId())
                .addParams("pageSize",pageSize+"")
                .addParams("pageNo",pageNo+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        dataCall.success(response);

                    }
                });

    }

    //获取指定频道主的频道列表数据
    public static void getChannelAlbumList(int pageSize, int pageNo, String channelMemberId, final ConnCall.DataCall dataCall){

        // This overload of getChannelAlbumList pins queryType to "3" and sends the given
        // channelMemberId instead of the stored one; e.g. pageSize 10, pageNo 2 and id "42" send
        // queryType=3 and channelMemberId=42 alongside pageSize=10 and pageNo=2.
        OkHttpUtils.post().url("https://app.example/mmapp/mmChannelAlbumList.do")
                .params(TotalConn.setTokenMap())
                .addParams("pageSize",pageSize+"")
                .addParams("queryType","3")
                .addParams("channelMemberId",channelMemberId)
                .addParams("pageNo",pageNo+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        dataCall.success(response);

                    }
                });

    }

    //关注频道主
    public static void fansOperateAppaction(String fanid, String type,final ConnCall.DataCall dataCall){

        // fanid and type are sent verbatim as fansId and operateType, with no check of their
        // values here.
        OkHttpUtils.post().url("https://app.example/mmapp/mmFansOperateAppAction.do")
                .params(TotalConn.setTokenMap())
                .addParams("fansId",fanid)
                .addParams("operateType",type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        dataCall.success(response);

                    }
                });

    }

    //进入频道页面获取基本数据
    public static void joinChannelData(final ConnCall.DataCall dataCall){

        // Sends nothing beyond the token parameters.
        OkHttpUtils.post().url("https://app.example/mmapp/mmJoinChannelData.do")
                .params(TotalConn.setTokenMap())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        dataCall.success(response);

                    }
                });

    }

    //加入频道
    public static void joinChannel(String channelMemberId, String currency, String amount,final ConnCall.DataCall dataCall){

        // Only currency goes through EncoderUtil.setEncoder; channelMemberId and amount are sent
        // as given, so amount must already be in the text form the server expects.
        OkHttpUtils.post().url("https://app.example/mmapp/mmJoinChannel.do")
                .params(TotalConn.setTokenMap())
                .addParams("channelMemberId",channelMemberId)
                .addParams("currency", EncoderUtil.setEncoder(currency))
                .addParams("amount",amount)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // The join result arrives only here or in fail, after joinChannel has
                        // already returned.
                        dataCall.success(response);

                    }
                });

    }

}
