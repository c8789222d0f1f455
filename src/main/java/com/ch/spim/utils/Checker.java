/*
 * Static checks for network type, runtime permissions, empty values and emulator hardware, all
 * reading from the application context held by the imported ContextManager. checkNetwork first
 * requires the network-state permission through checkPermission. It then compares the caller's
 * flag with getNetworkStatus, whose return values line up with the four NETWORK_ constants.
 * isEmulator reads system properties by reflection through getSystemProperty.
 */
package com.ch.spim.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.ralmerex.SocialNetwork.library.core.ContextManager;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * check utils
 */
public class Checker {

    /**
     * Codes returned by getNetworkStatus; pass one of them to checkNetwork.
     */
    public static final int NETWORK_NO_CONNECTED = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * check network status
     * @param networkFlag network status
     * @return boolean
     */
    public static boolean checkNetwork(int networkFlag) {
        // A missing permission is reported as an unchecked NetworkAccessException rather than as
        // false, so callers must hold ACCESS_NETWORK_STATE or catch it.
        if (!checkPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            throw new NetworkAccessException("no network access permission, did you add permission?");
        }
        return networkFlag == getNetworkStatus();
    }

    /**
     * check permissions
     * @param permissions permissions
     * @return boolean
     */
    public static boolean checkPermission(String... permissions) {
        Context context = ContextManager.getApplicationContext();
        // Stops at the first denied permission; both a plain denial and an app-op denial count as
        // denied. With no arguments the loop is skipped and the result is true.
        for (String permission: permissions) {
            final int status = PermissionChecker.checkSelfPermission(context, permission);
            if (status == PermissionChecker.PERMISSION_DENIED
                    || status == PermissionChecker.PERMISSION_DENIED_APP_OP) {
                return false;
            }
        }
        return true;
    }

    /**
     * check that the target is empty
     * @param target target
     * @return boolean
     */
    public static boolean isEmpty(Object target) {
        if (target == null) {
            return true;
        }
        if (target instanceof String) {
            return TextUtils.isEmpty((String) target);
        }
        if (target instanceof List) {
            return ((List) target).isEmpty();
        }
        if (target instanceof Map) {
            return ((Map) target).isEmpty();
        }
        if (target instanceof Object[]) {
            return ((Object[]) target).length == 0;
        }
        if (target instanceof Set) {
            return ((Set) target).isEmpty();
        }
        // Types not listed here, including primitive arrays such as int[] and collections that are
        // neither List nor Set, are never treated as empty.
        return false;
    }

    @SuppressWarnings("all")
    private static int getNetworkStatus() {
        ConnectivityManager manager = (ConnectivityManager) ContextManager.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network maps to 0, Wi-Fi to 1, mobile to 2 and any other transport to 3,
        // matching the NETWORK_ constants.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if(info == null) {
            return 0;
        }
        switch (info.getType()){
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * network permission exception
     */
    public static class NetworkAccessException extends RuntimeException {

        public NetworkAccessException() {}

        public NetworkAccessException(String message) {
            super(message);
        }

        public NetworkAccessException(String message, Throwable cause) {
            super(message, cause);
        }

        public NetworkAccessException(Throwable cause) {
            super(cause);
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        public NetworkAccessException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(message, cause, enableSuppression, writableStackTrace);
        }
    }

    private static String getSystemProperty(String propName) throws Exception{
        Class<?> systemPropertyClazz = Class.forName("android.os.SystemProperties");
        // SystemProperties.get is static, so the class object passed as receiver is ignored; any
        // reflection failure is thrown to the caller as Exception.
        return (String)systemPropertyClazz.getMethod("get",new Class[]{String.class})
                .invoke(systemPropertyClazz,new Object[]{propName});
    }

    /**
     * check is app run on emulator
     *
     * @return true: is emulator, otherwise: not emulator
     */
    public static boolean isEmulator() {
        // Any one of the three property checks is enough to return true. A reflection failure or a
        // null property value throws, and the method falls through to false.
        try {
            String hardware = getSystemProperty("ro.hardware");
            boolean goldfish = hardware.contains("goldfish");
            String flavor = getSystemProperty("ro.kernel.qemu");
            boolean qemu = flavor.length() > 0;
            String sdk = getSystemProperty("ro.product.model");
            boolean product = sdk.equals("sdk");
            if (qemu == true || goldfish == true || product == true) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
