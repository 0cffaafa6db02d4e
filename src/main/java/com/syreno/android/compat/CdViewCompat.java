package com.syreno.android.compat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * View and window settings applied the same way on every Android version. The app draws its own
 * day and night themes, so the system's forced dark mode is switched off.
 */
public final class CdViewCompat {

    /** Lets the window use the display cutout area and keeps forced dark off. */
    public static void setupActivity(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            DisplayCutoutCompat.setLayoutInDisplayCutoutMode(attrs, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            activity.getWindow().setAttributes(attrs);
        }
        setupView(activity.getWindow().getDecorView());
    }

    public static void setupView(View view) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(false);
        }
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
