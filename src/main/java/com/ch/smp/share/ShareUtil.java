/*
 * Stores a context and a production flag in static fields for share setup.
 */
package com.ch.smp.share;

import android.content.Context;

/**
 * 分享初始化
 */
public class ShareUtil {

    private static Context sContext;
    private static boolean sIsPro;

    /**
     * @param context context
     * @param isPro   是否生产环境
     */
    public static void init(Context context, boolean isPro) {
        // Prefers the application context, which outlives any activity, and falls back to the
        // given one if it is null.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sIsPro = isPro;
    }
}
