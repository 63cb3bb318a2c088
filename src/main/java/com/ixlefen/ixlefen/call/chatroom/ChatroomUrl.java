/*
 * Holds one endpoint address, the URL for fetching live channel data.
 */
package com.ixlefen.ixlefen.call.chatroom;

public class ChatroomUrl {
    public static final String MM_LIVE_GET_CHANNEL_DATA = "http://app.backend.example/mmapp/mm_live_get_channel_data.do";
}
