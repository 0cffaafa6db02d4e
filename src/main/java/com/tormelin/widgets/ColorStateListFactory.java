package com.tormelin.widgets;

import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * Colour helpers: alpha scaling, blending, hex strings, and two-state colour lists.
 */
public class ColorStateListFactory {

    /** Scales the colour's alpha by the given fraction (0..1). */
    public static int applyAlpha(int color, float alpha) {
        return ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha));
    }

    /** fraction 0 gives from, 1 gives to. */
    public static int blendColor(float fraction, int from, int to) {
        return ColorUtils.blendARGB(from, to, fraction);
    }

    /** "#AARRGGBB" with alpha, else "#RRGGBB". */
    public static String toColorString(int color, boolean withAlpha) {
        return withAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }

    /** The second colour shows while the view is pressed or selected. */
    public static ColorStateList createSelected(int normal, int selected) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{selected, selected, normal});
    }

    public static ColorStateList createEnabledColors(int disabled, int enabled) {
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}}, new int[]{disabled, enabled});
    }
}
