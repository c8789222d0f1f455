/*
 * String checks and conversions: regex tests for digits, letters, phone numbers, SMS codes,
 * e-mails, nicknames and aircraft or flight numbers, password rules built from those tests, phone
 * masking, full/half-width conversion and first-letter case changes. Each regex test compiles its
 * pattern on every call and must match the whole string.
 */
package com.ralmerex.SocialNetwork.library.utils;

import android.text.TextUtils;

import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ch.spim.utils.Checker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 匹配数字
     *
     * @param pwd
     * @return
     */
    public static boolean checkContainNO(String pwd) {
        // matches() must cover the whole string, hence .* on both sides; . does not match line
        // breaks, so a digit after a newline is not found.
        String local = ".*\\d+.*";
        Pattern pattern = Pattern.compile(local);
        Matcher matcher = pattern.matcher(pwd);
        return matcher.matches();
    }

    /**
     * 匹配英文字母
     *
     * @param pwd
     * @return
     */
    public static boolean checkContainLetter(String pwd) {
        String local = ".*[A-Za-z].*";
        Pattern pattern = Pattern.compile(local);
        Matcher matcher = pattern.matcher(pwd);
        return matcher.matches();
    }

    /**
     * 判断是否只含字母和数字
     */
    public static boolean checkSecure(String nickName) {
        // The + rejects the empty string.
        String local = "^[A-Za-z0-9]+$";
        Pattern pattern = Pattern.compile(local);
        Matcher matcher = pattern.matcher(nickName);
        return matcher.matches();
    }

    /**
     * 合法性判断
     *
     * @param
     * @return
     */
    public static boolean checkPassWord(String passWord) {
        boolean isLegal = false;
        // 1.6-16个字符，由字母、特殊字符或数字组成
        boolean isPass = !Checker.isEmpty(passWord) && passWord.length() >= 6 && passWord.length() <= 16;
        // A password of 6 to 16 characters passes if it has both a digit and a letter, or any
        // character outside A-Z, a-z and 0-9: "abc123" and "abcde!" pass, "abcdef" and "123456"
        // fail.
        if (isPass) {
            if (checkContainNO(passWord) && checkContainLetter(passWord)) {
                isLegal = true;
            } else {
                if (!checkSecure(passWord)) {
                    isLegal = true;
                }
            }
        }
        return isLegal;
    }

    public static String showPartPhone(String phone) {
        if (Checker.isEmpty(phone)) {
            throw new NullPointerException("电话号码不能为空");
        }
        if (!checkIsPhone(phone)) {
            throw new IllegalArgumentException("电话号码格式错误");
        }
        // checkIsPhone has ensured 11 digits; indexes 3 to 6 become *, so "13812345678" gives
        // "138****5678".
        char[] newChar = phone.toCharArray();
        String newPhone = "";
        for (int i = 0; i < newChar.length; i++) {
            if (i > 2 && i < 7){
                newPhone += "*";
            }else {
                newPhone += newChar[i];
            }
        }
        return newPhone;
    }

    /**
     * 检验是否是手机号
     */
    public static boolean checkIsPhone(String phone) {
        boolean isPhone = false;
        // Any 11 ASCII digits pass; unlike isMobile, the leading digits are not checked.
        if (!Checker.isEmpty(phone) && phone.length() == 11) {
            Pattern pattern = Pattern.compile("^[0-9]+$");
            Matcher matcher = pattern.matcher(phone);
            isPhone = matcher.matches();
        }
        return isPhone;
    }

    public static String getStringFromResouce(int resId) {
        return ContextManager.getResources().getString(resId);
    }

    /**
     * 检验是否是正确的短信码
     */
    public static boolean checkSmsCode(String phone) {
        boolean isPhone = false;
        // Exactly six ASCII digits.
        if (!Checker.isEmpty(phone) && phone.length() == 6) {
            Pattern pattern = Pattern.compile("^[0-9]+$");
            Matcher matcher = pattern.matcher(phone);
            isPhone = matcher.matches();
        }
        return isPhone;
    }

    /**
     * 半角转换成全角
     */
    public static String halfToFull(String src) {
        char[] charArray = src.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // Space (32) becomes the ideographic space 12288. Every other char below 127, control
            // chars included, is shifted by 65248, so 'A' (65) becomes 65313. Chars from 127 up
            // are kept.
            if (charArray[i] == 32) {
                charArray[i] = (char) 12288;
            } else if (charArray[i] < 127) {
                charArray[i] += 65248;
            }
        }
        return new String(charArray);
    }

    /**
     * 全角转成半角
     */
    public static String fullToHalf(String a) {
        char[] charArray = a.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == 12288) {
                charArray[i] = (char) 32;
                continue;
            }
            // Only 65281 to 65374 map back, to 33 to 126, so this undoes halfToFull for printable
            // ASCII.
            if (charArray[i] > 65280 && charArray[i] < 65375) {
                charArray[i] = (char) (charArray[i] - 65248);
            }
        }
        return new String(charArray);
    }

    /**
     * 判断字符串的合法性
     *
     * @param str
     * @return true 合法   false为非法 ；只允许中文、英文字母、下划线和数字。
     */
    public static boolean checkIllegalStr(String str) {
        String local = "[\\u4e00-\\u9fa5_a-zA-Z0-9_]{0,}";
        Pattern pattern = Pattern.compile(local);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
    
    //判断是否含*字段
    public static boolean checkNick(String nickName) {
        boolean isLegal = false;
        //1.合法性判断
        boolean isPass = checkIllegalStr(nickName);
        if (isPass) {
            isLegal = true;
        }
        return isLegal;
    }

    /**
     * 转小写或者大写字符首字母
     *
     * @param str
     * @param isUpperCase
     * @return
     */
    public static String changeFirstCharacterCase(String str, boolean isUpperCase) {
        char[] updateString;
        // Null or empty input is returned unchanged, and a new String is built only when the first
        // char's case actually changes; BeanUtils builds its setter and getter names with this.
        if (!TextUtils.isEmpty(str)) {
            char firstChar = str.charAt(0);
            if (isUpperCase) {
                updateString = String.valueOf(Character.toUpperCase(firstChar)).toCharArray();
            } else {
                updateString = String.valueOf(Character.toLowerCase(firstChar)).toCharArray();
            }
            if (updateString[0] != firstChar) {
                char[] chars = str.toCharArray();
                chars[0] = updateString[0];
                str = new String(chars, 0, chars.length);
            }
        }
        return str;
    }

    /**
     * 判断号码合法性
     *
     * @param phoneNum
     * @return
     */
    public static boolean isCall(String phoneNum) {
        // Any non-empty string passes; the format is not checked.
        return !Checker.isEmpty(phoneNum);
    }

    /**
     * 检测手机号
     *
     * @param str
     * @return
     */
    public static boolean isMobile(String str) {
        boolean isPhone = false;
        // Eleven digits, the first 1 and the second one of 3, 5, 7 or 8: "13812345678" passes,
        // "12812345678" fails.
        String param = "[1][3578]\\d{9}";
        isPhone = TextUtils.isEmpty(str) ? false : str.matches(param);
        return isPhone;
    }

    /**
     * 电子邮件合法性检验
     *
     * @param str
     * @return
     */
    public static boolean isEmail(String str) {
        boolean isPhone = false;
        String param = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        isPhone = TextUtils.isEmpty(param) ? false : str.matches(param);
        return isPhone;
    }

     // 匹配B1234,机号1234, B123C,机号123C等机号
    public static boolean isJihao(String onum){
        boolean isMatch = false;
        try {
            // String.matches anchors the whole input, so one alternative must fill it: "B1234",
            // "B123C" or the two prefixed forms from the comment above. Any exception yields
            // false.
            String patternStr = "^B[0-9]{4}|\\u673a\\u53f7[0-9]{4}|B[0-9]{3}[A-Z]{1}|\\u673a\\u53f7[0-9]{3}[A-Z]{1}$";
            if (!Checker.isEmpty(onum)){
                isMatch = onum.matches(patternStr);
            }
        }catch (Exception e){

        }
        return isMatch;
    }

    // 匹配4位数字字符,1234字母
    public static boolean isFourNumberFlightNo(String onum){
        boolean isMatch = false;
        try {
            // Four digits and an optional capital letter: "1234" and "1234A" pass, "123" and
            // "1234a" fail.
            String patternStr = "^[0-9]{4}[A-Z]{0,1}$";
            if (!Checker.isEmpty(onum)){
                isMatch = onum.matches(patternStr);
            }
        }catch (Exception e){

        }
        return isMatch;
    }
}
