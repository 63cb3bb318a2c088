/*
 * Issues the home page, member, FM album, message and search requests as asynchronous OkHttpUtils
 * form POSTs to endpoints held in HomePagerUrl. Every method that sends adds the token parameters
 * from TotalConn.setTokenMap(), then its own fields, and hands the raw response or the exception
 * text to the caller's ConnCall.DataCall. Filter values arrive either as arguments or as a Map
 * read by fixed keys. Some text fields pass through EncoderUtil.setEncoder before sending, while
 * codes and ids go as given. The class keeps no state, and switchPositionCity may send nothing
 * after checking the stored location first.
 */
package com.ixlefen.ixlefen.call.homepager;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.ixlefen.ixlefen.call.url.homepager.HomePagerUrl;
import com.ixlefen.ixlefen.util.EncoderUtil;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Static helpers only; each call is independent, and its result arrives later through the
 * callback, after the method has returned.
 */
public class HomePagerConn {

    //名门列表接口
    public static void getHotMemberList(int pagersize, int pageno, Map<String, String> map, final ConnCall.DataCall dataCall){

        // Each filter is read under the same key it is sent with; Map.get yields null for a
        // missing key, and that null is handed to EncoderUtil.setEncoder or addParams unchanged.
        String nf = map.get("classifys");
        String xb = map.get("gender");
        String sb = map.get("permanentPlace");

        // classifys and permanentPlace go through EncoderUtil.setEncoder while gender is sent as
        // read; page numbers become strings, e.g. pageno 3 is sent as "3".
        OkHttpUtils.post().url(HomePagerUrl.MM_HOT_MEMBER_LIST)
                .params(TotalConn.setTokenMap())
                .addParams("classifys", EncoderUtil.setEncoder(nf))
                .addParams("gender",xb)
                .addParams("permanentPlace",EncoderUtil.setEncoder(sb))
                .addParams("pageSize",pagersize+"")
                .addParams("pageNo",pageno+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only e.toString() is forwarded; the Call and request id are dropped.
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Response text goes to the caller unparsed.
                        dataCall.success(response);
                    }
                });

    }

    //获取名门私信号分类列表数据
    public static void getPensngeMemberList(int pagersize, int pageno, String nf, final ConnCall.DataCall dataCall){

        // The single nf argument is the classifys filter, encoded the same way as in
        // getHotMemberList.
        OkHttpUtils.post().url(HomePagerUrl.MM_PENSONGE_MEMBER_LIST)
                .params(TotalConn.setTokenMap())
                .addParams("pageSize",pagersize+"")
                .addParams("pageNo",pageno+"")
                .addParams("classifys",EncoderUtil.setEncoder(nf))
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

    //获取fm 热门频道列表数据
    public static void getChannelHotAlbumList(int pagersize, int pageno, Map<String, String> map, final ConnCall.DataCall dataCall){

        // Six filters are read from the map under the names they are sent with; absent keys give
        // null.
        String fsleixing = map.get("contentType");
        String yonghufenlei = map.get("topicClassify");
        String zhuanxiangfenlei = map.get("updateFrequency");
        String xinxigenggai = map.get("productCycle");
        String shifouyuem = map.get("isAllowContract");
        String shifouduyue = map.get("isNeedSubscribe");

        // Of the six filters, only topicClassify is passed through EncoderUtil.setEncoder; the
        // other five go as read.
        OkHttpUtils.post().url(HomePagerUrl.MM_CHANNEL_HOT_ALBUM_LIST)
                .params(TotalConn.setTokenMap())
                .addParams("pageSize",pagersize+"")
                .addParams("pageNo",pageno+"")
                .addParams("contentType",fsleixing)
                .addParams("topicClassify", EncoderUtil.setEncoder(yonghufenlei))
                .addParams("updateFrequency",zhuanxiangfenlei)
                .addParams("productCycle",xinxigenggai)
                .addParams("isAllowContract",shifouyuem)
                .addParams("isNeedSubscribe",shifouduyue)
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

    //获取全部tab 数据
    public static void getChannelHotAlbumList1(int pagersize, int pageno, Map<String, String> map, final ConnCall.DataCall dataCall){

        // Reads the same six keys as getChannelHotAlbumList.
        String fsleixing = map.get("contentType");
        String yonghufenlei = map.get("topicClassify");
        String zhuanxiangfenlei = map.get("updateFrequency");
        String xinxigenggai = map.get("productCycle");
        String shifouyuem = map.get("isAllowContract");
        String shifouduyue = map.get("isNeedSubscribe");

        // Builds exactly the same request as getChannelHotAlbumList, with the same endpoint and
        // parameters, so the two methods differ only in name.
        OkHttpUtils.post().url(HomePagerUrl.MM_CHANNEL_HOT_ALBUM_LIST)
                .params(TotalConn.setTokenMap())
                .addParams("pageSize",pagersize+"")
                .addParams("pageNo",pageno+"")
                .addParams("contentType",fsleixing)
                .addParams("topicClassify", EncoderUtil.setEncoder(yonghufenlei))
                .addParams("updateFrequency",zhuanxiangfenlei)
                .addParams("productCycle",xinxigenggai)
                .addParams("isAllowContract",shifouyuem)
                .addParams("isNeedSubscribe",shifouduyue)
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

    //获取fm 频道分类列表数据

    public static void getChannelClassifyList(int pagersize, int pageno, final ConnCall.DataCall dataCall){

        // Pages through the classify list using only paging and token parameters.
        OkHttpUtils.post().url(HomePagerUrl.MM_CHANNEL_CLASSIFY_LIST)
                .params(TotalConn.setTokenMap())
                .addParams("pageSize",pagersize+"")
                .addParams("pageNo",pageno+"")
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


    //获取名门列表popwin数据
    public static void getSwitchHotMemberList(final ConnCall.DataCall dataCall){

        // Sends just the token parameters, with no paging or filters.
        OkHttpUtils.post().url(HomePagerUrl.MM_SWITCH_HOT_MEMBER_LIST)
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

    //得到消息列表数据
    public static void getMessageList(int pagersize, int pageno, final ConnCall.DataCall dataCall){

        // Message list paging works like the other list calls: both values are sent as decimal
        // strings.
        OkHttpUtils.post().url(HomePagerUrl.MM_GET_MESSAGE_LIST)
                .params(TotalConn.setTokenMap())
                .addParams("pageSize",pagersize+"")
                .addParams("pageNo",pageno+"")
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

    //获取消息详情数据
    public static void getMessageInfo(String msgid, final ConnCall.DataCall dataCall){

        // msgid is sent unencoded as msgId.
        OkHttpUtils.post().url(HomePagerUrl.MM_GET_MESSAGE_INFO)
                .params(TotalConn.setTokenMap())
                .addParams("msgId",msgid)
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

    //获取频道具体内容数据
    public static void getChannelAlbumInfo(String channelid, final ConnCall.DataCall dataCall){

        // The channelid argument is sent as albumId, so callers pass an album id here.
        OkHttpUtils.post().url(HomePagerUrl.MM_CHANNEL_ALBUM_INFO)
                .params(TotalConn.setTokenMap())
                .addParams("albumId",channelid)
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

    //频道内容订阅
    public static void getChannelAlbumSubscribe(String albumid, String re, String mobileType, final ConnCall.DataCall dataCall){

        // re and mobileType are sent as subscribeType and payType without checks or encoding; the
        // subscription result comes back only through dataCall.
        OkHttpUtils.post().url(HomePagerUrl.MM_CHANNEL_ALBUM_SUBSCRIBE)
                .params(TotalConn.setTokenMap())
                .addParams("albumId",albumid)
                .addParams("subscribeType",re)
                .addParams("payType",mobileType)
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

    //取消订阅
    public static void getChannelAlbumCancelSubscribe(String albumid, String re, final ConnCall.DataCall dataCall){

        // Takes the same albumId and subscribeType pair as getChannelAlbumSubscribe, but sends no
        // payType.
        OkHttpUtils.post().url(HomePagerUrl.MM_CHANNEL_ALBUM_CANCEL_SUBSCRIBE)
                .params(TotalConn.setTokenMap())
                .addParams("albumId",albumid)
                .addParams("subscribeType",re)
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

    //切换定位城市，与已保存城市相同或定位无效时不提交
    public static void switchPositionCity(String ski, final ConnCall.DataCall dataCall){
        // A city equal to the one SharepreferenceUtils.getLocation returns is not resent; in that
        // case and the next one, no request is made and dataCall is never called, so callers must
        // not wait on it. ski must be non-null, since equals is called on it.
        if(!ski.equals(SharepreferenceUtils.getLocation())){
            // The literal text "null null" is also skipped as an unusable position.
            if(!ski.equals("null null")) {
                // The stored location is only compared here; this method does not update it after
                // a successful response.
                OkHttpUtils.post().url(HomePagerUrl.MM_SWITCH_POSITION_CITY)
                        .params(TotalConn.setTokenMap())
                        .addParams("positionCity", EncoderUtil.setEncoder(ski))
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
        }
    }

    //搜索名门列表
    public static void searchHotMemberList(String kw, final ConnCall.DataCall dataCall){

        // Asks for page 1 with page size 999, so one request returns the matches instead of
        // paging; the keyword is encoded before sending.
        OkHttpUtils.post().url(HomePagerUrl.MM_SEARCH_HOT_MEMBER_LIST)
                .params(TotalConn.setTokenMap())
                .addParams("pageSize", "999")
                .addParams("pageNo", "1")
                .addParams("keyWord", EncoderUtil.setEncoder(kw))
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

    //搜索私信列表
    public static void searchPersonnalMemberList(String qw, final ConnCall.DataCall dataCall){

        // Uses the same fixed page 1 of 999 and encoded keyWord as searchHotMemberList, against
        // the personal member search endpoint.
        OkHttpUtils.post().url(HomePagerUrl.MM_SEARCH_PERSONNAL_MEMBER_LIST)
                .params(TotalConn.setTokenMap())
                .addParams("pageSize", "999")
                .addParams("pageNo", "1")
                .addParams("keyWord",EncoderUtil.setEncoder(qw))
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

    //搜索频道列表数据获取
    public static void channelSearchAlbumList(String wr, final ConnCall.DataCall dataCall){

        // Album search with the same fixed paging and encoded keyWord as the two member searches.
        OkHttpUtils.post().url(HomePagerUrl.MM_CHANNEL_SEARCH_ALBUM_LIST)
                .params(TotalConn.setTokenMap())
                .addParams("pageSize", "999")
                .addParams("pageNo", "1")
                .addParams("keyWord",EncoderUtil.setEncoder(wr))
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



}
