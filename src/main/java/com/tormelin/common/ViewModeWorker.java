package com.tormelin.common;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tormelin.R;

/**
 * Day and night look of a view: at night the view is covered with the night mask colour, by day
 * the cover is removed.
 */
public class ViewModeWorker {

    public static void applyViewMode(View view, boolean dayMode) {
        if (view == null) {
            return;
        }
        view.setForeground(dayMode ? null : new ColorDrawable(ContextCompat.getColor(view.getContext(), R.color.color_night_mask)));
    }
}
