/*
 * Delivers tagged events within the process through one shared PublishSubject. post wraps a tag
 * and its data in an Event and emits it. register returns a stream filtered to one tag that yields
 * only the data. Subscribers see only events posted after they subscribe, and unregister ends a
 * subscription by disposing its Disposable.
 */
package com.ralmerex.SocialNetwork.library.core;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 按标签收发事件的总线
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * toSerialized lets post be called from several threads at once without breaking the subject's
     * sequential emission rules.
     */
    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 发送事件，只有已注册该标签的订阅者收到
     *
     * @param tag  标签
     * @param data 事件内容
     */
    public void post(String tag, Object data) {
        bus.onNext(new Event(tag, data));
    }

    /**
     * 注册标签，返回该标签的事件流
     *
     * @param tag 标签
     * @return 事件内容
     */
    public Observable<Object> register(final String tag) {
        // Events with null data, and every event for a null tag, are filtered out. An event posted
        // to a tag with no current subscriber is dropped.
        return bus.filter(event -> tag != null && tag.equals(event.tag) && event.data != null)
                .map(event -> event.data);
    }

    /**
     * 取消注册
     *
     * @param tag        标签
     * @param disposable register后subscribe得到的Disposable
     */
    public void unregister(String tag, Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private static class Event {
        private final String tag;
        private final Object data;

        Event(String tag, Object data) {
            this.tag = tag;
            this.data = data;
        }
    }
}
