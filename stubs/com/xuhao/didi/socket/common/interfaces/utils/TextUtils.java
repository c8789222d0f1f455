// Stand-in for the OkSocket TCP client's text helper (not served by any registry).
package com.xuhao.didi.socket.common.interfaces.utils;

public class TextUtils {

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
