/*
 * Writes error logs through android.util.Log; String.valueOf turns a null message into the text
 * "null".
 */
package com.ralmerex.SocialNetwork.library.log;

import android.util.Log;

/**
 * 日志输出
 */
public class LogDelegate {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
