/*
 * Wraps the moments backend endpoints as static methods, each sending one form POST through
 * OkHttpUtils. Every request starts with the parameters from TotalConn.setTokenMap() and then adds
 * the call's own fields. Results come back asynchronously through the caller's ConnCall.DataCall:
 * success gets the raw response body string, and fail gets the exception's toString(). No state is
 * kept between calls, so the methods can be called in any order, and parsing the response is left
 * to the caller.
 */
package com.ixlefen.ixlefen.call.circle;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.ixlefen.ixlefen.util.EncoderUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

public class CircleConn {
    //发布朋友圈
    public static void publishCircile(String momentsTitle, String visibility, List<Map<String, String>> fileList, final ConnCall.DataCall dataCall) {
        // Only the first map in fileList is read and any later entries are ignored; an empty list
        // throws IndexOutOfBoundsException here, before any request is built.
        String momentsContent = fileList.get(0).get("momentsContent");
        // momentsPicture must not be null, because the equals check below is called on it; an
        // empty string means no pictures.
        String momentsPicture = fileList.get(0).get("momentsPicture");
        String momentsVideo = fileList.get(0).get("momentsVideo");
        String publishLocation = fileList.get(0).get("publishLocation");
        String momentsVideoFrame = fileList.get(0).get("momentsVideoFrame");

        // 图片路径以逗号分隔，转成 JSON 数组上传
        String json_myImgs = "";
        if (!momentsPicture.equals("")) {
            // Splits a comma-separated path list, e.g. "a.jpg,b.jpg" becomes ["a.jpg","b.jpg"];
            // String.split drops trailing empty pieces, so "a.jpg," gives just ["a.jpg"].
            String[] myImgss = momentsPicture.split("\\,");
            // Serialises the array with fastjson, e.g. ["a.jpg","b.jpg"] becomes the text
            // ["a.jpg","b.jpg"] with quotes, which is sent as the momentsPicture field; with no
            // pictures the field is sent as an empty string.
            json_myImgs = JSON.toJSONString(myImgss);
        }

        // The builder starts from the base parameters, so the moment's own fields are added on top
        // of them.
        PostFormBuilder builder = OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_moments_publish.do").params(TotalConn.setTokenMap());
        // Content, video, video frame and location go out exactly as read from the first map, with
        // no encoding or checks.
        builder.addParams("momentsTitle", momentsTitle).addParams("visibility", visibility)
                .addParams("momentsContent", momentsContent).addParams("momentsVideo", momentsVideo)
                .addParams("momentsVideoFrame", momentsVideoFrame).addParams("publishLocation", publishLocation)
                .addParams("momentsPicture", json_myImgs)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // The failure path passes only the exception's text, so callers cannot
                        // inspect the exception type.
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // The body is handed over unparsed; the caller decides whether the server
                        // reported success.
                        dataCall.success(response);
                    }
                });
    }

    //获取朋友圈列表
    public static void getMomentsList(String queryType, int pageSize, int pageNo, final ConnCall.DataCall dataCall) {
        // Lists moments by queryType with paging; this overload sends no member id.
        OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_moments_list.do")
                .params(TotalConn.setTokenMap())
                .addParams("queryType", queryType)
                .addParams("pageSize", "" + pageSize)
                .addParams("pageNo", "" + pageNo)
                .build()
                .execute(new StringCallback() {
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

    //获取某个人的朋友圈
    public static void getMomentsList(String queryType, int pageSize, int pageNo, String channelMemberId, final ConnCall.DataCall dataCall) {
        // Same endpoint and fields as the overload above, plus channelMemberId to restrict the
        // list to one member.
        OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_moments_list.do")
                .params(TotalConn.setTokenMap())
                .addParams("queryType", queryType)
                .addParams("pageSize", "" + pageSize)
                .addParams("pageNo", "" + pageNo)
                .addParams("channelMemberId", channelMemberId)
                .build()
                .execute(new StringCallback() {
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


    //删除朋友圈动态
    public static void deleteMoment(String momentsId, final ConnCall.DataCall dataCall) {
        // Deletes one moment, identified only by momentsId.
        OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_moments_del.do")
                .params(TotalConn.setTokenMap()).addParams("momentsId", momentsId)
                .build()
                .execute(new StringCallback() {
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

    //获取朋友圈评论列表
    public static void getMomentsCommentList(int pageSize, int pageNo, final ConnCall.DataCall dataCall) {
        // Pages through comments using only pageSize and pageNo; no moment id is sent.
        OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_moments_comment_list.do")
                .params(TotalConn.setTokenMap()).addParams("pageSize", "" + pageSize)
                .addParams("pageNo", "" + pageNo)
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

    //头部用户信息
    public static void getMomentsMemberInfo(String channelMemberId, final ConnCall.DataCall dataCall) {
        // Fetches the header information for the member given by channelMemberId.
        OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_moments_member_info.do")
                .params(TotalConn.setTokenMap())
                .addParams("channelMemberId", channelMemberId)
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

    //朋友圈详情
    public static void getMomentsInfo(String momentsId, final ConnCall.DataCall dataCall) {
        // Fetches one moment by momentsId; the result is the raw detail response.
        OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_moments_info.do")
                .params(TotalConn.setTokenMap())
                .addParams("momentsId", momentsId)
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
    //---------------------------------------------------------------------------

    //朋友圈详细api

    //获取动态评论列表
    public static void getChannelMomentsList(String belongId, final ConnCall.DataCall dataCall) {
        // Fetches comments for one belongId, with paging fixed at page 1 and a page size of 99999,
        // so up to 99999 comments come back in one response.
        OkHttpUtils.post().url("http://app.backend.example/mmapp/mmChannelCommentList.do")
                .params(TotalConn.setTokenMap())
                .addParams("belongId", belongId)
                .addParams("pageSize", "99999")
                .addParams("pageNo", "1")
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

    //朋友圈操作
    public static void channelOperate(String belongId, String serviceType, String operateType, final ConnCall.DataCall dataCall) {
        // serviceType and operateType are passed through unchanged; their allowed values are not
        // checked here.
        OkHttpUtils.post().url("http://app.backend.example/mmapp/mmChannelOperate.do")
                .params(TotalConn.setTokenMap())
                .addParams("belongId", belongId)
                .addParams("serviceType", serviceType)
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

    //朋友圈打赏
    public static void channelReward(String belongId, String serviceType, String currency, String amounts, final ConnCall.DataCall dataCall) {
        // Sends a reward for the item given by belongId and serviceType.
        OkHttpUtils.post().url("http://app.backend.example/mmapp/mmChannelReward.do")
                .params(TotalConn.setTokenMap())
                .addParams("belongId", belongId)
                .addParams("serviceType", serviceType)
                .addParams("currency", EncoderUtil.setEncoder(currency))
                .addParams("amount", amounts)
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


    //朋友圈评论

    /**
     * @param map
     * @param parentCommentId      评论为空，回复为评论id
     * @param commentToMemberId    评论memberid，回复回复人memberid
     * @param replyForMemberId     回复人memberid，回复被回复人memberid
     * @param dataCall
     */
    public static void channelComment(Map<String, String> map, String parentCommentId, String commentToMemberId, String replyForMemberId, final ConnCall.DataCall dataCall) {

        // belongId, serviceType and content are read from the map by those exact keys; a missing
        // key makes map.get return null for that field.
        OkHttpUtils.post().url("http://app.backend.example/mmapp/mmChannelComment.do")
                .params(TotalConn.setTokenMap())
                .addParams("belongId", map.get("belongId"))
                .addParams("serviceType", map.get("serviceType"))
                .addParams("content", map.get("content"))
                .addParams("parentCommentId", parentCommentId)
                .addParams("parentCommentId", parentCommentId)
                .addParams("commentToMemberId", commentToMemberId)
                .addParams("replyForMemberId", replyForMemberId)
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

    //屏蔽某人 某人的id
    public static void momentsShield(String shieldMemberId, final ConnCall.DataCall dataCall) {
        // Hides the member given by shieldMemberId.
        OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_moments_shield.do")
                .params(TotalConn.setTokenMap())
                .addParams("shieldMemberId", shieldMemberId)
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

    //取消屏蔽 某人的id
    public static void momentsShieldCancle(String shieldMemberId, final ConnCall.DataCall dataCall) {
        // Reverses momentsShield for the same shieldMemberId, using a separate cancel endpoint.
        OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_moments_shield_cancel.do")
                .params(TotalConn.setTokenMap())
                .addParams("shieldMemberId", shieldMemberId)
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


    //屏蔽用户列表
    public static void momentsShieldMemberList(String memberId, int pageSize, int pageNo, final ConnCall.DataCall dataCall) {
        // Pages the list of hidden members.
        OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_moments_shield_memberList.do")
                .params(TotalConn.setTokenMap())
                .addParams("pageSize", "" + pageSize)
                .addParams("pageNo", "" + pageNo)
                .addParams("shieldMemberId", memberId)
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
}
