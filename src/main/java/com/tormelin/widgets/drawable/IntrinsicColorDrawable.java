package com.tormelin.widgets.drawable;

import android.graphics.drawable.ColorDrawable;

/** A colour with an intrinsic height, e.g. for a divider of that thickness. */
public class IntrinsicColorDrawable extends ColorDrawable {
    public float height;

    public IntrinsicColorDrawable(int color) {
        super(color);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(height);
    }
}
