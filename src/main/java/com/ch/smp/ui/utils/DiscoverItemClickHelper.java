/*
 * Sends a tap on a discover menu entry to a screen. Two special menu codes are handled first.
 * Native modules (type "1") are checked against a locally cached copy of the menu bean, and an
 * outdated copy triggers a callback instead of opening anything. A native module opens in
 * WebPageModule from a local file path, and any other type opens its URL in BrowserActivity.
 * TaskManager is given the bean before either web screen starts.
 */
package com.ch.smp.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.smpweb.BrowserActivity;
import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ch.smp.ui.discover.DoorOpenCommandActivity;
import com.ch.smp.ui.view.WebPageModule;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ch.spim.utils.Checker;

import java.io.File;

public class DiscoverItemClickHelper {

    /**
     * Called in place of opening a native module whose local copy is older than the server's
     * version.
     */
    public interface OnNeedUpdateListener {
        void onNeedUpdate();
    }


    public static void menuItemClick(DiscoverMenuNameBean menuName, Context context) {
        // With no listener, an outdated native module is silently not opened.
        menuItemClick(menuName, context, null);
    }

    /**
     * 点击item，跳转到对应的模块
     *
     * @param menuName 菜单实体
     */
    public static void menuItemClick(DiscoverMenuNameBean menuName, Context context,
            OnNeedUpdateListener listener) {
        if (Checker.isEmpty(menuName)) return;
        if (Checker.isEmpty(context)) return;

        // A "LYMJ" menu opens the door screen; "FACEIDDK" is never opened from here.
        if (!Checker.isEmpty(menuName.getMenuCode())) {

            if ("LYMJ".equals(menuName.getMenuCode()) || "FACEIDDK"
                    .equals(menuName.getMenuCode())) {
                if ("LYMJ".equals(menuName.getMenuCode())) {
                    context.startActivity(new Intent(context, DoorOpenCommandActivity.class));
                }
                return;
            }
        }

        // For type "1", the cached bean is looked up by model id, and only the version numbers of
        // the two beans are compared.
        if ("1".equals(menuName.getMenuType())) {
            //如果是原生开发的，对比本地更新
            DiscoverMenuNameBean submenuNameBean = ContextManager
                    .optObjectData(menuName.getModelId(), DiscoverMenuNameBean.class);
            // An update blocks opening only when the menu has a non-empty menu id. With an empty
            // id, the module opens even if it is outdated or missing locally.
            if (hasUpdate(submenuNameBean, menuName) && !Checker
                    .isEmpty(menuName.getMenuId())) {
                if (null != listener) {
                    listener.onNeedUpdate();
                }
                return;
            }
            enterMenu(menuName, context);

        } else {
            //其他类型的功能模块，打开webview

            TaskManager.getInstance().setData(menuName);
            // The browser receives the menu URL, the current user's staff code, and a title in
            // Chinese or English depending on the locale. The current user must be non-null.
            Intent in = new Intent(context, BrowserActivity.class);
            in.putExtra("url", menuName.getUrl());
            in.putExtra("data", UserManager.getInstance()
                    .getUser().getStaffCode());
            in.putExtra("title", LocaleUtil.isCn(context) ? menuName.getMenuName_cn() : menuName.getMenuName_en());

            context.startActivity(in);
        }

    }

    private static void enterAPICloud(String url, Context context, DiscoverMenuNameBean bean) {
        TaskManager.getInstance().setData(bean);
        TaskManager.getInstance().setUrl(url);
        Intent intent = new Intent(context,
                WebPageModule.class);
        intent.putExtra("startUrl", Uri.fromFile(new File(url)).toString());
        intent.putExtra("appParam", "");
        context.startActivity(intent);
    }

    public static void enterMenu(DiscoverMenuNameBean bean, Context context) {
        if (Checker.isEmpty(bean)) return;
        // If the resolved file does not exist, nothing opens and no error is raised.
        String realPath = getRealPath(bean.getUrl());
        File file = new File(realPath);
        if (file.exists()) {
            enterAPICloud(realPath, context, bean);
        }
    }

    public static String getRealPath(String url) {
        if (url.startsWith("SMP://")) {
            File file = ContextManager
                    .getApplicationContext().getFilesDir().getParentFile();
            File widget = new File(file, "widget");
            url = url.replace("SMP://", widget.getAbsolutePath() + "/");

        }
        return url;
    }

    private static boolean hasUpdate(DiscoverMenuNameBean local, DiscoverMenuNameBean remote) {

        // A missing local copy always counts as needing an update.
        if (Checker.isEmpty(local)) {
            return true;
        }
        if (Checker.isEmpty(remote)) {
            return false;
        }

        // Both versions must be integer strings, or parseInt throws to the caller. For example,
        // local "3" and remote "5" gives true, while equal versions give false.
        Integer localInt = Integer.parseInt(local.getModelVersion());
        Integer remoteInt = Integer.parseInt(remote.getModelVersion());

        if (localInt >= remoteInt) {
            return false;
        } else {
            return true;
        }

    }
}
