/*
 * Checks and requests runtime permissions for an activity. checkDiniedPms narrows a list to the
 * permissions not yet granted, and applyPms asks the system for them. The answer arrives in the
 * activity's onRequestPermissionsResult under the given request code.
 */
package com.ch.spim.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class MyPermissionUtil {

    /**
     * 返回尚未授予的权限
     */
    public static String[] checkDiniedPms(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // A null array yields an empty array rather than null, and denied entries keep their input
        // order.
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    public static void applyPms(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
