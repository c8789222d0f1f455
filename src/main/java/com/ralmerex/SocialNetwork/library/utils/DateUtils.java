/*
 * Converts between epoch milliseconds and formatted date strings with SimpleDateFormat in the
 * default time zone.
 */
package com.ralmerex.SocialNetwork.library.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static final String PATTERN_BASE_DATA = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_YYYYMMDD = "yyyy-MM-dd";
    /**
     * hh is the 12-hour clock with no AM/PM marker and the separator is '-', so 14:05 formats as
     * "02-05"; PATTERN_FULL behaves the same way.
     */
    public static final String PATTERN_HHMM = "hh-mm";
    public static final String PATTERN_FULL = "yyyy-MM-dd hh-mm-ss";
    public static String fromLongToString(long mills, String pattern) {
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe.
        DateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(fromLongToDate(mills));
    }

    public static Date fromLongToDate(long l) {
        return new Date(l);
    }

    public static long fromStringToLong(String str, String pattern) {
        DateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // Stays 0 when parsing fails, which is the same value as the epoch itself.
        long time = 0;
        try {
            Date date = simpleDateFormat.parse(str);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
