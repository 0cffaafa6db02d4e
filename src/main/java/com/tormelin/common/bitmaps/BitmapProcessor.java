package com.tormelin.common.bitmaps;

import android.graphics.Bitmap;

/** Turns a bitmap into another, e.g. a crop or a blur. */
public interface BitmapProcessor {
    Bitmap process(Bitmap source);
}
