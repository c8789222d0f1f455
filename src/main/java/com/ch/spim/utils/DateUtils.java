/*
 * Converts between date-time strings and epoch milliseconds with SimpleDateFormat, using the four
 * FORMAT_TYPE patterns. Parsing returns 0 instead of throwing when a pattern does not match, and
 * callers treat 0 as failure when choosing a fallback pattern. The now methods add the offset from
 * CzyimUIKit.getDeviation() to the device clock.
 */
package com.ch.spim.utils;

import android.text.TextUtils;

import com.ralmerex.imkit.api.CzyimUIKit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static final String FORMAT_TYPE1 = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_TYPE2 = "MM-dd HH:mm:ss";

    public static final String FORMAT_TYPE3= "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String FORMAT_TYPE4= "yyyy-MM-dd HH:mm:ss,SSS";

    /**
     * Accepts both millisecond and plain second-precision text. For a string without the SSS part,
     * FORMAT_TYPE3 gives 0 and FORMAT_TYPE1 is tried next; the result is 0 when neither matches.
     */
    public static long FormatTime2Long(String timestr) {
        long timelong=0;
        try {
            timelong = FormatTime2Long(timestr, FORMAT_TYPE3);
            // the precise format yields 0 when it does not match, so try the plain one
            if (timelong == 0L) {
                timelong = FormatTime2Long(timestr, FORMAT_TYPE1);
            }
        } catch (Exception e) {
            timelong = FormatTime2Long(timestr, FORMAT_TYPE1);
        }
        return timelong;
    }

    /**
     * Reformats a full timestamp as month, day and time, dropping the year and any milliseconds;
     * empty or unparseable input is returned unchanged.
     */
    public static String yyyyMMDDHH2MMDDHH(String src){
        if(!TextUtils.isEmpty(src)) {
            try {
                long timestamp = FormatTime2Long(src);
                if (timestamp == 0L) {
                    return src;
                }
                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_TYPE2);
                String str = sdf.format(new Date(timestamp));
                return str;
            } catch (Exception e) {

            }
        }
        return src;
    }


    /**
     * A new SimpleDateFormat is built on each call, so the default locale and time zone at call
     * time apply.
     */
    public static long FormatTime2Long(String timestr,String dateformat) {
        SimpleDateFormat df = null;
        df = new SimpleDateFormat(dateformat);
        long date=0L;
        try {
            date = df.parse(timestr).getTime();
        } catch (ParseException e) {
        }
        return date;
    }

    public static String timeToFormatTime(long time,String dateformat){
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        String str = sdf.format(new Date(time));
        return str;
    }

    /**
     * Formats with FORMAT_TYPE3 first and falls back to the second-precision pattern only if that
     * throws.
     */
    public static String nowPreciseFormatTime(){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_TYPE3);
            String str = sdf.format(new Date(System.currentTimeMillis() + CzyimUIKit.getDeviation()));
            return str;
        }catch (Exception e){

        }
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_TYPE1);
        String str = sdf.format(new Date(System.currentTimeMillis() + CzyimUIKit.getDeviation()));
        return str;
    }

    public static long nowPreciseTime(){
        return System.currentTimeMillis() + CzyimUIKit.getDeviation();
    }

    public static String longToFormatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_TYPE1);
        String str = sdf.format(new Date(time));
        return str;
    }
}
