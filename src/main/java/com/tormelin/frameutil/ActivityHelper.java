/*
 * Static helpers that forward waiting and loading calls to the app's two activity base types
 * through instanceof checks, plus a touch lock for one activity. lockClick sets FLAG_NOT_TOUCHABLE
 * on the window and keeps a weak reference to the activity. unlockClick clears the flag, and also
 * the reference when it points to that activity. onPause and onResume release whichever lock is
 * held. The weak reference does not keep a locked activity alive.
 */
package com.tormelin.frameutil;

import android.app.Activity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.tormelin.frame.activity.AbsActivityGroup;
import com.tormelin.frame.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Waiting, loading and click-lock helpers for any activity of the app; activities of other kinds
 * are left alone.
 */
public class ActivityHelper {

    /**
     * Holds only the most recently locked activity; locking another one replaces it, and the first
     * then stays locked until its own unlockClick.
     */
    private static WeakReference<Activity> clickLockedActivity;

    public static void showWaiting(Activity activity) {
        // If an activity is both types, BaseActivity is checked first; null or other activities
        // are ignored.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showWaiting(0);
        } else if (activity instanceof AbsActivityGroup) {
            ((AbsActivityGroup) activity).showWaiting(0);
        }
    }

    public static void hideWaiting(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideWaiting();
        } else if (activity instanceof AbsActivityGroup) {
            ((AbsActivityGroup) activity).hideWaiting();
        }
    }

    /**
     * Only BaseActivity has a loading view; other activities are ignored.
     */
    public static void showLoading(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingView();
        }
    }

    public static void hideLoading(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingView();
        }
    }

    /** The login started from the activity is over: its waiting indicator goes. */
    public static void notifyLoginFinished(Activity activity) {
        hideWaiting(activity);
    }

    /** The activity takes no touches until unlockClick, onPause or onResume. */
    public static void lockClick(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        clickLockedActivity = new WeakReference<>(activity);
    }

    public static void unlockClick(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The lock is forgotten only when it belongs to this activity; a different locked activity
        // stays remembered.
        if (clickLockedActivity != null && clickLockedActivity.get() == activity) {
            clickLockedActivity = null;
        }
    }

    public static void onPause() {
        releaseClickLock();
    }

    public static void onResume() {
        releaseClickLock();
    }

    private static void releaseClickLock() {
        if (clickLockedActivity != null) {
            // If the activity has been collected, get returns null and unlockClick returns early;
            // the reference is cleared either way.
            unlockClick(clickLockedActivity.get());
            clickLockedActivity = null;
        }
    }

    public static AppCompatActivity toAppCompatActivity(Activity activity) {
        // Returns null for any activity that is not an AppCompatActivity.
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }
}
