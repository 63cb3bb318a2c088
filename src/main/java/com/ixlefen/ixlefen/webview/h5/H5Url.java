/*
 * Assembles the addresses of H5 pages and posts one request to fetch share content. Most builders
 * start their query with totalParam, which reads the saved token and member id at the moment of
 * the call, so a URL built earlier keeps the values read then. Further parameters are appended
 * with &, because totalParam already supplies the leading ?. Several builders return a bare page
 * with no parameters at all. h5Share is the only network call, and it reports back through a
 * ConnCall.DataCall.
 */
package com.ixlefen.ixlefen.webview.h5;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class H5Url {

    /**
     * Endpoint that h5Share posts to.
     */
    public static final String MM_H5_SHARE="http://app.h5host.example/mmapp/mm_share.do";

    /**
     * Mutable public digit strings from one to nine; none of them is read inside this class.
     */
    public static String MM_DEAL1 = "1";
    public static String MM_DEAL2 = "2";
    public static String MM_DEAL3 = "3";
    public static String MM_DEAL4 = "4";
    public static String MM_DEAL5 = "5";
    public static String MM_DEAL6 = "6";
    public static String MM_DEAL7 = "7";
    public static String MM_DEAL8 = "8";
    public static String MM_DEAL9 = "9";

    //加入所有公共参数
    public static String totalParam() {
        // Example: token abc and member id 7 give ?token=abc&deviceClass=h5&memberId=7. Values are
        // concatenated as they are, so a null token shows up as the text null.
        return "?token="+SharepreferenceUtils.getToken()+"&deviceClass=h5&memberId="+SharepreferenceUtils.getMemberId();
    }

    //获得个人中心地址
    public static String personalShare(String shareMemberId) {
        // identifier is always aphone here; a shareMemberId of 9 ends the URL with
        // &shareMemberId=9.
        return "http://app.h5host.example/app/htmlpage/myHOME.html" + totalParam() + "&identifier=aphone&shareMemberId=" + shareMemberId;
    }

    //完整协议内容接口
    public static String mmDeal(String agreement){
        // Carries no session parameters, so the agreement opens the query with ? itself; mmDeal
        // with 2 ends in ?agreement=2.
        return "http://app.h5host.example/app/htmlpage/album-agreement.html"+"?agreement="+agreement;
    }

    //加精专辑详情
    public static String specialDetails(String albumId){
        return "http://app.h5host.example/app/htmlpage/PGC-albumList.html"+totalParam()+"&albumId="+albumId;
    }

    //加精专辑列表页
    public static String specialLists(){
        return "http://app.h5host.example/app/htmlpage/PGC-album.html"+totalParam();
    }

    //加精专辑协议h5
    public static String specialProtocol(){
        // Same page as mmDeal, returned without any agreement parameter.
        return "http://app.h5host.example/app/htmlpage/album-agreement.html";
    }

    //创作加精专辑
    public static String createSpecial(){
        return "http://app.h5host.example/app/htmlpage/PGC-create-album.html"+totalParam();
    }

    //发稿页 PGC发稿+普通用户发稿
    public static String createGraphic(String ispgc){
        // channelMemberId repeats the stored member id that totalParam already sends as memberId,
        // and ispgc is passed through unchanged as isPGC.
        return "http://app.h5host.example/app/htmlpage/issue-imgT.html"+totalParam()+"&channelMemberId="+SharepreferenceUtils.getMemberId()+"&isPGC="+ispgc;
    }

    //加精专辑培育草稿箱
    public static String specialNurturing(){
        // Returned bare, like several builders below, with no token or member id attached.
        return "http://app.h5host.example/app/htmlpage/PGC-create-kept.html";
    }

    //稿件详情PGC稿件
    public static String specialMsgDetails(String graphicId){
        return "http://app.h5host.example/app/htmlpage/msg-details.html"+totalParam()+"&graphicId="+graphicId;
    }
    //语音详情播放PGC音频
    public static String voicePlayDetails(String audioId) {
        return "http://app.h5host.example/app/htmlpage/voice-playDetails.html" + totalParam() + "&audioId=" + audioId;
    }

    //专辑加精 专辑详情 专辑旗下PGC稿件详情
    public static String channelAlubmDetail(String albumId,String id){
        // Same page as circleDetails plus an id parameter; activateLevel is read from preferences
        // on every call.
        return "http://app.h5host.example/app/htmlpage/PGC-albumList1.html"+totalParam()+"&activateLevel="+SharepreferenceUtils.getActivateLevel()+"&albumId="+albumId+"&id="+id;
    }

    //草稿箱列表
    public static String nurturingList(){
        return "http://app.h5host.example/app/htmlpage/PGC-nurturingList.html";
    }

    //编辑加精专辑
    public static String editSpecial(){
        return "http://app.h5host.example/app/htmlpage/PGC-Edit-album.html";
    }

    //专辑内语音列表
    public static String voiceLists(){
        return "http://app.h5host.example/app/htmlpage/PGC-voiceLists.html";
    }

    //粉丝列表
    public static String fansLists(){
        return "http://app.h5host.example/app/htmlpage/channel-fans.html"+totalParam();
    }
    //历史预约列表
    public static String historyAppointment(){
        return "http://app.h5host.example/app/htmlpage/history.html";
    }

    //增加粉丝链接列表
    public static String fansADD(){
        return "http://app.h5host.example/app/htmlpage/channel-fansADD.html"+totalParam();
    }

    //预约列表FM频道预约列表
    public static String fmChannel(String id){
        // The id is appended after the session parameters, e.g. id 5 ends the URL with &id=5.
        return "http://app.h5host.example/app/htmlpage/FM-channel.html"+totalParam()+"&id="+id;
    }
    //申请预约
    public static String applyAppointment(String id,String appointmentId){
        // Both ids are appended in order after the session parameters, id before appointmentId.
        return "http://app.h5host.example/app/htmlpage/apply-appointment.html"+totalParam()+"&id="+id+"&appointmentId="+appointmentId;
    }

    //跳转到圈子留言h5
    public static String circleGuestbook(String momentsId){
        return "http://app.h5host.example/app/htmlpage/message-details.html"+totalParam()+"&momentsId="+momentsId;
    }

    //跳转到个人圈子频道
    public static String personalCircle(String channelMemberId){
        return "http://app.h5host.example/app/htmlpage/circle.html"+totalParam()+ "&channelMemberId="+channelMemberId;
    }

    //跳转到专辑详情
    public static String circleDetails(String albumId){
        // Same page and parameters as channelAlubmDetail, minus its trailing id.
        return "http://app.h5host.example/app/htmlpage/PGC-albumList1.html"+totalParam()+"&activateLevel="+SharepreferenceUtils.getActivateLevel()+"&albumId="+albumId;
    }

    //印象页
    public static String ixlefenImpression(){
        return "http://app.h5host.example/app/htmlpage/MM-impression.html";
    }

    //活动列表
    public static String activeLists(String channelMemberId){
        return "http://app.h5host.example/app/htmlpage/activities-Lists.html"+totalParam()+ "&channelMemberId="+channelMemberId;
    }

    //发布活动
    public static String issueActive(){
        return "http://app.h5host.example/app/htmlpage/post-activity.html"+totalParam();
    }

    //增加活动安排
    public static String addActivePlan(String activitiesId){
        return "http://app.h5host.example/app/htmlpage/post-activity-addAnpai.html"+totalParam()+ "&activitiesId="+activitiesId;
    }

    //活动报名人数
    public static String registrationNum(String activitiesId){
        return "http://app.h5host.example/app/htmlpage/activity-baomingList.html"+totalParam()+ "&activitiesId="+activitiesId;
    }

    //活动详情
    public static String activeDetail(String activitiesId){
        // Adds activateLevel from preferences between the session parameters and activitiesId.
        return "http://app.h5host.example/app/htmlpage/event-details.html"+totalParam()+"&activateLevel="+SharepreferenceUtils.getActivateLevel()+ "&activitiesId="+activitiesId;
    }

    /**
     * 获取h5分享内容
     * @param belongId
     * @param serviceType
     * @param dataCall 成功时回调返回内容
     */
    public static void h5Share(String belongId,String serviceType,final ConnCall.DataCall dataCall){
        // Sends the token map from TotalConn plus belongId and serviceType; the method returns at
        // once, and the outcome arrives later in one of the callbacks.
        OkHttpUtils.post().url(MM_H5_SHARE).params(TotalConn.setTokenMap()).addParams("belongId",belongId)
                .addParams("serviceType",serviceType)
                .build().execute(new StringCallback() {
            // Only the exception text reaches the caller, never the exception itself.
            public void onError(Call call, Exception e,int i) {
                dataCall.fail(e.toString());
            }
            @Override
            public void onResponse(String response,int id) {
                // The raw response body is passed through without parsing.
                dataCall.success(response);
            }
        });
    }
}
