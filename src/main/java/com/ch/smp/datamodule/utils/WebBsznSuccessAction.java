package com.ch.smp.datamodule.utils;

import com.ch.smp.datamodule.bean.BsznResponseBean;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;

import io.reactivex.functions.Consumer;

/**
 * 办事指南请求返回处理：isSuccess为true时回调onSuccess，否则把返回结构交给onFail
 */
public class WebBsznSuccessAction implements Consumer<Object> {

    private final Callback callback;
    private final Object tag;

    public WebBsznSuccessAction(Callback callback, Object tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void accept(Object o) throws Exception {
        if (callback == null) {
            return;
        }
        if (o instanceof BsznResponseBean && ((BsznResponseBean) o).isSuccess()) {
            callback.onSuccess(o);
        } else {
            callback.onFail(o instanceof BaseResponseWrapper ? (BaseResponseWrapper) o : null);
        }
    }
}
