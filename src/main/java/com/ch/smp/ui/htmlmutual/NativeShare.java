/*
 * Bridges web pages to native Android features: locale and user info, app and device identifiers,
 * key-value storage, opening files, camera capture, PDA scanner broadcasts, log saving and
 * Bluetooth printing. Methods ending in _sync return a ModuleResult to the page at once; the
 * others reply later through the UZModuleContext they were given. Some keep that context in a
 * field so later events can answer: mUZModule for the camera and mUZPDAModule for the scanner. The
 * camera path runs from openNativeCamera through getPath to onActivityResult, with the shared path
 * field carrying the file between them. Printing needs connectPrinter first, since the print
 * methods do nothing until bluetoothPrint exists.
 */
package com.ch.smp.ui.htmlmutual;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;
import com.ch.smp.bp.BluetoothPrint;
import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.datamodule.utils.VersionJudgmentUtils;
import com.ch.smp.ui.utils.FileLogger;
import com.ch.smp.ui.utils.Notify;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.digest.ParamDigest;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.LocaleUtils;
import com.ch.spim.utils.PreferenceHelper;
import com.ralmerex.SocialNetwork.library.utils.Utils;
import com.google.gson.Gson;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeShare extends UZModule {

    /**
     * Set by the connection listener and cleared by disconnectPrinter; while true, connectPrinter
     * reports success without reconnecting.
     */
    private boolean isConnected;
    /**
     * Created by connectPrinter and kept after disconnect; the print methods do nothing while it
     * is null.
     */
    private BluetoothPrint bluetoothPrint;

    public final static String INIT_MESSAGE_KEY = "initMessage";

    public final static String PUSH_MESSAGE_KEY = "pushMessage";
    /**
     * A broadcast with this action carries its code in the "value" extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    /**
     * A broadcast with this action carries its code in the "scannerdata" extra.
     */
    private static final String SCANACTION = "com.android.server.scannerservice.broadcast";
    private Disposable disposable;
    /**
     * Absolute path of the file made for the latest camera capture; onActivityResult reports it to
     * the page.
     */
    private String path;

    private Disposable mFaceLoginDisposable;
    private UZModuleContext mUZFaceLoginModule;

    public NativeShare(UZWebView webView) {
        super(webView);
    }

    /**
     * 获取当前平台设置语言
     */
    public ModuleResult jsmethod_getLanguage_sync(UZModuleContext moduleContext) throws JSONException {
        // A missing or empty stored locale counts as Simplified Chinese, and every other locale
        // gives "English", so only two language labels are ever returned.
        String locale = PreferenceHelper.getInstance(getContext()).getString("APP_LOCALE");
        String language = "";
        if (TextUtils.isEmpty(locale) || LocaleUtils.toLocale(locale).equals(Locale.SIMPLIFIED_CHINESE)) {
            language = "简体中文";
        } else {
            language = "English";
        }
        ModuleResult moduleResult = new ModuleResult(language);
        return moduleResult;
    }

    /**
     * 获取当前用户信息
     *
     * @return
     * @throws JSONException
     */
    public ModuleResult jsmethod_getUserInfo_sync(UZModuleContext moduleContext) throws JSONException {
        // When no user is logged in, the page gets a null result rather than an empty JSON string.
        String result = null;
        ModuleResult moduleResult;
        if (UserManager.getInstance().isLogin()) {
            BaseUserInfo baseUserInfo = UserManager.getInstance().getUser();
            // These fields are written onto the object from UserManager before Gson serializes it,
            // so they appear in the JSON. The version code is the same literal "208" that
            // getAPPVersion returns, and verFlag is "1" for a generated version and "0" otherwise.
            baseUserInfo.setVERSION_CODE(String.valueOf(208));
            baseUserInfo.setVerFlag(VersionJudgmentUtils.isGeneratedVersion()?"1":"0");

            result = new Gson().toJson(baseUserInfo);
            moduleResult = new ModuleResult(result);
        } else {
            moduleResult = null;
        }
        return moduleResult;
    }


    public void jsmethod_skipIM(UZModuleContext moduleContext) throws JSONException {

    }

    public void jsmethod_skipIM2(UZModuleContext moduleContext) throws JSONException {

    }

    public void jsmethod_getContacts(UZModuleContext moduleContext) throws JSONException {

    }

    public ModuleResult jsmethod_getSMPRootPath_sync(UZModuleContext moduleContext) throws JSONException {
        File filesDir = moduleContext.getContext().getFilesDir();
        File file = new File(filesDir.getParentFile(), "widget");
        String path = file.getAbsolutePath();
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        return new ModuleResult(path);
    }

    public void jsmethod_manageContacts(UZModuleContext moduleContext) {

    }

    public void jsmethod_setScreenOrientation(UZModuleContext moduleContext) {

    }

    /**
     * When serialize is true, the value comes from PreferenceHelper; when it is false or missing,
     * it comes from H5Cache. The two stores are separate, so a value must be read with the same
     * serialize flag used to write it.
     */
    public ModuleResult jsmethod_getLocalStorageValue_sync(UZModuleContext moduleContext) {
        boolean serialize = moduleContext.optBoolean("serialize", false);
        ModuleResult moduleResult;
        if (serialize) {
            String str = PreferenceHelper.getInstance(getContext()).getString(moduleContext.optString("key"));
            moduleResult = new ModuleResult(str);
        } else {
            String str = H5Cache.getInstance().getCache(moduleContext.optString("key"));
            moduleResult = new ModuleResult(str);
        }
        return moduleResult;
    }

    /**
     * Same serialize routing as the getter; optString turns a missing key or value into an empty
     * string.
     */
    public void jsmethod_setLocalStorageValue_sync(UZModuleContext moduleContext) {
        boolean serialize = moduleContext.optBoolean("serialize", false);
        if (serialize) {
            PreferenceHelper.getInstance(moduleContext.getContext()).putData(moduleContext.optString("key"), moduleContext.optString("value"));
        } else {
            H5Cache.getInstance().setCache(moduleContext.optString("key"), moduleContext.optString("value"));
        }
    }

    public void jsmethod_gio_setpagevariable(UZModuleContext moduleContext) {
    }


    /**
     * 调用系统应用打开文件
     *
     * @param moduleContext
     */
    public void jsmethod_showDocumentController(UZModuleContext moduleContext) {
        // If the file does not exist, the method returns without a reply or toast.
        String url = moduleContext.optString("url");
        File file = new File(url);

        if (!file.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The authority string must match a FileProvider declared in the app manifest, or
        // getUriForFile throws and the catch below shows the toast.
        intent.setData(FileProvider.getUriForFile(mContext, "com.ch.smp.FileProvider", file));
        // The read grant lets the receiving app open the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Activities are checked before startActivity, so when none can handle the file the
            // user sees a toast instead of an ActivityNotFoundException.
            List<ResolveInfo> arrayList = moduleContext.getContext().getPackageManager().queryIntentActivities(intent, 65536);
            if (Checker.isEmpty(arrayList)) {
                Notify.showToast(mContext, "无应用程序能打开此文件");
                return;
            }
            startActivity(intent);
        } catch (Exception ex) {
            Notify.showToast(mContext, "无应用程序能打开此文件");
        }
    }

    /**
     * Sends the page's whole argument object and the resolved path as a broadcast with the
     * viewer's action; only receivers registered for that action react, and the page gets no
     * reply.
     */
    public void jsmethod_showHtmlDialog(UZModuleContext moduleContext) {
        JSONObject web_data = moduleContext.get();
        String url = web_data.optString("url");
        String realPath = getRealPath(url);
        Intent intent = new Intent(MuPDFActivity.JS_METHOD_SHOW_HTML_DIALOG);
        intent.putExtra("web_data", web_data.toString());
        intent.putExtra("realPath", realPath);
        this.mContext.sendBroadcast(intent);
    }

    private String getRealPath(String url) {
        if (url.startsWith("SMP://")) {
            File filesDir = getContext().getFilesDir();
            File file = new File(filesDir.getParentFile(), "widget");
            url = url.replace("SMP://", file.getAbsolutePath() + "/");
        }
        return url;
    }

    /**
     * 打开Native相机
     *
     * @param moduleContext
     */
    private UZModuleContext mUZModule;

    /**
     * Stores the caller in mUZModule so onActivityResult can reply. The page hears back only if
     * the file is created and the camera returns RESULT_OK.
     */
    public void jsmethod_openNativeCamera(UZModuleContext moduleContext) {
        mUZModule = moduleContext;
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        File path = this.getPath();
        if (!Checker.isEmpty(path)) {
            boolean isCreate = false;
            try {
                // createNewFile returns false if the file already exists; in that case, or if it
                // throws, the camera is not started and the page gets no reply.
                isCreate = path.createNewFile();
            } catch (IOException e) {
                // nothing to do
            }
            if (isCreate) {
                this.path = path.getAbsolutePath();
                // "output" is the MediaStore.EXTRA_OUTPUT key, so the camera writes the full image
                // into this file through the content URI.
                intent.putExtra("output", FileProvider.getUriForFile(mContext, "com.ch.smp.FileProvider", path));
                // Request code 0x65 is the value onActivityResult checks before replying.
                this.startActivityForResult(intent, 0x65);
            }
        }
    }

    /**
     * 注册PDA扫码回调
     */
    private BroadcastReceiver scanReceiver = null;
    /**
     * Receives every scan result; each register call replaces it with the newest caller.
     */
    private UZModuleContext mUZPDAModule;

    public void jsmethod_registerPDAReceiver(final UZModuleContext moduleContext) {
        // Unregistering first keeps at most one receiver registered, so repeated register calls do
        // not deliver each scan more than once.
        jsmethod_unregisterPDAReceiver(moduleContext);
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent.getAction() != null) {
                        if (intent.getAction().equals(SCANACTION)) {
                            JSONObject jo = new JSONObject();
                            // The code is trimmed before sending. If the extra is missing, trim
                            // throws, the catch below logs it, and that scan is dropped.
                            String code = intent.getStringExtra("scannerdata").trim();
                            jo.put("pdacode", code);
                            if (mUZPDAModule != null) {
                                mUZPDAModule.success(jo, false);
                            }
                        } else if (intent.getAction().equals(RES_ACTION)) {
                            String code = intent.getStringExtra("value").trim();
                            JSONObject jo = new JSONObject();
                            jo.put("pdacode", code);
                            if (mUZPDAModule != null) {
                                mUZPDAModule.success(jo, false);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        // The receiver reads this field when a scan arrives, not when it is created, so results go
        // to the most recently registered context.
        mUZPDAModule = moduleContext;
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCANACTION);
        filter.addAction(RES_ACTION);
        // Maximum priority places this receiver first when the scanner's broadcast is sent as an
        // ordered broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        // Without a context nothing is registered, but mUZPDAModule is still replaced.
        if (mContext != null) {
            mContext.registerReceiver(scanReceiver, filter);
        }
    }

    /**
     * 注销PDA扫码回调
     */
    public void jsmethod_unregisterPDAReceiver(UZModuleContext moduleContext) {
        // Once scanReceiver is null, further calls do nothing.
        if (mContext != null && scanReceiver != null) {
            mContext.unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
    }

    /**
     * 获取uuid
     * @param moduleContext
     * @return
     */
    public ModuleResult jsmethod_getUuid_sync(final UZModuleContext moduleContext){
        String uuid = Utils.getUuid();
        // Normalizes a null UUID to an empty string so the page always gets a string.
        if (uuid == null) uuid = "";
        return new ModuleResult(uuid);
    }

    /**
     * md5加密
     * @param moduleContext
     * @return
     */
    public ModuleResult jsmethod_MD5_sync(final UZModuleContext moduleContext){
        String data = "";
        // A null context returns an empty string without hashing. A missing "data" key makes
        // optString return an empty string, which is then hashed.
        if (moduleContext != null){
            JSONObject json = moduleContext.get();
            data = json.optString("data");
            data = ParamDigest.md5(data);
        }
        return new ModuleResult(data);
    }

    /**
     * 获取APP版本
     * @param moduleContext
     * @return
     */
    public ModuleResult jsmethod_getAPPVersion_sync(final UZModuleContext moduleContext){
        // The version is hard-coded here, in getUserInfo's VERSION_CODE, and as "2.0.8" in
        // getAppVersionName, so a version change must edit all three places.
        String data = "208";
        return new ModuleResult(data);
    }

    /**
     * 获取员工号
     * @param moduleContext
     * @return
     */
    public ModuleResult jsmethod_getStaffCode_sync(final UZModuleContext moduleContext){
        // Returns an empty string when no user is stored.
        String staffCode = "";
        BaseUserInfo baseUserInfo = UserManager.getInstance().getUser();
        if (null != baseUserInfo) {
            staffCode = baseUserInfo.getStaffCode();
        }
        return new ModuleResult(staffCode);
    }

    /**
     * 获取设备id
     * @param moduleContext
     * @return
     */
    public ModuleResult jsmethod_getDeviceId_sync(final UZModuleContext moduleContext){

        return new ModuleResult(Utils.getIMEI(mContext));
    }

    /**
     * 获取安装包类型
     * @param moduleContext
     * @return
     */
    public ModuleResult jsmethod_getClientType_sync(final UZModuleContext moduleContext){
        // A generated version gives "2" and any other build gives "1"; getUserInfo's verFlag uses
        // "1" and "0" for the same check.
        String clientType = VersionJudgmentUtils.isGeneratedVersion()?"2":"1";
        return new ModuleResult(clientType);
    }

    /**
     * 获取设备型号
     * @param moduleContext
     * @return
     */
    public ModuleResult jsmethod_getDeviceModule_sync(final UZModuleContext moduleContext){

        return new ModuleResult(Utils.getPhoneModel());
    }

    /**
     * 获取app版本名称
     * @param moduleContext
     * @return
     */
    public ModuleResult jsmethod_getAppVersionName_sync(final UZModuleContext moduleContext){

        return new ModuleResult("2.0.8");
    }

    /**
     * 获取登录类型
     * @param moduleContext
     * @return
     */
    public ModuleResult jsmethod_getLoginType_sync(final UZModuleContext moduleContext){
        // Returns whatever ContextManager holds under ACCOUNT_LOGIN_TYPE, with no default applied
        // here.
        String loginType = ContextManager.optStringData("ACCOUNT_LOGIN_TYPE");
        return new ModuleResult(loginType);
    }

    /**
     * 人脸登录
     * @param moduleContext
     */
    public void jsmethod_openFaceLogin(final UZModuleContext moduleContext){
    }

    /**
     * 保存日志
     */
    public void jsmethod_saveLog(UZModuleContext moduleContext) {
        // Appends the "data" string through FileLogger; a missing key logs an empty string.
        if (moduleContext != null) {
            JSONObject json = moduleContext.get();
            String log = json.optString("data");
            FileLogger.log(log);
        }
    }

    /**
     * Builds a name from System.nanoTime() plus ".png", for example "123456789.png", inside the
     * app's external Pictures folder and creates the folder if needed. It does not create the file
     * itself. It returns null when the folder is unavailable or mkdirs fails, and openNativeCamera
     * checks for that.
     */
    private File getPath() {
        File externalFilesDir = ContextManager.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!Checker.isEmpty(externalFilesDir)) {
            String fileName = String.valueOf(System.nanoTime()) + ".png";
            if (externalFilesDir.exists()) {
                return new File(externalFilesDir, fileName);
            } else if (externalFilesDir.mkdirs()) {
                return new File(externalFilesDir, fileName);
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 0x65 with RESULT_OK replies; a cancelled capture sends the page nothing.
        if (0x65 == requestCode && resultCode == Activity.RESULT_OK) {
            if (!Checker.isEmpty(this.path)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("filePath", path);
                    // Replies to the latest camera caller with the path saved when the capture
                    // started.
                    this.mUZModule.success(jsonObject, false);
                } catch (JSONException ex) {
                }
            }
        }
    }

    public void jsmethod_popToRoot(UZModuleContext moduleContext) {
    }

    /**
     * 连接蓝牙设备
     *
     * @param moduleContext
     */
    public void jsmethod_connectPrinter(UZModuleContext moduleContext) {
        // When already connected, the page gets success at once and no new BluetoothPrint is
        // built.
        if (isConnected) {
            try {
                JSONObject json = new JSONObject();
                json.put("isSuccess", true);
                moduleContext.success(json, false);
            } catch (Exception ex) {
            }
        } else {
            // Each connection attempt builds a new BluetoothPrint. Its listener records the
            // outcome in isConnected, shows the message as a toast, and replies with isSuccess
            // once connect finishes.
            bluetoothPrint = new BluetoothPrint(moduleContext.getContext());
            bluetoothPrint.setOnConnectedListener((isSuccess, message) -> {
                try {
                    isConnected = isSuccess;
                    Toast.makeText(moduleContext.getContext(), message, Toast.LENGTH_SHORT).show();
                    JSONObject json = new JSONObject();
                    json.put("isSuccess", isSuccess);
                    moduleContext.success(json, false);
                } catch (Exception ex) {
                }
            });
            bluetoothPrint.connect();
        }
    }

    /**
     * 打印文字
     *
     * @param moduleContext
     */
    public void jsmethod_printContent(UZModuleContext moduleContext) {
        // Does nothing until connectPrinter has created bluetoothPrint, and sends no reply either
        // way; optString gives an empty string for missing content.
        if (bluetoothPrint != null) {
            JSONObject json = moduleContext.get();
            String content = json.optString("content");
            bluetoothPrint.print(content);
        }
    }

    /**
     * 打印文件
     *
     * @param moduleContext
     */
    public void jsmethod_printFile(UZModuleContext moduleContext) {
        // Same precondition as printContent; the filename is passed through as given.
        if (bluetoothPrint != null) {
            JSONObject json = moduleContext.get();
            String filename = json.optString("filename");
            bluetoothPrint.printFile(filename);
        }
    }

    /**
     * 断开蓝牙连接
     *
     * @param moduleContext
     */
    public void jsmethod_disconnectPrinter(UZModuleContext moduleContext) {
        if (bluetoothPrint != null) {
            // The BluetoothPrint object is kept, and clearing isConnected makes the next
            // connectPrinter build a new one.
            bluetoothPrint.disconnect();
        }
        isConnected = false;
    }
}
