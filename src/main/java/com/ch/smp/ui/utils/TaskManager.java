/*
 * Process-wide singleton that tracks the last two discover-menu ids, the current menu and a URL.
 * It also holds one BrowserActivity and one WebPageModule, so that other code can finish them
 * through clear().
 */
package com.ch.smp.ui.utils;

import android.text.TextUtils;

import com.ch.smp.smpweb.BrowserActivity;
import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ch.smp.ui.view.WebPageModule;

/**
 * <p>任务栈</p>
 */

public class TaskManager {

    private static TaskManager instance = new TaskManager();
    private BrowserActivity browserActivity;
    private WebPageModule webPageModule;
    private DiscoverMenuNameBean newMenu;
    private String oldId = "";
    private String newId = "";
    private String url;

    private TaskManager() {

    }

    public static TaskManager getInstance() {

        return instance;
    }

    /**
     * Shifts the ids. The first call sets both ids to the menu's id, and later calls move the
     * previous newId into oldId. Example: setData(A) gives A,A; setData(B) gives A,B; setData(B)
     * again gives B,B.
     */
    public void setData(DiscoverMenuNameBean menu) {

        if (TextUtils.isEmpty(oldId)) {
            oldId = menu.getMenuId();
        } else {
            oldId = newId;
        }
        newId = menu.getMenuId();
        newMenu = menu;
    }

    public String getUrl() {

        return url;
    }

    public void setUrl(String url) {

        this.url = url;
    }

    /**
     * True after the first setData, or when the same menu id is set twice in a row.
     */
    public boolean isExist() {

        return oldId.equals(newId);
    }

    public DiscoverMenuNameBean getMenu() {

        return newMenu;
    }

    public void setBrowserActivity(BrowserActivity activity) {

        this.browserActivity = activity;
    }

    public void clearBrowserActivity() {

        if (browserActivity != null) {
            browserActivity.finish();
            browserActivity = null;
        }
    }

    public void setWebPageModule(WebPageModule activity) {

        this.webPageModule = activity;
    }

    public void clearWebPageModule() {

        if (webPageModule != null) {
            webPageModule.finish();
            webPageModule = null;
        }
    }

    public void clear() {

        clearBrowserActivity();
        clearWebPageModule();

    }
}
