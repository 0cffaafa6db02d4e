package com.tormelin.common.view;

import android.graphics.drawable.GradientDrawable;

/** The plain light grey shown in place of a book cover until the cover is loaded. */
public class BookCoverBgFactory {

    public static GradientDrawable createCoverBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFEEEEEE);
        return drawable;
    }
}
