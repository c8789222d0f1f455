/*
 * Ends requests when a bound class signals a lifecycle event. bind gives each class one shared
 * Subject, which the class feeds with integer events. bindLifecycle builds a transformer that
 * completes the upstream through takeUntil once that Subject emits the matching integer. unbind
 * only drops the map entry.
 */
package com.ralmerex.SocialNetwork.library.core;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按类绑定生命周期：bind得到的Subject发出事件时，用该类与事件绑定的请求结束
 */
public class RxLifecycle {

    private static volatile RxLifecycle instance;

    private final Map<Class, Subject<Object>> subjects = new ConcurrentHashMap<>();

    private RxLifecycle() {
    }

    public static RxLifecycle getInstance() {
        if (instance == null) {
            synchronized (RxLifecycle.class) {
                if (instance == null) {
                    instance = new RxLifecycle();
                }
            }
        }
        return instance;
    }

    /**
     * 绑定类，返回发送生命周期事件的Subject
     */
    public Subject bind(Class clazz) {
        Subject<Object> subject = subjects.get(clazz);
        if (subject == null) {
            subject = PublishSubject.create().toSerialized();
            subjects.put(clazz, subject);
        }
        return subject;
    }

    /**
     * 解绑类
     */
    public void unbind(Class clazz) {
        subjects.remove(clazz);
    }

    /**
     * A package-private lookup that, unlike bind, never creates a Subject.
     */
    Subject<Object> get(Class clazz) {
        return subjects.get(clazz);
    }

    public static class RxLifecycleUtil {

        /**
         * 请求在target发出event事件时结束；target未绑定时不做处理
         */
        public static <T> ObservableTransformer<T, T> bindLifecycle(final Class target, final int event) {
            return new ObservableTransformer<T, T>() {
                @Override
                public ObservableSource<T> apply(Observable<T> upstream) {
                    // The lookup runs when compose applies the transformer, not at subscription.
                    // The class must therefore be bound first; otherwise the request passes
                    // through unchanged.
                    Subject<Object> subject = RxLifecycle.getInstance().get(target);
                    if (subject == null) {
                        return upstream;
                    }
                    // Only an Integer equal to event stops the stream. After bind(C).onNext(2),
                    // requests composed with bindLifecycle(C, 2) complete, while those waiting on
                    // 3 continue.
                    return upstream.takeUntil(subject.filter(o -> o instanceof Integer && (Integer) o == event));
                }
            };
        }
    }
}
