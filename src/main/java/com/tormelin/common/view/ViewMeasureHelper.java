package com.tormelin.common.view;

import android.view.View;

/** Measures views that are not laid out yet. */
public class ViewMeasureHelper {

    /** The width the view wants with no limit. */
    public static int measureWidth(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredWidth();
    }

    /** The height the view takes at the given width. */
    public static int measureHeight(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
