/*
 * Keeps per-account message state: unread counts in the "message_counts" preferences, @-me flags
 * in "message_atme", and LastMsg objects through ChCacheUtil. Every key gets
 * CzyimUIKit.getAccount() appended, so the same key under two accounts stays separate. For
 * example, key "group1" with account "u42" becomes "group1u42". Every public method is
 * synchronized on the singleton, so building a key and touching the store never interleaves with
 * another call.
 */
package com.ch.spim.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.ch.spim.MyApplication;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.service.model.LastMsg;

/**
 * 缓存工具类
 */

public class SpUtils {

    private static volatile SpUtils instance;
    //目的是保存消息总数以及各个文件夹的消息总数
    private SharedPreferences preferencesCount;
    //保存@me的消息
    private SharedPreferences preferencesAtme;

    public static SpUtils getInstance(){
        if(instance == null){
            synchronized (SpUtils.class){
                if(instance == null){
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    private SpUtils(){
        preferencesCount = MyApplication.getInstence().getSharedPreferences("message_counts", Context.MODE_PRIVATE);
        preferencesAtme = MyApplication.getInstence().getSharedPreferences("message_atme", Context.MODE_PRIVATE);
    }

    public synchronized void putCounts(String key,int counts){
        try{
            // apply writes asynchronously and returns nothing, so callers get no signal of
            // success.
            String newKey = key+ CzyimUIKit.getAccount();
            preferencesCount.edit().putInt(newKey,counts).apply();
        }catch (Exception e){

        }
    }

    public synchronized int getCounts(String key){
        String newKey = key+CzyimUIKit.getAccount();
        // Returns 0 for a key that was never stored for the current account.
        return preferencesCount.getInt(newKey, 0);
    }

    public synchronized void cleanMsgContent(String key){
        String newKey = key+CzyimUIKit.getAccount();
        // Removes only the key form that putMessageContent writes, not the "_last_" key of
        // putLastMsg. Through ChCacheUtil.remove, the key is also deleted from the "czy_spcache"
        // preferences.
        ChCacheUtil.getInstance().remove(newKey);
    }

    public synchronized void putMessageContent(String key, LastMsg messageData){
        String newKey = key+CzyimUIKit.getAccount();
        ChCacheUtil.getInstance().saveAsObject(newKey, messageData);
    }

    public synchronized LastMsg getMessageContent(String key){
        String newKey = key+CzyimUIKit.getAccount();
        // The cast throws ClassCastException if some other Serializable was stored under the same
        // composed key.
        LastMsg messageData= (LastMsg) ChCacheUtil.getInstance().getAsObject(newKey);
        return messageData;
    }

    /**
     * 保存最后一条消息
     * @param key
     * @param messageData
     */
    public synchronized void putLastMsg(String key, LastMsg messageData){
        // The "_last_" infix keeps last-message entries apart from putMessageContent entries that
        // use the same key. For example, "s1" with account "u42" becomes "s1_last_u42".
        String newKey = key+"_last_"+CzyimUIKit.getAccount();
        ChCacheUtil.getInstance().saveAsObject(newKey, messageData);
    }

    public synchronized LastMsg getLastMsg(String key){
        String newKey = key+"_last_"+CzyimUIKit.getAccount();
        LastMsg messageData= (LastMsg) ChCacheUtil.getInstance().getAsObject(newKey);
        return messageData;
    }

    /**
     * 是否有人@我
     * @param sessionId
     */
    public synchronized void setAtMe(String sessionId,boolean isatme){
        String newKey =sessionId+CzyimUIKit.getAccount();
        preferencesAtme.edit().putBoolean(newKey,isatme).apply();
    }

    public synchronized boolean getAtMe(String sessionId){
        String newKey =sessionId+CzyimUIKit.getAccount();
        // Returns false when no flag was ever set for this session and account.
        return preferencesAtme.getBoolean(newKey, false);
    }
}
