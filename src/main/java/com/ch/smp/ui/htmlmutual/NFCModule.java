/*
 * Lets web pages query and control NFC through module methods that call NFCManager with the page's
 * Android context. The two status checks reply through the callback with a one-key JSON object.
 * The start and stop methods do not read NFC data themselves: they set or clear the page's module
 * context on the shared NfcBean singleton, so NFC data can be routed to whichever page registered
 * most recently.
 */
package com.ch.smp.ui.htmlmutual;

import com.ch.nfc.NFCManager;
import com.ch.nfc.NfcBean;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName : NFCModule
 * Description : NFC交流模块
 * PackagePath : com.ch.smp.ui.htmlmutual
 */
public class NFCModule extends UZModule {

    public NFCModule(UZWebView webview){
        super(webview);
    }

    /**
     * NFC判断设备是否支持NFC
     * @param moduleContext
     */
    public void jsmethod_isSupport(UZModuleContext moduleContext) {
        // The reply is {"support": true|false}, so pages read the key "support".
        boolean isSupport = NFCManager.isSupport(moduleContext.getContext());
        JSONObject ret = new JSONObject();
        try {
            ret.put("support", isSupport);
            moduleContext.success(ret, false);
        } catch (JSONException e) {

        }
    }

    /**
     * NFC判断设备是否开启NFC
     * @param moduleContext
     */
    public void jsmethod_isEnabled(UZModuleContext moduleContext) {
        // This reply uses the key "status", not "support" as in isSupport, so pages must read a
        // different key for each check.
        boolean isEnabled = NFCManager.isEnabled(moduleContext.getContext());
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", isEnabled);
            moduleContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * NFC跳转到设置界面
     * @param moduleContext
     */
    public void jsmethod_startSettingActivity(UZModuleContext moduleContext) {
        // No callback is sent, so the page gets no reply after the settings screen opens.
        NFCManager.startSettingActivity(moduleContext.getContext());
    }

    /**
     * 打开页面时，获取NFC数据的方法
     * @param moduleContext
     */
    public void jsmethod_startGetNfcData(UZModuleContext moduleContext){
        // NfcBean holds a single context, so a later call from another page replaces this one.
        NfcBean.getInstance().setmContext(moduleContext);
    }

    /**
     * 关闭页面时，移除NFC数据的方法
     * @param moduleContext
     */
    public void jsmethod_stopGetNfcData(UZModuleContext moduleContext){
        // This clears the shared context whichever page set it, including one registered after
        // this page.
        NfcBean.getInstance().setmContext(null);
    }

}
