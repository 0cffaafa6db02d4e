/*
 * Counts started activities to tell foreground from background, and keeps the simple class names
 * of activities that were created and not yet destroyed. It is registered as the application's
 * lifecycle callbacks, and each transition, create or destroy is passed on to the listeners. The
 * name list is guarded by this object's lock, while the listener list is a copy-on-write list that
 * is read without a lock.
 */
package com.tormelin.shennong.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 跟踪存活的页面与前后台状态
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Each loop walks a snapshot, so a listener added during a callback is first called on the
     * next event.
     */
    private final List<IOnAppStatusChangedListener> listeners = new CopyOnWriteArrayList<>();
    private final List<String> activities = new ArrayList<>();
    private int startedCount;

    public void addOnAppStatusChangedListener(IOnAppStatusChangedListener listener) {
        // Null and already registered listeners are ignored, so each listener is called once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isAppForeground() {
        return startedCount > 0;
    }

    /**
     * 存活页面的类名，按打开顺序以 "->" 连接
     */
    public synchronized String getActivitys() {
        StringBuilder builder = new StringBuilder();
        for (String name : activities) {
            if (builder.length() > 0) {
                builder.append("->");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (this) {
            activities.add(activity.getClass().getSimpleName());
        }
        for (IOnAppStatusChangedListener listener : listeners) {
            listener.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 fires onForeground. For example: A starts (1, foreground), B
        // starts (2, nothing), A stops (1), B stops (0, onBackground).
        if (startedCount++ == 0) {
            for (IOnAppStatusChangedListener listener : listeners) {
                listener.onForeground(activity.getIntent());
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 check keeps the count from going below zero if a stop arrives without a matching
        // start.
        if (startedCount > 0 && --startedCount == 0) {
            for (IOnAppStatusChangedListener listener : listeners) {
                listener.onBackground(activity.getIntent());
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            // List.remove removes the first entry equal to the name, so with two pages of one
            // class the earliest entry goes, whichever instance was destroyed.
            activities.remove(activity.getClass().getSimpleName());
        }
        for (IOnAppStatusChangedListener listener : listeners) {
            listener.onActivityDestroyed(activity);
        }
    }
}
