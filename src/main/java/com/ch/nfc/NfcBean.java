/*
 * Holds one shared UZModuleContext in a single eagerly created instance; callers store it with
 * setmContext, read it with getmContext, and clear it by passing null.
 */
package com.ch.nfc;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * 保存正在等待NFC数据的页面模块上下文（页面关闭时置空）
 */
public class NfcBean {

    private static final NfcBean instance = new NfcBean();

    private UZModuleContext mContext;

    private NfcBean() {
    }

    public static NfcBean getInstance() {
        return instance;
    }

    public UZModuleContext getmContext() {
        return mContext;
    }

    public void setmContext(UZModuleContext context) {
        this.mContext = context;
    }
}
