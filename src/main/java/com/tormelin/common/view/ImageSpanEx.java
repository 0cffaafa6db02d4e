/*
 * Moves the canvas down by offsetY around ImageSpan's drawing, and a negative offset lifts the
 * image. getSize is not overridden, so the space the span takes in the line stays as ImageSpan
 * measures it. The save and restore keep the shift from reaching later drawing.
 */
package com.tormelin.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image span drawn offsetY pixels lower than ImageSpan would draw it. */
public class ImageSpanEx extends ImageSpan {
    private final int offsetY;

    public ImageSpanEx(Drawable drawable, int verticalAlignment, int offsetY) {
        super(drawable, verticalAlignment);
        this.offsetY = offsetY;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        canvas.translate(0, offsetY);
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        canvas.restore();
    }
}
