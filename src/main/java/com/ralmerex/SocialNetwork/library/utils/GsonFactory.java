/*
 * Builds a new Gson on each call; nothing is cached or shared between callers.
 */
package com.ralmerex.SocialNetwork.library.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson生成：只处理带@Expose的字段，不转义html字符
 */
public class GsonFactory {

    public static Gson create() {
        // Fields without @Expose are skipped both when writing and when reading JSON.
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .disableHtmlEscaping()
                .create();
    }
}
