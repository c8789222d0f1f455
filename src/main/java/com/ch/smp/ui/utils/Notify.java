/*
 * Thin wrappers around Android Toast. The centre and top variants set gravity and always use the
 * short duration. The showToast variants check for a null context and default to the long
 * duration.
 */
package com.ch.smp.ui.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ch.spim.utils.Checker;

/**
 * @description 温馨提示组件
 */
public class Notify {

    public static void showCenterToast(Context context, String messageStr) {
        Toast mToast = Toast.makeText(context, messageStr, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void showCenterToast(Context context, int messageStr) {
        // Only this centred overload falls back to the application context when the given context
        // is empty.
        Toast mToast = Toast.makeText((Checker.isEmpty(context) ? ContextManager.getApplicationContext() : context), messageStr, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void showTopToast(Context context, String messageStr) {
        Toast mToast = Toast.makeText(context, messageStr, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.TOP, 0, 0);
        mToast.show();
    }

    public static void showTopToast(Context context, int messageStr) {
        Toast mToast = Toast.makeText(context, messageStr, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.TOP, 0, 0);
        mToast.show();
    }

    public static void showToast(Context context, String msgString, int duration) {
        if (context != null) {
            Toast.makeText(context, msgString, duration).show();
        }
    }

    public static void showToast(Context context, int msgStringId) {
        if (context != null) {
            // The string is resolved from the caller's context before being shown with the long
            // duration.
            showToast(context, context.getString(msgStringId), Toast.LENGTH_LONG);
        }
    }

    public static void showToast(Context context, String msgString) {
        // Null or empty messages are skipped, so no blank toast appears.
        if (context != null && !Checker.isEmpty(msgString)) {
            showToast(context, msgString, Toast.LENGTH_LONG);
        }
    }

}
