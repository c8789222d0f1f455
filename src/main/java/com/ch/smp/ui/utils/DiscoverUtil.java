/*
 * Startup helpers. initContext registers the application context and stores client type, version
 * name and code, and, on API 24 and later only, the first system locale in ContextManager.
 * initModule initializes the sharing, APICloud, APICloud HTTP client and map SDKs, starts
 * CopyFileService with a module action, and then initializes and refreshes the discover caches.
 */
package com.ch.smp.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.LocaleList;

import com.baidu.mapapi.SDKInitializer;
import com.ch.smp.share.ShareUtil;
import com.ch.smp.ui.discover.datamanager.DiscoverCacheData;
import com.ch.smp.ui.service.CopyFileService;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.uzmap.pkg.openapi.APICloud;
import com.uzmap.pkg.uzkit.request.APICloudHttpClient;

import java.util.Locale;

public class DiscoverUtil {


    public static void initContext(Context context) {
        ContextManager.init(context);
        ContextManager.putData("clienttype", "1");
        ContextManager.putData("app_version_name", "2.0.8");
        // The version code is stored as an int, while the other entries are strings.
        ContextManager.putData("app_version_code", 208);

        // LocaleList exists only from API 24, so "system_local" is absent on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = LocaleList.getDefault().get(0);
            ContextManager.putData("system_local", locale.toString());
        }
    }

    public static void initModule(Context context) {
        ShareUtil.init(context,false);
        APICloud.initialize(context);
        APICloudHttpClient.createInstance(context);
        SDKInitializer.initialize(context);

        //拷贝模板文件到指定路径
        Intent intent = new Intent(context, CopyFileService.class);
        intent.setAction("com.ch.smp.module");
        // The copy service runs separately, so the cache calls below do not wait for the copy to
        // finish.
        context.startService(intent);

        DiscoverCacheData.getInstance().initCacheNormal();
        //更新企业配置缓存
        DiscoverCacheData.getInstance().updateAllCache();
    }

}
