/*
 * RxJava error consumer that forwards any Throwable to the callback's onNetworkError.
 */
package com.ch.smp.datamodule.utils;

import com.ralmerex.SocialNetwork.library.http.callback.Callback;

import io.reactivex.functions.Consumer;

/**
 * 请求异常处理：回调onNetworkError
 */
public class WebFailAction implements Consumer<Throwable> {

    private final Callback callback;

    public WebFailAction(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // With no callback the error is swallowed rather than rethrown.
        if (callback != null) {
            callback.onNetworkError(throwable);
        }
    }
}
