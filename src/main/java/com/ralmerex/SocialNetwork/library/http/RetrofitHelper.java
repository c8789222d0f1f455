/*
 * Builds Retrofit service proxies, each backed by a new OkhttpFactory.create() client with RxJava2
 * call adapters, and converts with Gson, with the form converter, or with the form converter plus
 * a callback. execute runs the resulting Observables. With a target class it ties the subscription
 * to that class's RxLifecycle binding; with no target it only applies the shared schedulers before
 * subscribing.
 */
package com.ralmerex.SocialNetwork.library.http;

import com.ralmerex.SocialNetwork.library.core.RxLifecycle;
import com.ralmerex.SocialNetwork.library.http.converter.ConverterCallback;
import com.ralmerex.SocialNetwork.library.http.converter.FormConverterFactory;
import com.ralmerex.SocialNetwork.library.http.utils.RxHttpUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Android RxJava和Retrofit操作辅助类
 */
public class RetrofitHelper {
    /**
     * 构建Retrofit，网络访问
     *
     * @param baseUrl 路径
     * @param clazz   Class对象
     * @param <T>     泛型(Class对象类型)
     * @return 返回网络访问的service
     */
    public static <T> T remoteServiceWithGsonConverter(String baseUrl, Class<T> clazz) {
        // Each call builds a new client and Retrofit, so every service gets its own connection
        // pool; Retrofit rejects a baseUrl whose path does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .client(OkhttpFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
        return retrofit.create(clazz);
    }

    /**
     * 构建Retrofit，网络访问
     *
     * @param baseUrl 路径
     * @param clazz   Class对象
     * @param <T>     泛型(Class对象类型)
     * @return 返回网络访问的service
     */
    public static <T> T remoteService(String baseUrl, Class<T> clazz) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(OkhttpFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FormConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
        return retrofit.create(clazz);
    }

    public static <T> T remoteService(String baseUrl, Class<T> clazz, ConverterCallback convertPrehandle) {
        // Same as remoteService(String, Class), except that the form converter receives
        // convertPrehandle.
        Retrofit retrofit = new Retrofit.Builder()
                .client(OkhttpFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FormConverterFactory.create(convertPrehandle))
                .baseUrl(baseUrl)
                .build();
        return retrofit.create(clazz);
    }

    /**
     * 操作一个Observable
     *
     * @param target     绑定生命周期的类，为null时不绑定
     * @param observable 网络访问产生的Observable对象
     * @param onNext     onNext 对象
     * @param onError    onError 对象
     */
    public static void execute(Class target, Observable observable, Consumer onNext, Consumer onError) {

        // A null target skips lifecycle binding and falls back to the deprecated overload.
        if (target == null) {
            execute(observable, onNext, onError);
            return;
        }

        // Lifecycle binding is composed before the schedulers and uses event 0, the value
        // BaseMvpFragment.onPause emits on the subject bound for its class, so target is expected
        // to be that fragment's class.
        observable.compose(RxLifecycle.RxLifecycleUtil.bindLifecycle(target, 0))
                .compose(RxHttpUtil.normalSchedulers())
                .subscribe(onNext, onError);
    }

    /**
     * 操作一个Observable
     *
     * @param observable 网络访问产生的Observable对象
     * @param onNext     onNext 对象
     * @param onError    onError 对象
     */
    @Deprecated
    public static void execute(Observable observable, Consumer onNext, Consumer onError) {
        // Only schedulers are applied here, so the subscription is tied to no lifecycle and lasts
        // until the Observable terminates.
        observable.compose(RxHttpUtil.normalSchedulers())
                .subscribe(onNext, onError);
    }
}
