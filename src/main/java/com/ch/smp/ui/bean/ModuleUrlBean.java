/*
 * Reports a module download outcome as an int code plus an optional payload. Each constructor sets
 * the type and at most one of responseBean or msg. The field a constructor leaves out stays null,
 * so readers should pick the getter that fits the type.
 */
package com.ch.smp.ui.bean;

import com.ch.smp.datamodule.bean.ResponseBean;

/**
 * 模块下载结果
 */
public class ModuleUrlBean {

    public static final int MODULE_DOWNLOAD_FINISH = 1;
    public static final int MODULE_DOWNLOAD_ERR = 2;
    public static final int MODULE_DOWNLOAD_TOKEN_ERR = 3;
    public static final int MODULE_DOWNLOAD_MESSAGE = 4;

    private int type;
    private ResponseBean responseBean;
    private String msg;

    public ModuleUrlBean(int type) {
        this.type = type;
    }

    public ModuleUrlBean(int type, ResponseBean responseBean) {
        this.type = type;
        this.responseBean = responseBean;
    }

    public ModuleUrlBean(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public String getMsg() {
        return msg;
    }
}
