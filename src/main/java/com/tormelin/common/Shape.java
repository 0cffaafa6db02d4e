package com.tormelin.common;

import android.util.DisplayMetrics;

import com.tormelin.frame.FrameConst;

/**
 * A width and height in pixels. getInstance describes the screen; valid tells whether its size is
 * known.
 */
public class Shape {
    public int width;
    public int height;
    public boolean valid;

    public Shape(int width, int height) {
        this.width = width;
        this.height = height;
        this.valid = width > 0 && height > 0;
    }

    public static Shape getInstance() {
        DisplayMetrics metrics = FrameConst.appContext.getResources().getDisplayMetrics();
        return new Shape(metrics.widthPixels, metrics.heightPixels);
    }
}
