package com.ch.spim.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.StringRes;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Static holder for the context and preferences. init must run before any other method, because
 * they all dereference fields set there.
 */
public class ContextManager {

    private static Locale currLocale;
    private static ContextWrapper contextWrapper;
    private static SharedPreferences accessTokenPreferences;
    private static PreferenceHelper helper;

    /**
     * initialize application context and sharedPreferences
     * @param context context
     */
    public static void init(Context context) {
        // getApplicationContext and getResources return exactly the context passed here.
        contextWrapper = new ContextWrapper(context);
        helper = PreferenceHelper.getInstance(context);
        // Access tokens are kept in this separate file. clearAccessToken clears only this file.
        accessTokenPreferences = context.getSharedPreferences("PREFERENCE_ACCESS_TOKEN_FILE", Context.MODE_PRIVATE);
    }

    /**
     * get application context
     * @return context
     */
    public static Context getApplicationContext() {
        return contextWrapper.getBaseContext();
    }

    /**
     * get resources
     * @return localized resource
     */
    public static Resources getResources() {
        return contextWrapper.getBaseContext().getResources();
    }

    /**
     * change current locale
     * @param locale target locale
     */
    public static void changeLocale(Locale locale) {
        // Only stores the locale string under APP_LOCALE, for example "zh_CN" for
        // Locale.SIMPLIFIED_CHINESE. It does not change the current resources. A null locale is
        // ignored.
        if (!Checker.isEmpty(locale)) {
            ContextManager.putData("APP_LOCALE", locale.toString());
        }
    }

    /**
     * get localized string by string resId
     * @param stringId string resId
     * @return localized string
     */
    public static String getString(@StringRes int stringId) {
        return contextWrapper.getResources().getString(stringId);
    }

    /**
     * wrap context for setting different locale
     *
     * @param context context
     * @param newLocale target locale
     * @return target context
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Context wrap(Context context, Locale newLocale) {
        // Needs API 17 for setLocale and createConfigurationContext. Callers must use the returned
        // context, which carries the new locale.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(newLocale);
        context = context.createConfigurationContext(configuration);
        return context;
    }

    /**
     * put data into preference
     *
     * @param key
     *            key
     * @param data
     *            data
     */
    public static void putData(String key, Object data) {
        // Overloads are chosen at compile time. A value typed as Object comes here even if it is a
        // String or Boolean at runtime, while a Boolean-typed value goes to putBooleanFlag.
        helper.putData(key, data);
    }

    public static void putData(String key, String s) {
        helper.putData(key, s);
    }

    public static void putData(String key, Boolean b) {
        helper.putBooleanFlag(key, b);
    }

    public static void putData(String key, int b) {
        helper.putData(key, b);
    }

    /**
     * put data into preference if it is absent
     *
     * @param key
     *            key
     * @param data
     *            data
     */
    public static void putDataIfAbsent(String key, Object data) {
        helper.putDataIfAbsent(key, data);
    }

    /**
     * get string data
     *
     * @param key
     *            key
     * @return string data
     */
    public static String optStringData(String key) {
        return helper.getString(key);
    }

    /**
     * get boolean data
     *
     * @param key
     *            key
     * @return boolean data
     */
    public static boolean optBooleanData(String key) {
        return helper.getBooleanFlag(key);
    }

    /**
     * get int data
     *
     * @param key
     *            key
     * @return int data
     */
    public static int optIntData(String key) {
        return helper.getInt(key);
    }

    /**
     * get and instance data
     *
     * @param key
     *            key
     * @param type
     *            object type
     * @return data
     */
    public static Object optObjectData(String key, Type type) {
        return helper.getData(key, type);
    }

    /**
     * get and instance data
     *
     * @param key
     *            key
     * @param clazz
     *            class
     * @return data
     */
    public static <T> T optObjectData(String key, Class<T> clazz) {
        return helper.getData(key, clazz);
    }

    /**
     * Return the name of the current process
     *
     * @return Returns the name of the process to which the calling thread
     *         belongs, or null if the process name is unknown.
     */
    public static String getCurProcessName() {
        // Returns null when the current pid is not among the running app processes.
        int currProcessId = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) ContextManager
                .getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager
                .getRunningAppProcesses()) {
            if (processInfo.pid == currProcessId) {
                return processInfo.processName;
            }
        }

        return null;
    }

    /**
     * check is key exist
     * @param key key
     * @return boolean result, true means key exist and otherwise key not exist
     */
    public static boolean isExist(String key) {
        return helper.isExist(key);
    }

    /**
     * remove data by tag
     * @param tag tag
     */
    public static void removeData(String tag) {
        helper.remove(tag);
    }

    /**
     * clear all data
     */
    public static void clearData() {
        helper.clear();
    }

    public static void putAccessToken(String tag, String accessToken) {
        SharedPreferences.Editor editor = accessTokenPreferences.edit();
        editor.putString(tag, accessToken);
        // commit writes synchronously and blocks the calling thread until the file is written.
        editor.commit();
    }

    public static String getAccessToken(String tag) {
        // A missing token gives an empty string, never null.
        return accessTokenPreferences.getString(tag, "");
    }

    public static void clearAccessToken() {
        SharedPreferences.Editor editor = accessTokenPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
