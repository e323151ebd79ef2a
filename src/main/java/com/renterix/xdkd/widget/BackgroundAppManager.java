/*
 * Counts started activities to tell listeners when the app as a whole enters the foreground or the
 * background. Each start raises the count and fires onBecameForeground only on the switch out of
 * the background. Each stop lowers the count and fires onBecameBackground once the count reaches
 * zero, unless the stopping activity is being recreated for a configuration change. The remaining
 * lifecycle callbacks do nothing.
 */
package com.renterix.xdkd.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台切换监听：注册为 Application 的 ActivityLifecycleCallbacks 后，第一个页面可见时通知进入前台，
 * 最后一个页面不可见时（旋转屏幕除外）通知进入后台。
 */
public class BackgroundAppManager implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static BackgroundAppManager instance;

    private final Application application;
    /**
     * Copy-on-write, so a listener can be added while a callback is iterating the list without a
     * ConcurrentModificationException.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;
    private boolean foreground;

    private BackgroundAppManager(Application application) {
        this.application = application;
    }

    /**
     * 每个 Application 一个实例；注册回调由调用方完成
     */
    public static synchronized BackgroundAppManager init(Application application) {
        // A different Application replaces the instance, dropping the old listeners and count.
        if (instance == null || instance.application != application) {
            instance = new BackgroundAppManager(application);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (!foreground) {
            foreground = true;
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going negative when a stop arrives without a matching start, such
        // as for an activity started before the callbacks were registered.
        if (startedCount > 0) {
            startedCount--;
        }
        // On rotation the old activity stops with the count at zero, but foreground stays true, so
        // the recreated activity's start fires nothing either way.
        if (startedCount == 0 && foreground && !activity.isChangingConfigurations()) {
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
