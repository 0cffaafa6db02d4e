package com.tormelin.resource.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.tormelin.frame.FrameConst;

/**
 * Screen-size adaptation: layouts are designed for a screen 360dp wide; on other widths the
 * dimensions and text sizes are scaled by the width ratio.
 */
public class DynamicResource {
    private static final float DESIGN_WIDTH_DP = 360f;
    private static Resources resources;

    private static float scale(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float widthDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
        return widthDp / DESIGN_WIDTH_DP;
    }

    private static float scale() {
        float s = scale(FrameConst.appContext);
        return Math.abs(s - 1f) < 0.03f ? 1f : s;
    }

    /** Pixels of a design size, scaled to this screen. */
    public static float scaleSize(float size) {
        return size * scale();
    }

    public static float scaleDimension(float dimension) {
        return dimension * scale();
    }

    public static float scaleTextSize(float textSize) {
        return textSize * scale();
    }

    /** Resources whose dp and sp follow the screen width; null when the screen has the design width. */
    public static synchronized Resources createResources(Context context) {
        float s = scale(context);
        if (Math.abs(s - 1f) < 0.03f) {
            return null;
        }
        if (resources == null) {
            // a configuration context keeps the app's class loader, which drawables inflate classes with
            Configuration conf = new Configuration(context.getResources().getConfiguration());
            conf.densityDpi = Math.round(context.getResources().getDisplayMetrics().densityDpi * s);
            resources = context.createConfigurationContext(conf).getResources();
        }
        return resources;
    }

    /** Rebuilds the scaled resources after a configuration change, such as a new language. */
    public static synchronized void refresh(Activity activity) {
        resources = null;
    }
}
