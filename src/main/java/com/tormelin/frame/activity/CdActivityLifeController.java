package com.tormelin.frame.activity;

import android.app.Activity;
import android.app.Application;

/**
 * The application's activity lifecycle callbacks, with one more hook before an activity is created.
 */
public interface CdActivityLifeController extends Application.ActivityLifecycleCallbacks {
    void beforeActivityCreated(Activity activity);
}
