/*
 * Decides whether the UI language is Chinese, preferring the saved app locale over the system one.
 */
package com.ch.smp.ui.utils;

import android.content.Context;

import com.ch.spim.utils.PreferenceHelper;
import com.ralmerex.SocialNetwork.library.utils.LocaleUtils;

import java.util.Locale;

/**
 * 语言判断
 */
public class LocaleUtil {

    /**
     * 是否中文：先看应用内设置的语言(APP_LOCALE)，未设置时看系统语言
     */
    public static boolean isCn(Context context) {
        String appLocale = PreferenceHelper.getInstance(context).getString("APP_LOCALE");
        Locale locale = LocaleUtils.toLocale(appLocale);
        if (locale == null) {
            locale = context.getResources().getConfiguration().locale;
        }
        // Only the language part is compared, so zh_TW or zh_HK still counts as Chinese; a null
        // locale gives false.
        return locale != null && Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }
}
