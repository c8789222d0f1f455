/*
 * Tracks whether the app has any started activity and tells registered listeners when that
 * changes. A single instance registers itself with the Application on first use; activity start
 * and stop callbacks then move a counter, and the foreground flag makes sure each transition is
 * announced only once. The other lifecycle callbacks are left empty.
 */
package com.ralmerex.imkit.session.notify;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台监听：按已启动（onStart 未 onStop）的界面数判断应用是否在前台。数目从 0 变为 1 时回调
 * onBecameForeground，变回 0 时回调 onBecameBackground。界面因配置变化（如旋转）重建时不算切换。
 * 回调在主线程。
 */
public class ImForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * The one instance; it is created and registered only inside getInstance.
     */
    private static ImForegroundMonitor sInstance;

    /**
     * A copy-on-write list lets a listener be added while another thread is walking the list to
     * notify.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount = 0;
    private boolean foreground = false;

    private ImForegroundMonitor() {
    }

    /**
     * 首次调用时向 application 注册界面生命周期回调，之后返回同一实例。
     */
    public static synchronized ImForegroundMonitor getInstance(Application application) {
        // The application argument is used only by the call that creates the instance; later calls
        // ignore it.
        if (sInstance == null) {
            sInstance = new ImForegroundMonitor();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (!foreground && startedCount > 0) {
            foreground = true;
            // Fires only on the change from not-foreground to foreground, so the second and later
            // started activities cause no callback.
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the counter from going below zero if a stop arrives without a matching start.
        if (startedCount > 0) {
            startedCount--;
        }
        // A stop caused by a configuration change leaves foreground true; the recreated activity's
        // start then raises the count to 1 again without firing onBecameForeground.
        if (foreground && startedCount == 0 && !activity.isChangingConfigurations()) {
            foreground = false;
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
