/*
 * Shared static helpers for the UI: a touch handler that empties a clearable text field, a
 * greeting picked by hour of day, phone masking, parsing and reformatting of date strings,
 * conversion of Chinese text to toneless pinyin, a password strength rule, launching the package
 * installer for a downloaded file, and post-login cache refresh. The methods keep no state and do
 * not call one another. The date parsers and the pinyin converter return an empty string when
 * input is empty or cannot be parsed, instead of throwing.
 */
package com.ch.smp.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;

import com.ch.smp.R;
import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.ui.discover.datamanager.DiscoverCacheData;
import com.ch.smp.ui.view.ClearEditText;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class CommonUtils {

    /**
     * 清除输入框内容
     */
    public static void EliminateFillInContent(final ClearEditText view) {
        // The listener is attached to the same field it clears, so the right-hand hit area is
        // measured on that field's own width and padding.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of the compound drawables is the right-hand drawable, so a touch clears
                // the field only when that drawable is present and x lies between the start of the
                // total right padding, which includes the drawable, and the inner edge of the
                // plain right padding.
                if (view.getCompoundDrawables()[2] != null) {
                    boolean tounched = event.getX() > (view.getWidth() - view.getTotalPaddingRight()) &&
                            (event.getX() < ((view.getWidth() - view.getPaddingRight())));
                    if (tounched) {
                        view.setText("");
                    }
                }
                // Returning false leaves the touch unconsumed, so the field still handles it
                // normally, such as focusing or placing the cursor.
                return false;
            }
        });
    }

    // 获取时间问好
    public static String getDateSx() {
        // Uses the device's current local hour: 6–7, 8–10, 11–12 and 13–17 each pick their own
        // string, and every other hour (18 through 5) falls to the last branch.
        Calendar cal = Calendar.getInstance();
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        if (hourOfDay >= 6 && hourOfDay < 8) {
            return StringUtils.getStringFromResouce(R.string.zs_hello_zs);
        } else if (hourOfDay >= 8 && hourOfDay < 11) {
            return StringUtils.getStringFromResouce(R.string.zs_hello_sw);
        } else if (hourOfDay >= 11 && hourOfDay < 13) {
            return StringUtils.getStringFromResouce(R.string.zs_hello_zw);
        } else if (hourOfDay >= 13 && hourOfDay < 18) {
            return StringUtils.getStringFromResouce(R.string.zs_hello_xw);
        } else {
            return StringUtils.getStringFromResouce(R.string.zs_hello_ws);
        }
    }

    /**
     * @description 格式化手机号
     */
    public static String specialTelphone(String oldTelphone) {
        // Null or empty input gives an empty string, and any length other than 11 gives a fixed
        // mask. Otherwise indices 3 to 6 are starred, so "12345678901" becomes "123****8901".
        if (Checker.isEmpty(oldTelphone)) return "";
        StringBuilder sb = new StringBuilder();
        if (oldTelphone.length() != 11)
            return "****";
        for (int i = 0; i < 11; i++) {
            if (i >= 3 && i <= 6) {
                sb.append("*");
            } else {
                sb.append(oldTelphone.charAt(i));
            }
        }
        return sb.toString();
    }


    /**
     * 格式化日期  **月**日  星期**
     */
    public static String formatMonthDayWeek(String srcDate) {
        // Expects "yyyy-MM-dd". A parse failure is swallowed by the catch, so the method returns
        // the empty string.
        String formatDate = "";
        if (Checker.isEmpty(srcDate))
            return formatDate;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sf.parse(srcDate);
            // "%tm" gives a two-digit month such as "03", and the leading zero is stripped for
            // display. "%te" gives the day of month without padding, so day 5 prints as "5".
            String month = String.format("%tm", date);
            if (month != null && month.startsWith("0")) {
                month = month.replace("0", "");
            }
            String day = String.format("%te", date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date.getTime());
            String week = "";
            // Calendar.DAY_OF_WEEK counts 1 for Sunday through 7 for Saturday, which is why case 1
            // maps to Sunday.
            int cweek = calendar.get(Calendar.DAY_OF_WEEK);
            switch (cweek) {
                case 1:
                    week = "周日";
                    break;
                case 2:
                    week = "周一";
                    break;
                case 3:
                    week = "周二";
                    break;
                case 4:
                    week = "周三";
                    break;
                case 5:
                    week = "周四";
                    break;
                case 6:
                    week = "周五";
                    break;
                case 7:
                    week = "周六";
                    break;
            }
            // Two spaces separate the day from the weekday label.
            formatDate = month + "月" + day + "日" + "  " + week;
        } catch (Exception ex) {

        }
        return formatDate;
    }

    /**
     * 格式化日期  **月**日
     */
    public static String formatMonthDay(String srcDate) {
        // Same parsing and month and day handling as formatMonthDayWeek, without the weekday.
        // Empty or unparsable input gives "".
        String formatDate = "";
        if (Checker.isEmpty(srcDate))
            return formatDate;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sf.parse(srcDate);
            String month = String.format("%tm", date);
            if (month != null && month.startsWith("0")) {
                month = month.replace("0", "");
            }
            String day = String.format("%te", date);
            formatDate = month + "月" + day + "日";
        } catch (Exception ex) {

        }
        return formatDate;
    }

    /**
     * 格式化时间  时：分
     */
    public static String formateHourMinute(String srcDate) {
        String formatDate = "";
        if (Checker.isEmpty(srcDate))
            return formatDate;
        // The input must include a time in "yyyy-MM-dd HH:mm" form. A bare date fails to parse and
        // gives "".
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sf.parse(srcDate);
            // "%tR" prints a 24-hour time with a zero-padded hour, for example 09:05.
            formatDate = String.format("%tR", date);
        } catch (Exception ex) {

        }
        return formatDate;
    }

    /**
     * 格式化时间  时：分
     */
    public static String formateHourMinute(Date date) {
        String formatDate = "";
        if (null == date)
            return formatDate;
        try {
            // "H:mm" does not pad the hour, so this overload prints 9:05 where the String overload
            // prints 09:05.
            SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm");
            formatDate = dateFormat.format(date);
        } catch (Exception ex) {
        }
        return formatDate;
    }


    /**
     * 汉字转换为拼音
     */
    public static String getHanyupinyin(String chineseLanguage) {
        if (Checker.isEmpty(chineseLanguage)) return "";
        // The input is trimmed first, then converted one char at a time. Only chars in the basic
        // CJK range are replaced by their first listed reading, and all other chars pass through
        // unchanged.
        char[] cl_chars = chineseLanguage.trim().toCharArray();
        String hanyupinyin = "";
        try {
            // 转换格式
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            // 转换为小写
            defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            // 不带声调
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            // 将"ü"显示为"v"
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

            // 遍历汉字转换为拼音
            for (int i = 0; i < cl_chars.length; i++) {
                // 如果是中文汉字
                if (String.valueOf(cl_chars[i]).matches("[\u4e00-\u9fa5]+")) {
                    // 把汉字转换为拼音
                    hanyupinyin += PinyinHelper.toHanyuPinyinStringArray(cl_chars[i], defaultFormat)[0];
                } else {
                    // Digits, Latin letters, punctuation and spaces inside the string are copied
                    // as they are.
                    hanyupinyin += cl_chars[i];
                }
            }
        } catch (Exception e) {
            // Any failure clears the whole result rather than returning a partial conversion.
            hanyupinyin = "";
        }
        return hanyupinyin;
    }

    /**
     * @description 密码校验
     */
    public static boolean isCheckPwd(String newPwd) {
        // A password passes only if it is non-null, at least 8 chars long, and contains at least
        // three of four classes: digit, lowercase, uppercase, and a char that is neither a word
        // char nor whitespace.
        boolean result = false;
        if (newPwd == null)
            return result;
        if (newPwd.length() < 8)
            return result;
        int level = 0;
        try {
            // 数字
            Pattern p1 = Pattern.compile("[0-9]+");
            Matcher m1 = p1.matcher(newPwd);
            if (m1.find()) {
                level++;
            }
            // 小写字母
            Pattern p2 = Pattern.compile("[a-z]+");
            Matcher m2 = p2.matcher(newPwd);
            if (m2.find()) {
                level++;
            }
            // 大写字母
            Pattern p3 = Pattern.compile("[A-Z]+");
            Matcher m3 = p3.matcher(newPwd);
            if (m3.find()) {
                level++;
            }
            // 特殊符号
            Pattern p4 = Pattern.compile("[^\\w\\s]+");
            Matcher m4 = p4.matcher(newPwd);
            if (m4.find()) {
                level++;
            }
        } catch (Exception ex) {

        }
        // For example, "abcdefg1" scores 2 (lowercase and digit) and fails, while "Abcdefg1"
        // scores 3 and passes.
        if (level >= 3)
            result = true;
        return result;
    }

    public static void installApk(Context context, String apkSavedPath) {

        // NEW_TASK lets this start from a non-Activity context.
        File file = new File(apkSavedPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 与AndroidManifest.xml的provider中authorities配置一致
            Uri contentUri = FileProvider.getUriForFile(context,
                    "com.ch.smp.FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        // The installer is launched only if some activity resolves the intent. Otherwise nothing
        // happens and no error is reported.
        if (context.getPackageManager()
                .queryIntentActivities(intent, 0).size() > 0) {
            context.startActivity(intent);
        }

    }

    /**
     * The user key is updated first, and only then are the caches initialised and refreshed.
     */
    public static void handleLoginSuccess() {
        DiscoverCacheData.getInstance().updateUserKey();
        DiscoverCacheData.getInstance().initCacheNormal();
        DiscoverCacheData.getInstance().updateAllCache();
    }

    public static boolean isNeedSafeIdentify(BaseUserInfo user) {
        // The user must be non-null. The result is true only when the device-check flag is exactly
        // "1" and the bound flag is exactly "0".
        return "1".equals(user.getDeviceCheckEnable()) && "0".equals(user.getIsDevBound());
    }

}
