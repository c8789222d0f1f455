/*
 * Runs the app's one-time setup from a given context. It registers the context with
 * ContextManager, initialises APICloud and its HTTP client, starts a service to copy module files
 * and initialises Baidu maps. It then stores the locale, client type and version values as shared
 * data. The discover cache is primed last, after those shared values are in place.
 */
package com.ch.smp.ui.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.LocaleList;

import com.baidu.mapapi.SDKInitializer;
import com.ch.smp.ui.discover.datamanager.DiscoverCacheData;
import com.ch.smp.ui.service.CopyFileService;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.uzmap.pkg.openapi.APICloud;
import com.uzmap.pkg.uzkit.request.APICloudHttpClient;

import java.util.Locale;

/**
 * Description: 应用初始化
 */

public class SMPTinkerApplicationLike {

    public static boolean showUpdateAleartFlag = false;

    /**
     * 初始化其他的
     */
    public static void init(Context context) {
        ContextManager.init(context);
        //初始化apicloud
        APICloud.initialize(context);
        APICloudHttpClient.createInstance(context);
        // 复制widget.zip
        unzipWidget(context);


        //初始化百度地图
        SDKInitializer.initialize(context);

        // 初始语言
        initSysLocal();

        // 客户端类型
        ContextManager.putData("clienttype", "1");
        // 版本 2.0.8
        ContextManager.putData("app_version_name", "2.0.8");
        // 程序内部版本
        ContextManager.putData("app_version_code", 208);

        //启动缓存近的discover cache
        DiscoverCacheData.getInstance().initCacheNormal();
        //启动缓存所有发现相关
        DiscoverCacheData.getInstance().updateAllCache();
    }

    /**
     * 初始语言（中英文相关）
     */
    private static void initSysLocal() {
        // LocaleList exists only from Android N, so on older versions no system_local value is
        // stored at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = LocaleList.getDefault().get(0);
            ContextManager.putData("system_local", locale.toString());
        }
    }


    /**
     * Hands the copy work to CopyFileService through an intent carrying a module action, so init
     * returns without waiting for the copy.
     */
    private static void unzipWidget(Context context) {
        Intent moduleService = new Intent(context, CopyFileService.class);
        moduleService.setAction("com.ch.smp.module");
        context.startService(moduleService);
    }

}
