/*
 * Holds the screen's short side in pixels and the display density, both filled once by init, which
 * must run before dip2px.
 */
package com.ralmerex.imkit.common.util.sys;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp 换算，init 之后可用。
 */
public class ScreenUtil {
    public static int screenWidth;
    private static float density;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Taking the smaller dimension gives the same value in portrait and landscape.
        screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        density = dm.density;
    }

    public static int dip2px(float dipValue) {
        // Before init the density is 0, so the result is 0. Adding 0.5 rounds positive values to
        // the nearest pixel; for example, 1dp at density 2.75 gives 3.25, which becomes 3.
        return (int) (dipValue * density + 0.5f);
    }
}
