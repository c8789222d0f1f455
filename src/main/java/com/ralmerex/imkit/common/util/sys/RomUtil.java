/*
 * Tells whether the device runs MIUI or EMUI by reading a vendor system property through
 * reflection. A missing or empty property means no.
 */
package com.ralmerex.imkit.common.util.sys;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断厂商系统（MIUI、EMUI），依据各自系统版本属性是否存在。
 */
public class RomUtil {
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp(KEY_MIUI_VERSION_NAME));
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp(KEY_EMUI_VERSION));
    }

    private static String getProp(String name) {
        try {
            // SystemProperties is not public API, so its get method is looked up by reflection.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            // Any reflection failure is reported as null, which the callers treat as the property
            // being absent.
            return null;
        }
    }
}
