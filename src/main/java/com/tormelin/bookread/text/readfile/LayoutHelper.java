/*
 * Static helpers over an ILayout. computeLayoutOffset delegates to the layout's own computeOffset
 * with the same point and width, while getDefaultOffset answers 0 and getDefaultView answers null
 * for any layout.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LayoutHelper {
    public static void releaseLayout(@NonNull ILayout layout) {
    }

    public static float getDefaultOffset(@NonNull ILayout layout) {
        return 0;
    }

    @Nullable
    public static View getDefaultView(@NonNull ILayout layout) {
        return null;
    }

    public static float computeLayoutOffset(@NonNull ILayout layout,
                                            float x,
                                            float y,
                                            int width) {
        return layout.computeOffset(x, y, width);
    }
}
