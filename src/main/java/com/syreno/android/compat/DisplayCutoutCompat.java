/*
 * Copies the given cutout mode onto the window layout parameters, without checking the mode value.
 */
package com.syreno.android.compat;

import android.view.WindowManager;

public final class DisplayCutoutCompat {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams attr, int mode) {
        attr.layoutInDisplayCutoutMode = mode;
    }
}
