/*
 * Most endpoints are HOST plus a path, while base info goes to SetConn.MM_MEMBER_MODIFY_INFO and
 * the channel album list uses its own full address. Arguments are shaped before posting: photo id
 * lists become one comma-joined string, achievements become a JSON array, audioTitle goes through
 * EncoderUtil.setEncoder, and the two channel album lists ask for a single page of 999.
 * Connection-checked methods call isConnected first and stop there on failure, so their request is
 * never built; all others rely on send's error path. No state is shared between calls.
 */
package com.ixlefen.ixlefen.call.personcenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.bean.center.Achievment;
import com.ixlefen.ixlefen.bean.center.PersonalHomePagerBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.ixlefen.ixlefen.call.set.SetConn;
import com.ixlefen.ixlefen.util.EncoderUtil;
import com.ixlefen.ixlefen.util.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 个人主页（名片、相册、视频、成就、特色标签）与频道内容的网络请求。Every request posts the
 * token map with its own fields and hands the raw response string to dataCall.success; a failed
 * request goes to dataCall.fail. The methods that take a Context check the connection first and
 * answer fail at once when there is none.
 */
public class EditPersonHomePagerConn {

    /**
     * Every endpoint path below is appended to this prefix, so it must end with a slash.
     */
    private static final String HOST = "http://app.backend.example/mmapp/";

