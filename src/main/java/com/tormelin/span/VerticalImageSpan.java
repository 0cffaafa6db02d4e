/*
 * Image span that centres its drawable vertically in the line box, with an optional shift and
 * scale. getSize fills in empty drawable bounds and stores verticalOffset from the font metrics;
 * draw centres the bounds between top and bottom, adds customOffset when it is non-zero or
 * verticalOffset otherwise, and scales by scaleX and scaleY when scaleEnabled. draw uses the
 * verticalOffset left by the latest getSize call.
 */
package com.tormelin.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 利用文本垂直方向的alignCenter对齐方式
 */
public class VerticalImageSpan  extends ImageSpan {

    /**
     * While false, draw ignores scaleX and scaleY.
     */
    public boolean scaleEnabled = false;

    public float scaleX = 0.8f;

    public float scaleY = 0.8f;

    /**
     * Any non-zero value replaces verticalOffset in draw, truncated to int.
     */
    public float customOffset = 0f;

    public float verticalOffset = 0f;

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public VerticalImageSpan(Drawable drawable, String source, int verticalAlignment) {
        super(drawable, source, verticalAlignment);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setCustomOffset(float customOffset) {
        this.customOffset = customOffset;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Centring example: top 0, bottom 60, drawable height 40 gives (60 - 0 - 40) / 2 + 0 = 10
        // before the offset.
        int transY = bottom - top - b.getBounds().height();
        transY /= 2;
        transY += top;
        transY += (int) (customOffset == 0 ? verticalOffset : customOffset);
        canvas.translate(x, transY);
        if (scaleEnabled) {
            // Scaling comes after the translate, so it shrinks around the drawable's top-left
            // corner while the centring used the unscaled height.
            canvas.scale(scaleX, scaleY);
        }
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm == null) {
            fm = paint.getFontMetricsInt();
        }

        int fontHeight = fm.bottom - fm.top;

        // Only empty bounds are filled: intrinsic width, or the measured text width when there is
        // none; intrinsic height capped at the font height, or the font height when unknown. The
        // Rect is the one getBounds returned, so the size carries over to draw.
        if (rect.isEmpty()) {
            int drawableWidth = d.getIntrinsicWidth();
            int drawableHeight = d.getIntrinsicHeight();
            if (drawableWidth <= 0) {
                drawableWidth = (int) Math.ceil(paint.measureText(text, start, end));
            }
            if (drawableHeight > 0) {
                drawableHeight = Math.min(drawableHeight, fontHeight);
            } else {
                drawableHeight = fontHeight;
            }
            rect.set(0, 0, drawableWidth, drawableHeight);
        }
        // Half the difference between the gap above the ascent and below the descent: top -40,
        // ascent -35, descent 10, bottom 12 gives (5 - 2) / 2 = 1.5.
        verticalOffset = (((fm.ascent - fm.top) - (fm.bottom - fm.descent)) / 2.0f);
        // The advance is the unscaled bounds width, even when scaleEnabled shrinks the drawing.
        return rect.width();
    }

}
