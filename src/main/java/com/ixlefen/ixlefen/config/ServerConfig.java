/*
 * Lists the server environments, each with a one-letter tag, and reports whether ServerEnvs
 * selects TEST.
 */
package com.ixlefen.ixlefen.config;

public final class ServerConfig {

    public static boolean testServer() {
        return ServerEnvs.SERVER == ServerEnv.TEST;
    }

    public enum ServerEnv {
        TEST("t"), PRE_REL("p"), REL("r");

        String tag;

        ServerEnv(String tag) {
            this.tag = tag;
        }
    }
}
