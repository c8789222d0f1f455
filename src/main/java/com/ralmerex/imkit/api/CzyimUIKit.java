/*
 * Static entry point holding the kit's global state (application context, account, options, debug
 * flag and a time deviation), plus methods that open the chat, located-message chat and
 * message-search screens and check cached permission lists. init must run before getContext,
 * getOptions or getImPushClientid are relied on, because it captures the application context and
 * options, prepares the storage, screen, HTTP, sticker and log tools, and starts the push service.
 * The account is read lazily from the user holder and kept in a volatile field, and the permission
 * checks read a list cached per account.
 */
package com.ralmerex.imkit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ch.spim.BuildConfig;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.activity.ConversionPreAty;
import com.ch.spim.activity.MsgSerchAty;
import com.ch.spim.data.UserHolder;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.utils.cache.ChCacheUtil;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.util.log.LogUtil;
import com.ralmerex.imkit.common.util.storage.StorageType;
import com.ralmerex.imkit.common.util.storage.StorageUtil;
import com.ralmerex.imkit.common.util.sys.ScreenUtil;
import com.ralmerex.imkit.service.http.HttpTools;
import com.ralmerex.imkit.session.emoji.StickerManager;
import com.ralmerex.imkit.support.push.ImIntentService;
import com.ralmerex.imkit.support.push.ImPushService;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Iterator;
import java.util.List;

public class CzyimUIKit {
    /**
     * Defaults to the build's debug flag; init(Context, boolean) and setImDebug overwrite it.
     */
    private static boolean IM_DEBUG = BuildConfig.DEBUG;
    private static Context context;
    private static volatile String account;
    private static UIKitOptions options;
    /**
     * Private, so it is changed only through setDeviation; volatile so a value set on one thread
     * is seen by readers on others.
     */
    private static volatile long deviation = 0;

    public static void init(Context context) {
        init(context, new UIKitOptions());
    }

    // 初始化UIKit
    public static void init(Context context, UIKitOptions options) {
        CrashReport.initCrashReport(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);//bug模块集成
        // 设置context
        CzyimUIKit.context = context.getApplicationContext();
        CzyimUIKit.options = options;
        // init tools
        StorageUtil.init(context, options.appCacheDir);
        ScreenUtil.init(context);
        HttpTools.initHttp(context);
        if (options.loadSticker) {
            StickerManager.getInstance().init();
        }
        LogUtil.init(StorageUtil.getDirectoryByDirType(StorageType.TYPE_LOG), Log.DEBUG);
        //启动推送服务
        PushManager.getInstance().initialize(context.getApplicationContext(), ImPushService.class);
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), ImIntentService.class);
    }

    public static String getImPushClientid() {
        String gtclient = "";
        // Prefers the live client id from the push SDK and falls back to the cached "gt_clientid"
        // value when that id is empty or the call throws; convertEmpty then turns null into "" and
        // trims, so " abc " gives "abc".
        try {
            gtclient = PushManager.getInstance().getClientid(context.getApplicationContext());
            if (CommonUtil.isEmpty(gtclient))
                gtclient = ChCacheUtil.getInstance().getAsString("gt_clientid");
        }catch (Exception e){
            gtclient = ChCacheUtil.getInstance().getAsString("gt_clientid");
        }
        return CommonUtil.convertEmpty(gtclient);
    }

    public static void init(Context context, boolean isdebug) {
        //设置debug模式
        CzyimUIKit.IM_DEBUG = isdebug;
        // The flag is set first, and the delegated init chain never resets it, so the passed value
        // is kept.
        init(context);
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return IM_DEBUG;
    }

    public static void setImDebug(boolean IM_DEBUG) {
        CzyimUIKit.IM_DEBUG = IM_DEBUG;
    }

    public static void setContext(Context context) {
        CzyimUIKit.context = context;
    }

    public static String getAccount() {
        // While the stored account is null or empty, each call asks the user holder again; once it
        // is non-empty it is reused until setAccount replaces it.
        if(CommonUtil.isEmpty(account)){
            account = UserHolder.getInstence().getAccount();
        }
        return account;
    }

    public static void setAccount(String imAccount) {
        account = imAccount;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static void setOptions(UIKitOptions options) {
        CzyimUIKit.options = options;
    }

    public static long getDeviation() {
        return deviation;
    }

    public static void setDeviation(long deviation) {
        CzyimUIKit.deviation = deviation;
    }

    public static String getImToken() {
        // Unlike getAccount, the token is read from the user holder on every call and is not
        // stored here.
        return UserHolder.getInstence().getImToken();
    }

    //======================== 功能入口 =============================//

    //打开一个会话
    public static void startCommonSession(Activity activity, ConversationData data) {
        Intent intent = new Intent(activity, ConversionActivity.class);
        intent.putExtra("conversion_data", data);
        activity.startActivity(intent);
    }

    //打开一个会话,第一次主动发消息
    public static void startSessionFirst(Activity activity, ConversationData data) {
        Intent intent = new Intent(activity, ConversionActivity.class);
        intent.putExtra("conversion_data", data);
        intent.putExtra("p2pfirst", true);
        // With CLEAR_TOP, if a chat screen is already in the task, the activities above it are
        // cleared instead of another chat being stacked over them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    //打开一个会话,并定位到指定消息
    public static void startCommonSessionPre(Activity activity, ConversationData data, String locationMsgId) {
        // Opens ConversionPreAty rather than ConversionActivity and passes the id of the message
        // to scroll to under "location_msg_id".
        Intent intent = new Intent(activity, ConversionPreAty.class);
        intent.putExtra("conversion_data", data);
        intent.putExtra("location_msg_id", locationMsgId);
        activity.startActivity(intent);
    }

    //跳转到搜索消息页
    public static void startMsgSerch(Activity activity, String targetId){
        Intent intentMsgSerch = new Intent(activity, MsgSerchAty.class);
        // The target id extra is left out when the id is empty, so the search page opens without a
        // target.
        if (!CommonUtil.isEmpty(targetId))
            intentMsgSerch.putExtra("target_id", targetId);
        activity.startActivity(intentMsgSerch);
    }
    //权限判断
    public static boolean isMobileTextCopy() {
        // The permission list is cached under "HaveRightInfo_" plus the current account; a missing
        // or empty list gives false, otherwise true as soon as "IsMobileTextCopy" is found.
        List<String> strings = (List<String>) ChCacheUtil.getInstance().getAsObject("HaveRightInfo_"+getAccount());
        if(!CommonUtil.isEmpty(strings)){
            for (String s:strings) {
                if("IsMobileTextCopy".equals(s))
                    return true;
            }
        }
        return false;
    }

    public static boolean isYozoPreview() {
        // Same lookup as isMobileTextCopy, matching "YozoPreview" instead.
        List<String> strings = (List<String>) ChCacheUtil.getInstance().getAsObject("HaveRightInfo_"+getAccount());
        if(!CommonUtil.isEmpty(strings)){
            for (String s:strings) {
                if("YozoPreview".equals(s))
                    return true;
            }
        }
        return false;
    }

}
