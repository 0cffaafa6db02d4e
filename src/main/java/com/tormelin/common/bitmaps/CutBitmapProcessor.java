/*
 * process clamps the stored rectangle to the source so createBitmap stays in bounds and always
 * cuts at least one pixel each way.
 */
package com.tormelin.common.bitmaps;

import android.graphics.Bitmap;

/** Cuts the given rectangle out of the bitmap, kept inside the bitmap's bounds. */
public class CutBitmapProcessor implements BitmapProcessor {
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public CutBitmapProcessor(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap process(Bitmap source) {
        int x = Math.max(0, Math.min(left, source.getWidth() - 1));
        int y = Math.max(0, Math.min(top, source.getHeight() - 1));
        // Example: a 100-wide bitmap with left 90 and width 30 gives x 90 and w 10; width 0 still
        // gives w 1.
        int w = Math.max(1, Math.min(width, source.getWidth() - x));
        int h = Math.max(1, Math.min(height, source.getHeight() - y));
        return Bitmap.createBitmap(source, x, y, w, h);
    }
}
