/*
 * Device and app helpers: version name and code, a random serial number, a persisted device id,
 * phone model, a path under external storage, a UUID, URL query parsing and the soft keyboard. The
 * version helpers first read values stored through ContextManager under the Constant keys, and ask
 * PackageManager only when those are empty or not positive.
 */
package com.ralmerex.SocialNetwork.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.PreferenceHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Utils {

   
    /**
     * 获取版本号名字字符串
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // A stored name wins. Otherwise PackageManager is asked, and "" is returned if the package
        // isn't found.
        String versionName= ContextManager.optStringData(Constant.APP_VERSION_NAME);
        if (Checker.isEmpty(versionName)){
            versionName="";
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return versionName;
    }

    /**
     * 获取版本号，失败返回-1
     *
     * @param context
     * @return
     */
    public static int getAppVersion(Context context) {
       int appVersion =ContextManager.optIntData(Constant.APP_VERSION_CODE);

            // A stored code of 0 or less triggers the lookup, and -1 stays if it fails. A context
            // that Checker reports empty is replaced by the application context.
            if (appVersion<=0){
                appVersion = -1;
                try {
                    if (Checker.isEmpty(context)) {
                        context = ContextManager.getApplicationContext();
                    }
                    PackageInfo pi = context.getPackageManager().getPackageInfo(
                            context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                    appVersion = pi.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        return appVersion;
    }

    /**
     * 生成流水号
     */
    public static String genRandomNo() {
        // Current millis followed by an unpadded random 0–999, so 1700000000000 plus 42 gives
        // "170000000000042". The length varies.
        StringBuilder sb = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        int n = new Random().nextInt(1000);
        sb.append(n);
        return sb.toString();
    }

    /**
     * 获取设备唯一码
     * @param pContext
     * @return
     */
    public static String getIMEI(Context pContext) {
        // The id cached under "device_id" wins. Otherwise TelephonyManager.getDeviceId is tried,
        // and if it is empty or throws (for example without phone-state permission), a random UUID
        // of 32 hex digits is used. Whichever is chosen is stored, so later calls return it until
        // the preference is cleared.
        String deviceId = PreferenceHelper.getInstance(pContext).getData("device_id", String.class);

        if(TextUtils.isEmpty(deviceId)){
            try {
                TelephonyManager tm = (TelephonyManager) pContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    PreferenceHelper.getInstance(pContext).putData("device_id", deviceId);
                } else {
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                    PreferenceHelper.getInstance(pContext).putData("device_id", deviceId);
                }
            }catch (Exception e){
                deviceId = UUID.randomUUID().toString().replace("-", "");
                PreferenceHelper.getInstance(pContext).putData("device_id", deviceId);
            }
        }

        return deviceId;
    }


    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getPhoneModel() {
        // Falls back to "Unknown" when Build.MODEL is empty.
        return Checker.isEmpty(Build.MODEL) ? "Unknown" : Build.MODEL;
    }


    /**
     * 获取设备内部存储下的文件绝对路径
     *
     * @param fileName
     * @return
     */
    public static String getFileByName(String fileName) {
        // Appends the name to the external storage root, adding a separator only if missing:
        // "/storage/emulated/0" and "a.txt" give "/storage/emulated/0/a.txt". Returns null when
        // that storage isn't emulated, and throws for an empty name.
        if (!Checker.isEmpty(fileName)) {
            String internalPath = null;
            if (Environment.isExternalStorageEmulated()) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                StringBuffer buffer = new StringBuffer(path);
                if (!path.endsWith(File.separator)) {
                    buffer.append(File.separator);
                }
                buffer.append(fileName);
                internalPath = buffer.toString();
            }
            return internalPath;
        }
        throw new IllegalArgumentException("file name must not be null");

    }

    /**
     * 获取唯一uuid
     *
     * @return
     */
    public static String getUuid() {
        String uuid = "";
        try {
            // Dashes are removed, so the result is 32 hex chars; "" is returned if generation
            // throws.
            uuid = UUID.randomUUID().toString().replace("-", "");
        } catch (Exception e) {

        }
        return uuid;
    }

    /**
     * 从url中解析请求参数
     *
     * @param strURL 输入的URL
     * @return 请求参数键值对
     */
    public static Map<String, String> getUrlParam(String strURL) {
        Map<String, String> mapRequest = new HashMap<>();
        try {
            // Only the text between the first and second '?' is read. Pairs without '=' or with an
            // empty value are skipped, later keys overwrite earlier ones, nothing is URL-decoded,
            // and a value is cut at its next '='. For example, "h/p?a=1&b=&c&a=2" gives {a=2}. An
            // exception returns what was parsed so far.
            if (!Checker.isEmpty(strURL) && strURL.contains("?")) {
                String[] arrSplit = strURL.trim().split("[?]");
                if (arrSplit.length > 1) {
                    if (!Checker.isEmpty(arrSplit[1])) {
                        String[] paramSplit = arrSplit[1].split("&");
                        for (String splitItem : paramSplit) {
                            String[] arrSplitEqual = splitItem.split("=");
                            if (arrSplitEqual.length > 1 && !Checker.isEmpty(arrSplitEqual[1])) {
                                //正确解析
                                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
        return mapRequest;
    }

    // 安全控制软键盘
    public static void showSoftInput(View v, boolean isShow) {
        // Uses the application context's InputMethodManager: showing uses SHOW_FORCED, hiding uses
        // the view's window token. Any exception, such as a null view when hiding, is swallowed.
        try {
            InputMethodManager imm = (InputMethodManager) ContextManager
                    .getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (isShow) {
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            } else {
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        0);
            }
        } catch (Exception e) {

        }

    }

}
