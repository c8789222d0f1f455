/*
 * Same callback flow as WebSuccessAction, but success is read from BsznResponseBean's flag instead
 * of ResponseBean's.
 */
package com.ch.smp.datamodule.utils;

import com.ch.smp.datamodule.bean.BsznResponseBean;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;

/**
 * 办事指南请求返回处理：isSuccess为true时回调onSuccess，否则把返回结构交给onFail
 */
public class WebBsznSuccessAction extends WebSuccessAction {

    public WebBsznSuccessAction(Callback callback, Object tag) {
        super(callback, tag);
    }

    @Override
    protected boolean isSuccess(Object o) {
        // Any other object type, including null, counts as failure.
        return o instanceof BsznResponseBean && ((BsznResponseBean) o).isSuccess();
    }
}