    //获取我的个人主页数据
    public static void getHomePagerMessage(final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url(HOST + "mm_personal_homepage.do")
                .params(TotalConn.setTokenMap()), dataCall);
    }

    //获取他人的个人主页数据
    public static void getOtherHomePagerMessage(String channelMemberId, final ConnCall.DataCall dataCall) {
        // Same endpoint as getHomePagerMessage; the only difference is the channelMemberId field.
        send(OkHttpUtils.post().url(HOST + "mm_personal_homepage.do")
                .params(TotalConn.setTokenMap())
                .addParams("channelMemberId", channelMemberId), dataCall);
    }

    /**
     * 编辑基本资料。map holds the fields as the caller built them (text already encoded), e.g.
     * headerSculpture, nickname, gender, personalitySign, permanentPlace, nativePlace,
     * highestEducation, profession, occupation, honor1, honor2, featureTag, serviceUnit,
     * goodField; they go to the same member-info endpoint as SetConn.
     */
    public static void editBaseMessage(Map<String, String> map, final ConnCall.DataCall dataCall) {
        // The token map is filled first and the caller's map is merged over it. A caller key with
        // the same name as a token field therefore replaces that token value.
        Map<String, String> params = TotalConn.setTokenMap();
        params.putAll(map);
        // Uses SetConn's constant rather than a HOST path.
        send(OkHttpUtils.post().url(SetConn.MM_MEMBER_MODIFY_INFO)
                .params(params), dataCall);
    }

    //获取可选的特色标签
    public static void editFeatureTag(final ConnCall.DataCall dataCall) {
        // Only the token fields are posted; the method reads the tag list and sends no tag.
        send(OkHttpUtils.post().url(HOST + "mm_feature_tag_list.do")
                .params(TotalConn.setTokenMap()), dataCall);
    }

    //添加联系邮箱
    public static void addEmail(String email, final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url(HOST + "mm_homepage_add_email.do")
                .params(TotalConn.setTokenMap())
                .addParams("email", email), dataCall);
    }

    //联系邮箱可见范围：0 全部可见，4 所有人可见，1 知己可见，2 本级及以上可见，3 隐藏
    public static void setVisibilityType(String emailVisibility, final ConnCall.DataCall dataCall) {
        // emailVisibility is passed as the caller's string; values outside the codes listed above
        // are not rejected here.
        send(OkHttpUtils.post().url(HOST + "mm_homepage_email_visibility.do")
                .params(TotalConn.setTokenMap())
                .addParams("emailVisibility", emailVisibility), dataCall);
    }

    //上传微信二维码图片，wechatCode 为上传到 OSS 的对象路径
    public static void uploadWeixinImg(String wechatCode, final ConnCall.DataCall dataCall) {
        // wechatCode is sent unencoded, like the other path fields.
        send(OkHttpUtils.post().url(HOST + "mm_homepage_upload_wechat.do")
                .params(TotalConn.setTokenMap())
                .addParams("wechatCode", wechatCode), dataCall);
    }

    //获取个人相册
    public static void showUserAlbum(final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url(HOST + "mm_homepage_album_list.do")
                .params(TotalConn.setTokenMap()), dataCall);
    }

    //添加相册照片，photoPath 为以 ; 分隔的 OSS 对象路径
    public static void setUploadPhoto(String photoPath, final ConnCall.DataCall dataCall) {
        // The caller joins several paths with ; before calling, and this method sends the string
        // unchanged.
        send(OkHttpUtils.post().url(HOST + "mm_homepage_album_upload.do")
                .params(TotalConn.setTokenMap())
                .addParams("photoPath", photoPath), dataCall);
    }

    //设置主页展示的照片（最多六张），其余照片取消展示
    public static void setHomePagerPhoto(Context context, List<?> photoIds, final ConnCall.DataCall dataCall) {
        // isConnected has already reported the failure, so dataCall hears about it exactly once
        // and nothing is sent.
        if (!isConnected(context, dataCall)) {
            return;
        }
        // photoIds must not be null. An empty list joins to an empty string, which is still
        // posted.
        send(OkHttpUtils.post().url(HOST + "mm_homepage_album_show.do")
                .params(TotalConn.setTokenMap())
                .addParams("photoIds", join(photoIds)), dataCall);
    }

    //删除相册照片
    public static void delectPhoto(Context context, List<?> photoIds, final ConnCall.DataCall dataCall) {
        if (!isConnected(context, dataCall)) {
            return;
        }
        // Ids are joined the same way as in setHomePagerPhoto, e.g. [12] becomes "12" with no
        // comma.
        send(OkHttpUtils.post().url(HOST + "mm_homepage_album_del.do")
                .params(TotalConn.setTokenMap())
                .addParams("photoIds", join(photoIds)), dataCall);
    }

    //获取个人视频
    public static void showUserVideo(final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url(HOST + "mm_homepage_video_get.do")
                .params(TotalConn.setTokenMap()), dataCall);
    }

    //保存个人视频，videoFrame 为视频封面图的 OSS 对象路径
    public static void setUploadVideo(String videoPath, String videoFrame, final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url(HOST + "mm_homepage_video_upload.do")
                .params(TotalConn.setTokenMap())
                .addParams("videoPath", videoPath)
                .addParams("videoFrame", videoFrame), dataCall);
    }

    //保存个人视频（无封面图）
    public static void setUploadVideo(String videoPath, final ConnCall.DataCall dataCall) {
        // This overload leaves videoFrame out of the form entirely rather than sending an empty
        // value.
        send(OkHttpUtils.post().url(HOST + "mm_homepage_video_upload.do")
                .params(TotalConn.setTokenMap())
                .addParams("videoPath", videoPath), dataCall);
    }

    //删除个人视频
    public static void delectVideo(Context context, final ConnCall.DataCall dataCall) {
        if (!isConnected(context, dataCall)) {
            return;
        }
        // Only the token fields are posted; no video id is sent.
        send(OkHttpUtils.post().url(HOST + "mm_homepage_video_del.do")
                .params(TotalConn.setTokenMap()), dataCall);
    }

    /**
     * 保存成就：the whole list replaces the stored one, sent as a JSON array of
     * {achievementTime, achievementInfo} under "achievement".
     */
    public static void editAchieve(Context context, List<PersonalHomePagerBean.DataInfoBean.AchievementBean> achievementList,
                                   final ConnCall.DataCall dataCall) {
        if (!isConnected(context, dataCall)) {
            return;
        }
        // Each bean is copied into an Achievment holding only its time and info, in list order. An
        // empty list serializes as "[]".
        List<Achievment> achievements = new ArrayList<>();
        for (PersonalHomePagerBean.DataInfoBean.AchievementBean item : achievementList) {
            achievements.add(new Achievment(item.getAchievementTime(), item.getAchievementInfo()));
        }
        // The list goes as one JSON string under a single form field, not as repeated fields.
        send(OkHttpUtils.post().url(HOST + "mm_homepage_achievement_edit.do")
                .params(TotalConn.setTokenMap())
                .addParams("achievement", JSON.toJSONString(achievements)), dataCall);
    }

    //删除一条成就
    public static void delAchieve(String achievementId, final ConnCall.DataCall dataCall) {
        // Removes one achievement by id, whereas editAchieve replaces the whole list.
        send(OkHttpUtils.post().url(HOST + "mm_homepage_achievement_del.do")
                .params(TotalConn.setTokenMap())
                .addParams("achievementId", achievementId), dataCall);
    }

    //个人推荐：订阅的专辑与加入的频道
    public static void getPersonalRecommend(String channelMemberId, final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url(HOST + "mm_personal_recommend.do")
                .params(TotalConn.setTokenMap())
                .addParams("channelMemberId", channelMemberId), dataCall);
    }

    //获取指定频道主的专辑列表（FmConn 的同一接口，不分页）
    public static void getChanneelAlbumList(String queryType, String channelMemberId, final ConnCall.DataCall dataCall) {
        // Uses a full address instead of HOST. pageSize 999 with pageNo 1 fetches one page, so at
        // most 999 albums come back.
        send(OkHttpUtils.post().url("https://app.example/mmapp/mmChannelAlbumList.do")
                .params(TotalConn.setTokenMap())
                .addParams("queryType", queryType)
                .addParams("channelMemberId", channelMemberId)
                .addParams("pageSize", "999")
                .addParams("pageNo", "1"), dataCall);
    }

    //频道-专辑PGC/UGC发布内容列表
    public static void getChannelAlbumPublishList(String channelMemberId, final ConnCall.DataCall dataCall) {
        // Same single-page request of up to 999 entries, against a HOST path.
        send(OkHttpUtils.post().url(HOST + "mmChannelAlbumPublishList.do")
                .params(TotalConn.setTokenMap())
                .addParams("channelMemberId", channelMemberId)
                .addParams("pageSize", "999")
                .addParams("pageNo", "1"), dataCall);
    }

    //获取频道主最新的活动
    public static void getActive(String channelMemberId, final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url(HOST + "mm_activities_newest.do")
                .params(TotalConn.setTokenMap())
                .addParams("channelMemberId", channelMemberId), dataCall);
    }

    /**
     * Checks connectivity without sending anything. On failure it calls dataCall.fail with a fixed
     * message and returns false, so the caller stops.
     */
    private static boolean isConnected(Context context, ConnCall.DataCall dataCall) {
        if (NetworkUtils.isNetworkConnected(context)) {
            return true;
        }
        dataCall.fail("\u7f51\u7edc\u672a\u8fde\u63a5");
        return false;
    }

    // ids joined with commas, e.g. [3, 7] gives "3,7"
    private static String join(List<?> ids) {
        StringBuilder builder = new StringBuilder();
        for (Object id : ids) {
            // The comma is added only when the builder already holds text, so the result never
            // starts with a comma.
            if (builder.length() > 0) {
                builder.append(",");
            }
            // append(Object) uses the element's string form, so a null element adds the text null.
            builder.append(id);
        }
        return builder.toString();
    }

    //发布音频（albumId 为 "0" 时不归入专辑）
    public static void publishAudio(String albumId, String audioTitle, String audioPath, String audioCover,
                                    String audioDuration, final ConnCall.DataCall dataCall) {
        // Only audioTitle is encoded; the paths, cover, duration and albumId are sent as given.
        send(OkHttpUtils.post().url(HOST + "mmChannelAudioPublish.do")
                .params(TotalConn.setTokenMap())
                .addParams("albumId", albumId)
                .addParams("audioTitle", EncoderUtil.setEncoder(audioTitle))
                .addParams("audioPath", audioPath)
                .addParams("audioCover", audioCover)
                .addParams("audioDuration", audioDuration), dataCall);
    }

    //订阅了我的专辑的会员
    public static void getAlbumSubscribeMemberList(int pageSize, int pageNo, final ConnCall.DataCall dataCall) {
        // "" + pageSize turns the ints into text, e.g. 20 and 2 give "20" and "2".
        send(OkHttpUtils.post().url(HOST + "mmChannelAlbumSubscribeMemberList.do")
                .params(TotalConn.setTokenMap())
                .addParams("pageSize", "" + pageSize)
                .addParams("pageNo", "" + pageNo), dataCall);
    }

    /**
     * Takes a PostFormBuilder because every request here is a POST form. It forwards the raw
     * response to success, and the error message, possibly null, to fail.
     */
    private static void send(PostFormBuilder builder, final ConnCall.DataCall dataCall) {
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }
}
