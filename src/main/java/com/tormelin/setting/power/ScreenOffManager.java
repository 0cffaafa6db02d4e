package com.tormelin.setting.power;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

/**
 * Keeps the reader's screen on as the keep-screen-on option says: 0 leaves it to the system,
 * 1 and 2 keep it on for 5 or 10 minutes after each refresh, 3 always.
 */
public class ScreenOffManager {
    private static final long[] DURATIONS = {0, 5 * 60_000L, 10 * 60_000L};
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable release = this::clear;
    private boolean enabled = true;

    public ScreenOffManager(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    /** Starts the keep-on time again, as after user activity. */
    public void refresh() {
        handler.removeCallbacks(release);
        int option = ScreenHelper.getKeepScreenOn();
        if (!enabled || option <= 0) {
            clear();
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (option < DURATIONS.length) {
            handler.postDelayed(release, DURATIONS[option]);
        }
    }

    private void clear() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
