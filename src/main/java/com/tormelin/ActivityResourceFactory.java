/*
 * Builds tinted drawables for views from a drawable resource.
 */
package com.tormelin;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ActivityResourceFactory {

    /**
     * A copy of the drawable tinted with color, leaving the shared drawable untouched.
     */
    public static Drawable getTintedDrawable(View view, int color, @DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), resId);
        // Null when the resource cannot be loaded, so callers must check before use.
        if (drawable == null) {
            return null;
        }
        // The wrapper lets DrawableCompat apply the tint on every API level; mutate has to come
        // before it for the tint to stay on this copy.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
