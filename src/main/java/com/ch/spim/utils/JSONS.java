/*
 * Converts objects to and from JSON through one shared default Gson.
 */
package com.ch.spim.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 转换（Gson，字段名即 JSON 键名）
 */
public class JSONS {

    private static final Gson GSON = new Gson();

    public static String parseJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * The Type overload serves generic targets such as a TypeToken type, and the caller casts the
     * returned Object.
     */
    public static Object parseObject(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
