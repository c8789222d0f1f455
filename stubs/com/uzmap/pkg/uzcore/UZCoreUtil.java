// Stands in for the APICloud engine's core helper (com.uzmap.pkg.uzcore).
package com.uzmap.pkg.uzcore;

import android.webkit.CookieManager;

public class UZCoreUtil {

    /**
     * The cookies the web views hold for the url, or null when there are none.
     */
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
