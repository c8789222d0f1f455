/*
 * Parses language, country and variant from a string separated by underscores or hyphens.
 */
package com.ralmerex.SocialNetwork.library.utils;

import java.util.Locale;

/**
 * 语言地区工具
 */
public class LocaleUtils {

    /**
     * 由Locale.toString()的形式（如"zh_CN"、"en"）转回Locale；空串返回null
     */
    public static Locale toLocale(String str) {
        if (str == null || str.trim().length() == 0) {
            return null;
        }
        // Splitting at most three ways keeps extra underscores in the variant: "en-US" gives
        // ("en", "US"), and "a_b_c_d" gives the variant "c_d".
        String[] parts = str.trim().replace('-', '_').split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }
}
