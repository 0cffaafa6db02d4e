package com.tormelin.widgets;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Fades views of a top bar as it turns opaque. ratio runs from 0 (transparent bar) to 1.
 */
public class ViewOpaqueHelper {

    /**
     * An image with a layer drawable cross-fades from its first layer to its second; any other
     * view takes ratio as its alpha.
     */
    public static void applyAlpha(float ratio, View view) {
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        if (drawable instanceof LayerDrawable && ((LayerDrawable) drawable).getNumberOfLayers() > 1) {
            LayerDrawable layers = (LayerDrawable) drawable.mutate();
            int alpha = Math.round(255 * ratio);
            layers.getDrawable(0).setAlpha(255 - alpha);
            layers.getDrawable(1).setAlpha(alpha);
        } else {
            view.setAlpha(ratio);
        }
    }
}
