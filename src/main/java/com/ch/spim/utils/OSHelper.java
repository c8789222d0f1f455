/*
 * Detects Flyme 6 or later by finding "flyme" in Build.DISPLAY and reading the first number in it.
 */
package com.ch.spim.utils;

import android.os.Build;

/**
 * 系统识别
 */
public class OSHelper {

    /**
     * 魅族 Flyme 6 及以上
     */
    public static boolean isFlyme6() {
        String display = Build.DISPLAY;
        if (display == null || !display.toLowerCase().contains("flyme")) {
            return false;
        }
        // Every character other than digits and dots becomes a space. So "Flyme 7.2.0A" trims to
        // "7.2.0", splits to major "7", and returns true.
        String digits = display.replaceAll("[^0-9.]", " ").trim();
        if (digits.isEmpty()) {
            return false;
        }
        try {
            String major = digits.split("[ .]+")[0];
            return Integer.parseInt(major) >= 6;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
