/*
 * Shares string key-value pairs across the process through a single instance backed by a
 * ConcurrentHashMap, so several threads can read and write it at once.
 */
package com.ch.smp.ui.htmlmutual;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面临时存储（进程内，不落盘）
 */
public class H5Cache {

    private static final H5Cache instance = new H5Cache();

    private final Map<String, String> cache = new ConcurrentHashMap<>();

    private H5Cache() {
    }

    public static H5Cache getInstance() {
        return instance;
    }

    public String getCache(String key) {
        return key == null ? null : cache.get(key);
    }

    public void setCache(String key, String value) {
        if (key == null) {
            return;
        }
        // ConcurrentHashMap rejects null values, so storing null means removing the key.
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
    }
}
