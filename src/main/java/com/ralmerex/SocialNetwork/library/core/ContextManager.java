package com.ralmerex.SocialNetwork.library.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.ch.spim.utils.Checker;
import com.ch.spim.utils.PreferenceHelper;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * App的Context管理
 */
public class ContextManager {

    /**
     * Holds the application Context of the last init call, or the passed Context when it has none;
     * init must run before any other method here, or these fields are still null.
     */
    private static ContextWrapper contextWrapper;

    /**
     * 偏好设置管理
     */
    private static PreferenceHelper helper;
    /**
     * A separate preference file from helper's, so clearData never removes stored tokens.
     */
    private static SharedPreferences accessTokenPreferences;

    /**
     * 保存用户的操作语言地区
     */
    private static Locale currLocale;

    /**
     * 初始化Context，当Activity、service创建的时候，调用此方法获得Context
     *
     * @param context context
     */
    public static void init(Context context) {
        // A later init replaces all three fields, so the most recent caller's Context wins.
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        contextWrapper = new ContextWrapper(appContext);
        helper = PreferenceHelper.getInstance(appContext);
        accessTokenPreferences =appContext.getSharedPreferences("PREFERENCE_ACCESS_TOKEN_FILE",
                Context.MODE_PRIVATE);
    }

    /**
     * 获取说须要的Context
     *
     * @return 返回Context
     */
    public static Context getApplicationContext() {
        // Returns the application Context of the Context given to init, or that Context itself
        // when it had no application Context.
        return contextWrapper.getBaseContext();
    }

    /**
     * 获取Context中的资源
     *
     * @return 返回Resources
     */
    public static Resources getResources() {
        return contextWrapper.getBaseContext().getResources();
    }

    /**
     * 更改语言
     *
     * @param locale locale
     */
    public static void changeLocale(Locale locale) {
        // An empty locale, as judged by Checker, leaves the stored value unchanged.
        if (!Checker.isEmpty(locale)) {
            // This only stores the string, e.g. Locale.US is stored as "en_US". It takes effect
            // where APP_LOCALE is read, such as the Language header built in OkhttpFactory.
            putData("APP_LOCALE", locale.toString());
        }
    }

    public static String getString(@StringRes int stringId) {
        return contextWrapper.getResources().getString(stringId);
    }

    /**
     * Returns a new Context with newLocale applied; the passed context itself is not swapped, so
     * callers must use the returned one.
     */
    public static Context wrap(Context context, Locale newLocale) {

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(newLocale);

        Context configurationContext = context.createConfigurationContext(configuration);

        return configurationContext;
    }

    /**
     * 保存对象型数据
     *
     * @param key  键
     * @param data 对象值
     */
    public static void putData(String key, Object data) {
        helper.putData(key, data);
    }

    /**
     * 保存字符型数据
     *
     * @param key  键
     * @param data 字符值
     */
    public static void putData(String key, String data) {
        helper.putData(key, data);
    }

    /**
     * 保存布尔型数据
     *
     * @param key  键
     * @param data 布尔值
     */
    public static void putData(String key, Boolean data) {
        // A primitive boolean reaches this overload by boxing, but a boxed Integer resolves to the
        // Object overload rather than the int one.
        helper.putBooleanFlag(key, data);
    }

    /**
     * 保存整型数据
     *
     * @param key  键
     * @param data 整型值
     */
    public static void putData(String key, int data) {
        helper.putData(key, data);
    }

    /**
     * 保存对象类型值（如果存在，则不保存）
     *
     * @param key     键
     * @param dataObj 对象值
     */
    public static void putDataIfAbsent(String key, Object dataObj) {
        helper.putDataIfAbsent(key, dataObj);
    }

    /**
     * 获取字符值
     *
     * @param key 键
     * @return 返回字符值
     */
    public static String optStringData(String key) {
        return helper.getString(key);
    }

    /**
     * 获取布尔型值
     *
     * @param key 键
     * @return 返回布尔值
     */
    public static boolean optBooleanData(String key) {
        return helper.getBooleanFlag(key);
    }

    /**
     * 获得整型值
     *
     * @param key 键
     * @return 返回整型值
     */
    public static int optIntData(String key) {
        return helper.getInt(key);
    }

    /**
     * 获取对象类型数据
     *
     * @param key  键
     * @param type type
     * @return 返回对象值
     */
    public static Object optObjectData(String key, Type type) {
        return helper.getData(key, type);
    }

    /**
     * 获取对象类型数据
     *
     * @param key     键
     * @param typeOfT typeOfT
     * @param <T>     <T>
     * @return 返回对象值
     */
    public static <T> T optObjectData(String key, Class<T> typeOfT) {
        return helper.getData(key, typeOfT);
    }

    /**
     * 判断key是否存在
     *
     * @param key 键
     * @return true/false
     */
    public static boolean isExist(String key) {
        return helper.isExist(key);
    }

    /**
     * 删除key
     *
     * @param key 键
     */
    public static void removeData(String key) {
        helper.remove(key);
    }

    /**
     * 清除文件中所有值
     */
    public static void clearData() {
        helper.clear();
    }

    /**
     * 保存AccessToken
     *
     * @param key   键
     * @param token 值
     */
    public static void putAccessToken(String key, String token) {
        // commit writes synchronously before returning, so a token read right after this sees the
        // new value.
        SharedPreferences.Editor editor = accessTokenPreferences.edit();
        editor.putString(key, token);
        editor.commit();
    }

    /**
     * 获取AccessToken值
     *
     * @param key 键
     * @return 值字符串
     */
    public static String getAccessToken(String key) {
        // Returns "" rather than null when no token is stored under key.
        return accessTokenPreferences.getString(key, "");
    }

    /**
     * 清除文件中所有值
     */
    public static void clearAccessToken() {
        SharedPreferences.Editor editor = accessTokenPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Finds this process's name by matching its pid against the running app processes; returns
     * null when no entry matches.
     */
    public static String getCurProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) ContextManager.getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

}
