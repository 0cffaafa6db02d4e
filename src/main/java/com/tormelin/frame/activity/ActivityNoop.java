/*
 * Provides a prepare hook that takes no action on the activity.
 */
package com.tormelin.frame.activity;

import android.app.Activity;

public final class ActivityNoop {


    public static void prepare(Activity activity) {
        // Intentionally empty.
    }

}
