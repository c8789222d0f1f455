/*
 * RxJava success consumer that routes each response to onSuccess or onFail according to isSuccess;
 * subclasses override isSuccess to read a different response type.
 */
package com.ch.smp.datamodule.utils;

import com.ch.smp.datamodule.bean.ResponseBean;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;

import io.reactivex.functions.Consumer;

/**
 * 请求返回处理：isSuccess为true时回调onSuccess，否则把返回结构交给onFail
 */
public class WebSuccessAction implements Consumer<Object> {

    private final Callback callback;
    private final Object tag;

    public WebSuccessAction(Callback callback, Object tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void accept(Object o) throws Exception {
        // With a null callback the response is dropped.
        if (callback == null) {
            return;
        }
        if (isSuccess(o)) {
            callback.onSuccess(o);
        } else {
            // Objects that are not a BaseResponseWrapper reach onFail as null, so onFail must
            // handle a missing body.
            callback.onFail(o instanceof BaseResponseWrapper ? (BaseResponseWrapper) o : null);
        }
    }

    /**
     * Null or non-ResponseBean values fail the instanceof test and count as failure.
     */
    protected boolean isSuccess(Object o) {
        return o instanceof ResponseBean && ((ResponseBean) o).isSuccess();
    }
}
