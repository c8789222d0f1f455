/*
 * Counts the rows of the user table behind DepartUserUtils and logs the number under tag
 * "UserCounter". The two entry points differ only in their log text.
 */
package com.ch.spim.utils;

import android.util.Log;

import com.ch.spim.greendao.utils.DepartUserUtils;

/**
 * 通讯录人数统计（写入日志）
 */
public class UserCounterUtils {

    /**
     * 网络同步通讯录时，记录本地已有的人数
     */
    public static long counterUser() {
        long count = count();
        Log.i("UserCounter", "local users before sync " + count);
        return count;
    }

    /**
     * 由内置通讯录初始化后，记录写入的人数
     */
    public static long counterUserNew() {
        long count = count();
        Log.i("UserCounter", "local users after seed " + count);
        return count;
    }

    private static long count() {
        try {
            return DepartUserUtils.getInstence().getDao().queryBuilder().count();
        } catch (Exception e) {
            // Any failure in the query yields 0, so a result of 0 can mean an empty table or an
            // error.
            return 0;
        }
    }
}
