/*
 * Every request here is a form POST that starts from the token fields of TotalConn.setTokenMap()
 * and adds its own fields before handing the builder to send. send runs the request and reports
 * back through the caller's DataCall. Failures pass on only the exception's message, and successes
 * pass the response body as raw text. Parsing the JSON is left to the caller.
 */
package com.ixlefen.ixlefen.call.recommend;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.ixlefen.ixlefen.call.qrcode.QrCodeUrl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 邀请好友与轮播图的网络请求。
 */
public class RecommendConn {

    //轮播图列表，bannerType 5 充值页，6 邀请页
    public static void getBannerList(String bannerType, final ConnCall.DataCall dataCall) {
        // The token map goes in first and bannerType is added after it; the string is sent
        // unchecked, so any value reaches the server as given.
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_banner_list.do")
                .params(TotalConn.setTokenMap())
                .addParams("bannerType", bannerType), dataCall);
    }

    //邀请信息：推荐码、图片、文字、链接、二维码
    public static void invitationInfo(final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_invitation_info.do")
                .params(TotalConn.setTokenMap()), dataCall);
    }

    //保存应用二维码，ixlefenQrCode 为上传到 OSS 的二维码图片路径
    public static void generateQrCodeApp(String ixlefenQrCode, final ConnCall.DataCall dataCall) {
        // This is the one request whose address comes from QrCodeUrl rather than being written
        // inline.
        send(OkHttpUtils.post().url(QrCodeUrl.MM_CREATE_QRCODE)
                .params(TotalConn.setTokenMap())
                .addParams("ixlefenQrCode", ixlefenQrCode), dataCall);
    }

    //我邀请的好友，isActivate 1 已激活，0 未激活
    public static void invitationScore(int pageSize, int pageNo, String isActivate, final ConnCall.DataCall dataCall) {
        // The page numbers are turned into decimal text, so pageNo 2 is sent as "2"; isActivate is
        // passed through as given.
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_invitation_score.do")
                .params(TotalConn.setTokenMap())
                .addParams("pageSize", pageSize + "")
                .addParams("pageNo", pageNo + "")
                .addParams("isActivate", isActivate), dataCall);
    }

    //邀请排行榜
    public static void invitationRank(int pageSize, int pageNo, final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_invitation_rank.do")
                .params(TotalConn.setTokenMap())
                .addParams("pageSize", pageSize + "")
                .addParams("pageNo", pageNo + ""), dataCall);
    }

    /**
     * Shared by every request in the class, so changing it changes how all five report results.
     */
    private static void send(OkHttpRequestBuilder<?> builder, final ConnCall.DataCall dataCall) {
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getMessage() may be null for some exceptions, so fail can receive null.
                        dataCall.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is forwarded as text with no parsing or content check here.
                        dataCall.success(response);
                    }
                });
    }
}
