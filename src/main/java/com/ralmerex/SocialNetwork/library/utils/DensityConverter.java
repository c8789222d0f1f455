/*
 * Converts dp to pixels and reads the screen width, both from the resources returned by
 * ContextManager.getResources().
 */
package com.ralmerex.SocialNetwork.library.utils;

import android.util.DisplayMetrics;

import com.ralmerex.SocialNetwork.library.core.ContextManager;

/**
 * 尺寸换算
 */
public class DensityConverter {

    /**
     * dp转px
     */
    public static int dp2px(int dp) {
        DisplayMetrics metrics = ContextManager.getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which gives 5.
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getWindowWidth() {
        return ContextManager.getResources().getDisplayMetrics().widthPixels;
    }
}
