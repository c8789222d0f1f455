/*
 * Publishes or clears a single dynamic launcher shortcut on Android 7.1 (API 25) and later.
 * setupShortcuts looks for the menu with the fixed id in the user's cached applied menus from
 * DiscoverCacheData. If it finds that menu, it builds a shortcut that opens WebPageModule on the
 * menu's resolved local page. clearShortcuts removes every dynamic shortcut. Both methods first
 * report usage of the fixed id to the system.
 */
package com.ch.smp.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import com.ch.smp.R;
import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ch.smp.ui.discover.datamanager.DiscoverCacheData;
import com.ch.smp.ui.utils.DiscoverItemClickHelper;
import com.ch.smp.ui.view.WebPageModule;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ch.spim.utils.Checker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * App 图标长按的的快捷菜单
 */
public class ShortcutsManager {

  /**
   * The menu whose page gets the shortcut; its id is also the shortcut's id.
   */
  private static final String SHORTCUT_MENU_ID = "4bf4de6df0744352a806922b2e4cbd01";

  /**
   * Only static methods are offered, so construction is blocked.
   */
  private ShortcutsManager() {
  }

  /**
   * 设置快捷方式
   */
  public static void setupShortcuts() {
    // ShortcutManager exists only from API 25, so older devices skip the whole method.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      ShortcutManager shortcutManager = (ShortcutManager) ContextManager.getApplicationContext().getSystemService(Context.SHORTCUT_SERVICE);
      // getSystemService can return null, so that case is checked before any shortcut call.
      if (!Checker.isEmpty(shortcutManager)) {
        // 上报快捷方式
        shortcutManager.reportShortcutUsed(SHORTCUT_MENU_ID);
        List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();
        // A shortcut is built only when none exist, so an existing one is kept even if the menu's
        // name or URL has since changed.
        if (dynamicShortcuts.isEmpty()) {
          List<ShortcutInfo> list = new ArrayList<>();
          Intent intent = new Intent(ContextManager.getApplicationContext(), WebPageModule.class);
          intent.setAction(Intent.ACTION_VIEW);

          List<DiscoverMenuNameBean> myApplyData = DiscoverCacheData.getInstance().getMyApplyData();

          // When the cached applied list is empty, no shortcut is published.
          if (!Checker.isEmpty(myApplyData)) {
            // 只为指定模块创建快捷方式
            for (DiscoverMenuNameBean menuBean : myApplyData) {
              if (menuBean.getMenuId().equals(SHORTCUT_MENU_ID)) {

                // The menu URL is passed through getRealPath, and the resulting path is sent as a
                // file URI string in startUrl.
                String realPath = DiscoverItemClickHelper.getRealPath(menuBean.getUrl());

                intent.putExtra("menuId", menuBean.getMenuId());
                intent.putExtra("startUrl", Uri.fromFile(new File(realPath)).toString());
                intent.putExtra("appParam", "");

                // The menu id doubles as the shortcut id, which keeps it equal to the id reported
                // by reportShortcutUsed.
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(ContextManager.getApplicationContext(), menuBean.getMenuId())
                    .setIntent(intent)
                    .setShortLabel(menuBean.getMenuName_cn())
                    .setIcon(Icon.createWithResource(ContextManager.getApplicationContext(), R.drawable.yddk))
                    .build();
                list.add(shortcutInfo);
                // setDynamicShortcuts replaces the whole set with this one-entry list, and break
                // stops at the first matching menu.
                shortcutManager.setDynamicShortcuts(list);
                break;
              }
            }
          }
        }
      }
    }
  }

  /**
   * 清除快捷方式
   */
  public static void clearShortcuts() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return;
    ShortcutManager shortcutManager = (ShortcutManager) ContextManager.getApplicationContext().getSystemService(Context.SHORTCUT_SERVICE);
    if (!Checker.isEmpty(shortcutManager)) {
      // 上报快捷方式
      shortcutManager.reportShortcutUsed(SHORTCUT_MENU_ID);
      // This removes all dynamic shortcuts the app owns, not only the one with the fixed id.
      shortcutManager.removeAllDynamicShortcuts();
    }
  }
}
