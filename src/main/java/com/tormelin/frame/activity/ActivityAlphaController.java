/*
 * Sets the alpha of an activity's window from a 0 to 255 value; with no window it does nothing.
 */
package com.tormelin.frame.activity;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets the alpha (0 to 255) of an activity's window.
 */
public class ActivityAlphaController {

    private final Activity activity;

    public ActivityAlphaController(Activity activity) {
        this.activity = activity;
    }

    public void setAlpha(int alpha) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // The value is clamped before scaling: 128 gives about 0.5, 300 gives 1, and -5 gives 0.
        params.alpha = Math.max(0, Math.min(255, alpha)) / 255f;
        window.setAttributes(params);
    }
}
