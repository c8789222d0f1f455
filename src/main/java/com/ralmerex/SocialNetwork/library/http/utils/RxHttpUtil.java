/*
 * Supplies a transformer for compose that subscribes upstream on the io scheduler and delivers
 * results on the Android main thread.
 */
package com.ralmerex.SocialNetwork.library.http.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx网络请求线程切换
 */
public class RxHttpUtil {

    /**
     * 在io线程请求，在主线程回调
     */
    public static <T> ObservableTransformer<T, T> normalSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
