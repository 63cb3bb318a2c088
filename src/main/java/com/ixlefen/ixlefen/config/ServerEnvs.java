/*
 * Holds the constant that every testServer() check reads to choose the environment.
 */
package com.ixlefen.ixlefen.config;

final class ServerEnvs {
    // 在这里配置DEMO的环境
    final static ServerConfig.ServerEnv SERVER = ServerConfig.ServerEnv.REL;
}
