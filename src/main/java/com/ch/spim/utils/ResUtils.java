/*
 * Converts dp to pixels and reads the screen width and string resources, all through the resources
 * of the context returned by MyApplication.getInstence().
 */
package com.ch.spim.utils;

import android.support.annotation.StringRes;

import com.ch.spim.MyApplication;

/**
 * 资源与尺寸
 */
public class ResUtils {

    public static int dp2px(int dp) {
        float density = MyApplication.getInstence().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * density + 0.5f);
    }

    public static int getWindowWidth() {
        return MyApplication.getInstence().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getSaveString(@StringRes int resId) {
        return MyApplication.getInstence().getString(resId);
    }
}
