package com.tormelin.widgets;

import android.view.View;
import android.view.ViewGroup;

/** Changes one layout value of a view and applies it. */
public class ConstraintLayoutHelper {

    /** Pixels, or a LayoutParams constant (0 is match-constraints in a ConstraintLayout). */
    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = topMargin;
        view.setLayoutParams(params);
    }
}
