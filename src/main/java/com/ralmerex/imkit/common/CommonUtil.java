/*
 * Static helpers for emptiness checks on strings, collections, maps and arrays, null-to-blank
 * string cleanup, dash-free UUID generation and a password strength rule.
 */
package com.ralmerex.imkit.common;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    public static boolean isEmpty(Object obj) {
        // Starts as true so a null argument reports empty; any type not listed, such as an
        // Integer, reports non-empty.
        boolean empty = true;
        if (obj != null) {
            if (obj instanceof String) {
                empty = TextUtils.isEmpty((String) obj);
            }else if (obj instanceof Collection) {
                @SuppressWarnings("rawtypes")
                Collection temp = (Collection) obj;
                empty = temp == null || temp.size() <= 0;
            }else if (obj instanceof Map) {
                @SuppressWarnings("rawtypes")
                Map temp = (Map) obj;
                empty = temp.isEmpty();
            }else if (obj instanceof Object[]) {
                Object[] temp = (Object[]) obj;
                empty = temp.length <=0 ;
            }else if (obj instanceof Set) {
                @SuppressWarnings("rawtypes")
                Set temp = (Set) obj;
                empty = temp.isEmpty();
            }else{
                empty = false;
            }
        }
        return  empty;
    }

    public static String convertEmpty(String str){
        // Non-empty input is trimmed, so "  " becomes "" and null also gives "".
        if(TextUtils.isEmpty(str))
            return "";
        return str.trim();
    }

    public static String guid(){
        // Removing the four dashes of the standard UUID text leaves 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("\\-", "");
    }

    public static boolean isCheckPwd(String newPwd){
        // 密码长度8位以上
        // 数字、小写字母、大写字母、符号中至少包含三类
        if(newPwd==null){
            return false;
        }
        // Anything under 8 characters fails before any pattern is checked, whatever its mix.
        if(newPwd.length()<8){
            return false;
        }
        // Each class adds one point if at least one matching character appears: digits, lowercase,
        // uppercase, symbols; for example "abcDEF12" scores 3 and passes, while "abcdefgh" scores
        // 1 and fails.
        int passwordSafety=0;
        try{
            String regex="[0-9]+";
            Pattern p1 = Pattern.compile(regex);
            Matcher m1 = p1.matcher(newPwd);
            if(m1.find()){
                passwordSafety+=1;
            }
            regex="[a-z]+";
            Pattern p2 = Pattern.compile(regex);
            Matcher m2 = p2.matcher(newPwd);
            if(m2.find()){
                passwordSafety+=1;
            }
            regex="[A-Z]+";
            Pattern p3 = Pattern.compile(regex);
            Matcher m3 = p3.matcher(newPwd);
            if(m3.find()){
                passwordSafety+=1;
            }
            // Symbols are characters that are neither [A-Za-z0-9_] nor whitespace, so underscores
            // and spaces never count.
            regex="[^\\w\\s]+";
            Pattern p4 = Pattern.compile(regex);
            Matcher m4 = p4.matcher(newPwd);
            if(m4.find()){
                passwordSafety+=1;
            }
        }catch (Exception e){
        }
        if(passwordSafety>=3){
            return true;
        }
        return false;
    }
}
