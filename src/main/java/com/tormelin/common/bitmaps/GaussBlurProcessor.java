/*
 * process blurs a mutable ARGB_8888 copy with BitmapHelper.blur and hands that copy back, so the
 * caller owns the result.
 */
package com.tormelin.common.bitmaps;

import android.graphics.Bitmap;

import com.tormelin.common.BitmapHelper;

/** Returns a blurred copy of the bitmap; with recycleSource the source is recycled afterwards. */
public class GaussBlurProcessor implements BitmapProcessor {
    private final int radius;
    private final boolean recycleSource;

    public GaussBlurProcessor(int radius, boolean recycleSource) {
        this.radius = radius;
        this.recycleSource = recycleSource;
    }

    @Override
    public Bitmap process(Bitmap source) {
        // A recycled bitmap cannot be copied, so null comes back first.
        if (BitmapHelper.isRecycled(source)) {
            return null;
        }
        Bitmap output = source.copy(Bitmap.Config.ARGB_8888, true);
        if (output == null) {
            return null;
        }
        BitmapHelper.blur(output, radius);
        // Recycling waits until the copy exists, and is skipped when the copy fails.
        if (recycleSource) {
            BitmapHelper.recycle(source);
        }
        return output;
    }
}
