/*
 * Builds a Context whose resources use a saved language, turning the language string into a Locale
 * through LocaleUtils.
 */
package com.ralmerex.SocialNetwork.library.core.base;

import android.content.Context;
import android.content.res.Configuration;

import com.ralmerex.SocialNetwork.library.utils.LocaleUtils;

import java.util.Locale;

/**
 * 语言管理
 */
public class LanguageManager {

    /**
     * 按保存的语言（如"zh_CN"、"en_US"）生成Context；未保存时沿用原Context
     *
     * @param context context
     * @param language 语言，可为空
     * @return 带语言配置的Context
     */
    public static Context attachBaseContext(Context context, String language) {
        if (context == null || language == null || language.length() == 0) {
            return context;
        }
        // A blank string such as "  " passes the length check but gives a null Locale here, so the
        // original context is returned.
        Locale locale = LocaleUtils.toLocale(language);
        if (locale == null) {
            return context;
        }
        // The current configuration is copied so that only the locale changes.
        // createConfigurationContext returns a new Context and leaves the given one untouched.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
