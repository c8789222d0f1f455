/*
 * Provides one shared cache for the whole process. Strings and Serializable objects go to an
 * ACache built from the application object, and booleans go to a private SharedPreferences file
 * named "czy_spcache". String and object calls touch only ACache, and boolean calls touch only the
 * preferences. remove and clear act on both stores, so a key is dropped whichever path wrote it.
 * The timed overloads pass saveTime straight on to ACache.
 */
package com.ch.spim.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.ch.spim.MyApplication;

import java.io.Serializable;

/**
 * 自定义的缓存工具类
 */

public class ChCacheUtil {

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly constructed object.
     */
    private static volatile ChCacheUtil instance;

    private ACache aCache;
    private SharedPreferences mSpCache;

    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two racing threads from each building an instance.
     */
    public static ChCacheUtil getInstance(){
        if(instance == null){
            synchronized (ChCacheUtil.class) {
                if(instance == null){
                    instance = new ChCacheUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Both stores are opened from the same MyApplication object, so every caller shares one ACache
     * and one preferences file.
     */
    private ChCacheUtil() {
        aCache = ACache.get(MyApplication.getInstence());
        mSpCache = MyApplication.getInstence().getSharedPreferences("czy_spcache", Context.MODE_PRIVATE);
    }

    /**
     * 保存字符串
     *
     * @param key
     * @param value
     */
    public void saveAsString(String key, String value) {
        if(aCache == null){
            instance = new ChCacheUtil();
        }
        aCache.put(key,value);
    }

    /**
     * 保存字符串，并设置缓存时间
     *
     * @param key
     * @param value
     * @param saveTime 保存时间
     */
    public void saveAsString(String key, String value, int saveTime) {
        if(aCache == null){
            instance = new ChCacheUtil();
        }
        aCache.put(key,value,saveTime);
    }

    /**
     * 读取字符串
     *
     * @param key
     * @return
     */
    public String getAsString(String key) {
        if(aCache == null){
            instance = new ChCacheUtil();
        }
        return aCache.getAsString(key);
    }

    /**
     * 保存序列化对象
     *
     * @param key
     * @param value
     */
    public void saveAsObject(String key, Serializable value) {
        if(aCache == null){
            instance = new ChCacheUtil();
        }
        aCache.put(key,value);
    }

    /**
     * 保存序列化对象
     *
     * @param key
     * @param value
     * @param saveTime
     */
    public void saveAsObject(String key, Serializable value, int saveTime) {
        if(aCache == null){
            instance = new ChCacheUtil();
        }
        aCache.put(key,value,saveTime);
    }

    /**
     * 读序列对象
     *
     * @param key
     * @return
     */
    public Object getAsObject(String key) {
        if(aCache == null){
            instance = new ChCacheUtil();
        }
        // Returns a plain Object, so callers cast it themselves. SpUtils, for example, casts the
        // result to LastMsg.
        return aCache.getAsObject(key);
    }

    /**
     * 存boolean值
     *
     * @param key
     * @param value
     * @return
     */
    public boolean saveAsBoolean(String key, boolean value) {
        if(aCache == null || mSpCache == null){
            instance = new ChCacheUtil();
        }
        // commit writes synchronously and reports whether the write succeeded, and that result is
        // passed back to the caller.
        return mSpCache.edit().putBoolean(key, value).commit();
    }

    /**
     * 取boolean值
     *
     * @param key
     * @param defaul
     * @return
     */
    public boolean getAsBoolean(String key, boolean defaul) {
        if(aCache == null || mSpCache == null){
            instance = new ChCacheUtil();
        }
        // defaul is returned when the key was never stored.
        return mSpCache.getBoolean(key, defaul);
    }

    /**
     * 移除指定数据
     *
     * @param key
     */
    public void remove(String key) {
        if(aCache == null || mSpCache == null){
            instance = new ChCacheUtil();
        }
        // The key is removed from both stores because the caller may have saved it as a string or
        // object, or as a boolean.
        aCache.remove(key);
        try{
            mSpCache.edit().remove(key).commit();
        }catch (Exception e){

        }
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        if(aCache == null || mSpCache == null){
            instance = new ChCacheUtil();
        }
        aCache.clear();
        try{
            mSpCache.edit().clear().commit();
        }catch (Exception e){

        }
    }
}
