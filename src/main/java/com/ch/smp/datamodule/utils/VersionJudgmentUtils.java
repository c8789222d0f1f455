/*
 * Decides the build variant from the app's package name; the check is a plain substring match, so
 * "pro" anywhere in the name counts.
 */
package com.ch.smp.datamodule.utils;

import com.ralmerex.SocialNetwork.library.core.ContextManager;

/**
 * 版本判断
 */
public class VersionJudgmentUtils {

    /**
     * 包名中带 pro 的为PRO版本（请求时clientType为"2"）
     */
    public static boolean isGeneratedVersion() {
        return ContextManager.getApplicationContext().getPackageName().contains("pro");
    }
}
