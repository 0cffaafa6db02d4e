/*
 * process crops the largest top-anchored, horizontally centred region of the ratio, then scales it
 * to a size set by width, scale and sampleSize alone.
 */
package com.tormelin.common.bitmaps;

import android.graphics.Bitmap;

/**
 * Keeps the top of the bitmap in the given aspect ratio (width / height) and scales it to
 * width * scale / sampleSize pixels wide.
 */
public class TopCropProcessor implements BitmapProcessor {
    private final float ratio;
    private final int width;
    private final float scale;
    private final int sampleSize;

    public TopCropProcessor(float ratio, int width, float scale, int sampleSize) {
        this.ratio = ratio;
        this.width = width;
        this.scale = scale;
        this.sampleSize = sampleSize;
    }

    @Override
    public Bitmap process(Bitmap source) {
        if (source == null || ratio <= 0) {
            return null;
        }
        int cropWidth = source.getWidth();
        // Example: ratio 0.75 on 600x1000 wants height 800, which fits; on 600x700 the height caps
        // at 700 and the width becomes 525.
        int cropHeight = Math.round(cropWidth / ratio);
        if (cropHeight > source.getHeight()) {
            cropHeight = source.getHeight();
            cropWidth = Math.round(cropHeight * ratio);
        }
        // Width 1080, scale 0.5 and sampleSize 2 give 270 by 360 at ratio 0.75; a sampleSize below
        // 1 counts as 1.
        int outWidth = Math.max(1, Math.round(width * scale / Math.max(1, sampleSize)));
        int outHeight = Math.max(1, Math.round(outWidth / ratio));
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2, 0, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
    }
}
