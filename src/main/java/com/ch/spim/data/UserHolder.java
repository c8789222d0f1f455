/*
 * Keeps the logged-in user's LoginInfo in a lazily created, process-wide singleton and mirrors it
 * into ChCacheUtil under one key. change writes both memory and cache. user reads memory first,
 * then the cache, then falls back to an empty LoginInfo, so callers get a non-null object. cleaner
 * drops the memory copy and the cached copy along with related session state. getImToken,
 * getAccount and isLogin all read through user().
 */
package com.ch.spim.data;

import android.text.TextUtils;

import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.ui.discover.ShortcutsManager;
import com.ch.spim.model.LoginInfo;
import com.ch.spim.utils.cache.ChCacheUtil;
import com.ralmerex.imkit.common.CommonUtil;

/**
 * 用户类用户保存用户的登陆用户信息
 */
public class UserHolder  {
    private static final String USER_LOGIN_CACHE = "user_lonin_cache";
    /**
     * Volatile together with the locked second null check in getInstence lets exactly one instance
     * be built when several threads race on first use.
     */
    private volatile static UserHolder instence;
    private volatile LoginInfo logininfo;
    private final int CACHE_VALIDITY_TIME = 315360000; //缓存有效时长

    private UserHolder() {
    }

    public static UserHolder getInstence() {
        if (instence == null) {
            synchronized (UserHolder.class) {
                if (instence == null) {
                    instence = new UserHolder();
                }
            }
        }
        return instence;
    }

    public synchronized UserHolder change(LoginInfo logininfo) {
        this.logininfo = logininfo;
        ChCacheUtil.getInstance().saveAsObject(USER_LOGIN_CACHE, logininfo, CACHE_VALIDITY_TIME);
        return this;
    }


    /**
     * Clears memory, cache and shortcuts, resets the push-bind flag and ends the smp session;
     * always returns true.
     */
    public synchronized boolean cleaner() {
        logininfo = null;
        ChCacheUtil.getInstance().remove(USER_LOGIN_CACHE);
        ShortcutsManager.clearShortcuts();
        ChCacheUtil.getInstance().saveAsBoolean("bind_clientid_success", false);
        UserManager.getInstance().unregisterUser();
        return true;
    }

    public synchronized LoginInfo user() {
        if (logininfo == null) {
            // A null field means a new process or a cleared session, so the cached copy is
            // reloaded from disk.
            logininfo = (LoginInfo) ChCacheUtil.getInstance().getAsObject(USER_LOGIN_CACHE);
            if (logininfo == null) {
                // The empty object is kept only in memory and is not saved, so the cache stays
                // empty until change is called.
                logininfo = new LoginInfo();
            }
        }
        return logininfo;
    }

    public String getImToken() {
        return CommonUtil.convertEmpty(user().getIMToken());
    }

    /**
     * 获取用户id
     */
    public String getAccount() {
        String account = "";
        try {
            // Any exception, for example a null DepartUser on an empty LoginInfo, leaves the
            // result as "".
            account = user().getDepartUser().getUserCode();
        } catch (Exception ex) {
        }
        return account;
    }

    public boolean isLogin() {
        // A user counts as logged in only when the IM token is non-empty.
        return !TextUtils.isEmpty(user().getIMToken());
    }


}
