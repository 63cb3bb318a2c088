/*
 * Fixed endpoint addresses for the live-channel features: listing, creating and closing channels,
 * gift lists, gift giving and room head counts. Other code reads them as plain strings, and
 * nothing here sends a request.
 */
package com.ixlefen.ixlefen.call.live;

public class LiveUrl {


    public static final String MM_LIVE_LIST = "http://app.backend.example/mmapp/mm_live_channelList.do";//获取直播列表

    public static final String MM_LIVE_CREATE = "http://app.backend.example/mmapp/mm_live_create_channel.do";//创建频道

    /**
     * Same address as MM_LIVE_LIST, so both names reach one endpoint.
     */
    public static final String MM_LIVE_CHANNELLIST = "http://app.backend.example/mmapp/mm_live_channelList.do";//获取频道列表

    public static final String MM_LIVE_CLOSE = "http://app.backend.example/mmapp/mm_live_close_channel.do";//关闭频道

    public static final String MM_LIVE_GIFTLIST = "http://app.backend.example/mmapp/mm_live_giftList.do";//获取礼物信息

    public static final String MM_LIVE_GIVEGIFT = "http://app.backend.example/mmapp/mm_live_giveGift.do";//直播赠送礼物

    public static final String MM_LIVE_STATES = "http://app.backend.example/mmapp/mm_live_get_channel_stats.do";//查询直播间人数

}
