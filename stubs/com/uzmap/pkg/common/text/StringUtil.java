// Stands in for the APICloud engine's string helper (com.uzmap.pkg.common.text).
package com.uzmap.pkg.common.text;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
