package com.tormelin.bookread;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.common.ActivityManager;
import com.tormelin.setting.SettingContent;

/**
 * Eye-strain reminder: after the reading time chosen in the settings (option index × 30 minutes,
 * 0 = off) it opens the eye-rest screen over the reader and marks {@link #restTriggered}, which
 * the reader checks on its next resume.
 */
public final class EyestrainHelper {

    /** Minutes per step of the "cumulate time" setting (Off, 30, 60, 90, 120 min). */
    public static final int MINUTES_PER_OPTION = 30;

    /** Set when the rest screen was shown; the reader clears it after tidying up on resume. */
    public static volatile boolean restTriggered;

    private static boolean enabled = true;
    private static boolean scheduled;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static final Runnable REMIND = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            // The setting may have been turned off since the count started.
            if (!enabled || getIntervalMillis() <= 0) {
                return;
            }
            Activity top = ActivityManager.getInstance().getTopActivity();
            if (top instanceof TextViewerActivity && !top.isFinishing()) {
                restTriggered = true;
                top.startActivity(new Intent(top, EyestrainActivity.class));
            }
            // counts the next stretch of reading from now
            schedule();
        }
    };

    private EyestrainHelper() {
    }

    public static boolean isScheduled() {
        return scheduled;
    }

    /** Starts counting reading time toward the next reminder, if the setting asks for one. */
    public static void schedule() {
        HANDLER.removeCallbacks(REMIND);
        scheduled = false;
        if (!enabled) {
            return;
        }
        long delay = getIntervalMillis();
        if (delay <= 0) {
            return;
        }
        HANDLER.postDelayed(REMIND, delay);
        scheduled = true;
    }

    /** Stops the pending reminder; the reader schedules again when it resumes. */
    public static void cancel() {
        HANDLER.removeCallbacks(REMIND);
        scheduled = false;
    }

    /** Turns the reminder on (and restarts the count) or off. */
    public static void setEnabled(boolean enable) {
        enabled = enable;
        if (enable) {
            schedule();
        } else {
            cancel();
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    static long getIntervalMillis() {
        int option = SettingContent.getInstance().getCumulateTime();
        if (option <= 0) {
            return 0;
        }
        return option * MINUTES_PER_OPTION * 60_000L;
    }
}
