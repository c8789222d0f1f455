/*
 * Result of a clientToken refresh; type holds one of the two constants, and responseBean carries a
 * server reply when one is given.
 */
package com.ch.smp.datamodule.bean;

/**
 * 刷新clientToken的结果
 */
public class ClientTokenBean {

    public static final int MODULE_CLIENTTOKEN_SUCCESS = 1;
    public static final int MODULE_CLIENTTOKEN_NETWOEKERR = 2;

    private int type;
    private ResponseBean<String> responseBean;

    /**
     * The one-argument form leaves responseBean null, so getResponseBean then returns null.
     */
    public ClientTokenBean(int type) {
        this.type = type;
    }

    public ClientTokenBean(int type, ResponseBean<String> responseBean) {
        this.type = type;
        this.responseBean = responseBean;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the raw ResponseBean type, dropping the String type argument.
     */
    public ResponseBean getResponseBean() {
        return responseBean;
    }
}
