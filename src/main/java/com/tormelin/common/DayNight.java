package com.tormelin.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.tormelin.frame.FrameConst;

/**
 * Resources that come in a day and a night version, named "dn_day_" or "dn_night_" followed by
 * the same name. When the version for the mode is missing, the given default resource is used
 * (0 for none).
 */
public class DayNight {

    public static int getResourceId(String type, String name, int defaultResId, boolean dayMode) {
        Context context = FrameConst.appContext;
        int id = context.getResources().getIdentifier((dayMode ? "dn_day_" : "dn_night_") + name, type, context.getPackageName());
        return id != 0 ? id : defaultResId;
    }

    public static Drawable getDrawable(String name, int defaultResId, boolean dayMode) {
        int id = getResourceId("drawable", name, defaultResId, dayMode);
        return id == 0 ? null : ContextCompat.getDrawable(FrameConst.appContext, id);
    }

    public static int getColor(String name, int defaultResId, boolean dayMode) {
        int id = getResourceId("color", name, defaultResId, dayMode);
        return id == 0 ? 0 : ContextCompat.getColor(FrameConst.appContext, id);
    }

    public static ColorStateList getColorStateList(String name, int defaultResId, boolean dayMode) {
        int id = getResourceId("color", name, defaultResId, dayMode);
        return id == 0 ? null : ContextCompat.getColorStateList(FrameConst.appContext, id);
    }

    /** Tints the bar and thumb in the accent colour of the mode. */
    public static void applySeekBarStyle(SeekBar seekBar, boolean dayMode) {
        ColorStateList accent = ColorStateList.valueOf(dayMode ? 0xFFFB5A9C : 0xFFDD377B);
        seekBar.setProgressTintList(accent);
        seekBar.setThumbTintList(accent);
    }
}
