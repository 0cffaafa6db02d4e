/*
 * Keeps open activities in push order and renders them as a path of page ids joined by '>'.
 * Callers push and remove activities themselves. The list holds each activity until remove or
 * clear is called, and a reference pushed twice appears twice.
 */
package com.tormelin.analytics;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.analytics.saanalytics.ScreenAutoTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面路径栈：按打开顺序记录页面，生成 "页面1>页面2" 形式的路径
 */
public class PathStack {

    private static final List<Activity> stack = new ArrayList<>();

    public static synchronized void push(Activity activity) {
        if (activity != null) {
            stack.add(activity);
        }
    }

    public static synchronized void remove(Activity activity) {
        // Removes only the first occurrence.
        stack.remove(activity);
    }

    public static synchronized void clear() {
        stack.clear();
    }

    /**
     * 页面以 TrackExpose 的 pageId 表示，没有时用类名
     */
    public static synchronized String getCurrentPath() {
        StringBuilder path = new StringBuilder();
        for (Activity activity : stack) {
            String name = null;
            if (activity instanceof ScreenAutoTracker) {
                name = ((ScreenAutoTracker) activity).getPageId();
            }
            // An activity with page id "10" followed by one with an empty id gives "10>" plus that
            // second activity's simple class name.
            if (TextUtils.isEmpty(name)) {
                name = activity.getClass().getSimpleName();
            }
            if (path.length() > 0) {
                path.append('>');
            }
            path.append(name);
        }
        return path.toString();
    }
}
