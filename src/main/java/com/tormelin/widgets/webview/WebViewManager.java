package com.tormelin.widgets.webview;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The web page host in front: a game page marks web views active and binds itself once its web
 * view is set up.
 */
public final class WebViewManager {

    private static boolean active;
    private static WeakReference<Activity> activityRef;

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static void bindActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
