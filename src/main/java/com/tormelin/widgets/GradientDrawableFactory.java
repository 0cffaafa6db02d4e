/*
 * Wraps GradientDrawable and StateListDrawable setup into static builders. The create overloads
 * build on each other, so the multi-colour ones share the single-colour rule, and every stroke
 * passes through setStroke. The selector builders order their state entries so that the default
 * entry comes last, and the tint helpers recolour a mutated copy of a drawable.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Builds the shape drawables used as view backgrounds. Sizes are pixels; a stroke width of 0 means
 * no stroke.
 */
public class GradientDrawableFactory {

    public static GradientDrawable create(Context context, int solidColor, int strokeColor, Number strokeWidth, Number radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        // The one radius rounds all four corners equally.
        drawable.setCornerRadius(radius.floatValue());
        setStroke(drawable, strokeColor, strokeWidth);
        return drawable;
    }

    /**
     * radii holds x/y pairs for top-left, top-right, bottom-right and bottom-left.
     */
    public static GradientDrawable create(Context context, int solidColor, int strokeColor, Number strokeWidth, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        drawable.setCornerRadii(radii);
        setStroke(drawable, strokeColor, strokeWidth);
        return drawable;
    }

    public static GradientDrawable create(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        // The orientation sets the direction in which the colours run from the first to the last.
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        // A gradient needs two colours (one throws once drawn), so one colour fills the shape.
        if (colors.length == 1) {
            drawable.setColor(colors[0]);
        }
        return drawable;
    }

    public static GradientDrawable create(Context context, int[] colors, GradientDrawable.Orientation orientation, int strokeColor, Number strokeWidth, Number radius) {
        // Building through the colour-array overload means a single colour still gives a solid
        // fill here.
        GradientDrawable drawable = create(context, colors, orientation);
        drawable.setCornerRadius(radius.floatValue());
        setStroke(drawable, strokeColor, strokeWidth);
        return drawable;
    }

    /**
     * centerX and centerY place the gradient center, as fractions of the bounds.
     */
    public static GradientDrawable create(Context context, int[] colors, GradientDrawable.Orientation orientation, float centerX, float centerY, int strokeColor, Number strokeWidth, Number radius) {
        GradientDrawable drawable = create(context, colors, orientation, strokeColor, strokeWidth, radius);
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }

    /**
     * The second drawable shows while the view is pressed or selected, the first otherwise.
     */
    public static StateListDrawable createSelector(Drawable normal, Drawable selected) {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first entry whose state set matches. The empty set matches
        // every state, so it must be added last; added earlier, it would hide the pressed and
        // selected entries.
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public static StateListDrawable createEnabledSelector(Drawable disabled, Drawable enabled) {
        StateListDrawable drawable = new StateListDrawable();
        // A negative attribute id matches when that state is absent, so this entry serves disabled
        // views, and the empty set then catches every enabled state.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        drawable.addState(new int[]{}, enabled);
        return drawable;
    }

    public static Drawable tintDrawable(int color, Drawable drawable) {
        // Null passes through, so the resource overload returns null when getDrawable finds
        // nothing.
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource; wrap lets DrawableCompat apply the tint on older
        // platforms.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable tintDrawable(Context context, int color, int drawableId) {
        return tintDrawable(color, ContextCompat.getDrawable(context, drawableId));
    }

    private static void setStroke(GradientDrawable drawable, int strokeColor, Number strokeWidth) {
        // A width of zero or less adds no stroke. A positive width is rounded to whole pixels but
        // kept at least 1, so 0.4 becomes 1 and 2.6 becomes 3.
        if (strokeWidth.floatValue() > 0) {
            drawable.setStroke(Math.max(1, Math.round(strokeWidth.floatValue())), strokeColor);
        }
    }
}
