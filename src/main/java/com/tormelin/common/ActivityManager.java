package com.tormelin.common;

import com.tormelin.frame.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live screens, most recently resumed first. A screen is added or moved to the front
 * when it resumes and removed when it is destroyed. isExiting is set once the last screen is gone
 * and cleared when a screen resumes again.
 */
public class ActivityManager {

    public interface ActivityFilter {
        boolean matches(com.tormelin.BaseActivity activity);
    }

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<BaseActivity> activities = new ArrayList<>();
    public volatile boolean isExiting;

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setTopActivity(BaseActivity activity) {
        activities.remove(activity);
        activities.add(0, activity);
        isExiting = false;
    }

    public synchronized void removeActivity(BaseActivity activity) {
        activities.remove(activity);
        isExiting = activities.isEmpty();
    }

    public synchronized int getActivityCount() {
        return activities.size();
    }

    /** index 0 is the top screen; null past the end. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends BaseActivity> T getActivityAt(int index) {
        return index >= 0 && index < activities.size() ? (T) activities.get(index) : null;
    }

    /** The top screen that is not closing, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends BaseActivity> T getTopActivity() {
        for (BaseActivity activity : activities) {
            if (!activity.isFinishing()) {
                return (T) activity;
            }
        }
        return null;
    }

    /** The topmost screen that the filter accepts, or null. */
    public synchronized com.tormelin.BaseActivity findActivity(ActivityFilter filter) {
        for (BaseActivity activity : activities) {
            if (activity instanceof com.tormelin.BaseActivity && filter.matches((com.tormelin.BaseActivity) activity)) {
                return (com.tormelin.BaseActivity) activity;
            }
        }
        return null;
    }

    public boolean hasActivity(ActivityFilter filter) {
        return findActivity(filter) != null;
    }
}
