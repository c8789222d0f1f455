/*
 * Formats millisecond timestamps in the default locale and time zone, either with a given pattern
 * or as a chat-style label chosen by how far back the time lies.
 */
package com.ralmerex.imkit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class TimeUtil {

    public static String getDateTimeString(long milliseconds, String format) {
        // A new formatter is built on each call from the given pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(milliseconds));
    }

    /**
     * 消息时间显示：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "M月d日 HH:mm"，更早 "yyyy年M月d日 HH:mm"。
     * abbreviate 为 true 时（会话列表）昨天及更早的只显示日期部分。
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(milliseconds);

        // This is midnight at the start of the current local day.
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        // Yesterday is taken as exactly 24 hours before today's midnight.
        long yesterdayStart = todayStart.getTimeInMillis() - 24L * 60 * 60 * 1000;

        String time = getDateTimeString(milliseconds, "HH:mm");
        String date;
        // The checks go from newest to oldest. For example, with abbreviate false, a time at 08:05
        // yesterday yields "昨天 08:05". A time in January of this year, when it is not today or
        // yesterday, yields "1月3日 08:05".
        if (milliseconds >= todayStart.getTimeInMillis()) {
            return time;
        } else if (milliseconds >= yesterdayStart) {
            date = "昨天";
        } else if (target.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            date = getDateTimeString(milliseconds, "M月d日");
        } else {
            date = getDateTimeString(milliseconds, "yyyy年M月d日");
        }
        // A time from today has already returned as just "HH:mm", whatever abbreviate is.
        return abbreviate ? date : date + " " + time;
    }
}
