/*
 * Builds the demo API base URLs: the test address when ServerConfig reports the TEST environment,
 * else the release address; the chat room URL appends "chatroom/".
 */
package com.ixlefen.ixlefen.config;

/**
 * 第三方服务器地址配置
 */
public class DemoServers {

    private static final String API_SERVER = "https://app.netease.im/api/";
    private static final String API_SERVER_TEST = "http://223.252.220.238:8080/api/";

    public static final String apiServer() {
        // 云信提供的DEMO服务器地址。
        return ServerConfig.testServer() ? API_SERVER_TEST : "https://app.netease.im/api/";
    }

    public static final String chatRoomAPIServer() {
        return apiServer() + "chatroom/";
    }
}
