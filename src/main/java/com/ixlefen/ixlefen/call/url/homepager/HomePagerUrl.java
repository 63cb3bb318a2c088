package com.ixlefen.ixlefen.call.url.homepager;

/**
 * Endpoint addresses for HomePagerConn, all on one backend host under /mmapp/. The channel and
 * album endpoints keep the mmChannel*.do naming of the other channel requests;
 * MM_CHANNEL_CLASSIFY_LIST is the classify list that PayUrl.MM_CLASSIFY_LIST also reads, asked
 * here without a parentChannel, so it answers every classify.
 */
public class HomePagerUrl {

    //名门列表
    public static final String MM_HOT_MEMBER_LIST = "http://app.backend.example/mmapp/mm_hot_member_list.do";

    //名门私信号分类列表
    public static final String MM_PENSONGE_MEMBER_LIST = "http://app.backend.example/mmapp/mm_personage_member_list.do";

    //热门专辑列表
    public static final String MM_CHANNEL_HOT_ALBUM_LIST = "http://app.backend.example/mmapp/mmChannelHotAlbumList.do";

    //频道分类列表
    public static final String MM_CHANNEL_CLASSIFY_LIST = "http://app.backend.example/mmapp/mmChannelClassifysList.do";

    //名门列表换一批
    public static final String MM_SWITCH_HOT_MEMBER_LIST = "http://app.backend.example/mmapp/mm_switch_hot_member_list.do";

    //系统消息列表
    public static final String MM_GET_MESSAGE_LIST = "http://app.backend.example/mmapp/mm_get_message_list.do";

    //系统消息详情
    public static final String MM_GET_MESSAGE_INFO = "http://app.backend.example/mmapp/mm_get_message_info.do";

    //专辑详情
    public static final String MM_CHANNEL_ALBUM_INFO = "http://app.backend.example/mmapp/mmChannelAlbumInfo.do";

    //专辑订阅
    public static final String MM_CHANNEL_ALBUM_SUBSCRIBE = "http://app.backend.example/mmapp/mmChannelAlbumSubscribe.do";

    //取消订阅
    public static final String MM_CHANNEL_ALBUM_CANCEL_SUBSCRIBE = "http://app.backend.example/mmapp/mmChannelAlbumCancelSubscribe.do";

    //切换定位城市
    public static final String MM_SWITCH_POSITION_CITY = "http://app.backend.example/mmapp/mm_switch_position_city.do";

    //搜索名门
    public static final String MM_SEARCH_HOT_MEMBER_LIST = "http://app.backend.example/mmapp/mm_search_hot_member_list.do";

    //搜索私信号
    public static final String MM_SEARCH_PERSONNAL_MEMBER_LIST = "http://app.backend.example/mmapp/mm_search_personage_member_list.do";

    //搜索专辑
    public static final String MM_CHANNEL_SEARCH_ALBUM_LIST = "http://app.backend.example/mmapp/mmChannelSearchAlbumList.do";
}
