package com.ixlefen.ixlefen.util;

import com.alibaba.fastjson.JSON;

/**
 * Turns a backend answer into its bean.
 */
public class JsonAnaylsis {

    public static <T> T anaylsisJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
