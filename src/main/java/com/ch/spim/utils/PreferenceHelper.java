/*
 * Wraps one SharedPreferences file as a process-wide instance. Strings, ints and booleans are
 * stored natively, and null removes the key. Any other object is stored as its Gson JSON string
 * and read back through getData. Every write uses commit, so it reaches disk before the call
 * returns. A key must be read the way it was written; reading a stored int through getString
 * throws ClassCastException.
 */
package com.ch.spim.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 偏好设置管理：字符、整型、布尔值直接保存，其他对象以 JSON 字符串保存
 */
public class PreferenceHelper {

    private static final String PREFERENCE_FILE = "PREFERENCE_DATA_FILE";

    private static PreferenceHelper instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private PreferenceHelper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    /**
     * The instance is keyed on the application context. A caller whose application context is a
     * different object replaces the shared instance.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PreferenceHelper(app);
        }
        return instance;
    }

    public void putData(String key, Object data) {
        if (data == null) {
            remove(key);
        } else if (data instanceof String) {
            putData(key, (String) data);
        } else if (data instanceof Integer) {
            putData(key, ((Integer) data).intValue());
        } else if (data instanceof Boolean) {
            putBooleanFlag(key, (Boolean) data);
        } else {
            preferences.edit().putString(key, gson.toJson(data)).commit();
        }
    }

    public void putData(String key, String data) {
        preferences.edit().putString(key, data).commit();
    }

    public void putData(String key, int data) {
        preferences.edit().putInt(key, data).commit();
    }

    public void putBooleanFlag(String key, Boolean flag) {
        // A null flag is stored as false.
        preferences.edit().putBoolean(key, flag != null && flag).commit();
    }

    public void putDataIfAbsent(String key, Object data) {
        // Presence is tested with contains, so a key holding an empty string counts as present and
        // is left as is.
        if (!isExist(key)) {
            putData(key, data);
        }
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public boolean getBooleanFlag(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public Object getData(String key, Type type) {
        String json = getString(key);
        // A missing key and a stored empty string both come back as null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(String key, Class<T> clazz) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // String targets get the stored text unchanged instead of having it parsed as JSON.
        if (clazz == String.class) {
            return (T) json;
        }
        return gson.fromJson(json, clazz);
    }

    public boolean isExist(String key) {
        return preferences.contains(key);
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    public void clear() {
        preferences.edit().clear().commit();
    }
}
