package com.tormelin.os;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class CdViewCompat {

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * The app draws its own night mode, so the system's forced dark mode stays off for the view.
     */
    public static void setupView(View view) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(false);
        }
    }
}
