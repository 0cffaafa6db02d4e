/*
 * A ReplacementSpan that reports the width of its widest character and a height for the stacked
 * column, then draws each character at its own baseline.
 */
package com.tormelin.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/** Draws its characters one below the other, margin pixels apart. */
public class VerticalTextSpan extends ReplacementSpan {
    private final float margin;

    public VerticalTextSpan(float margin) {
        this.margin = margin;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float width = 0;
        for (int i = start; i < end; i++) {
            width = Math.max(width, paint.measureText(text, i, i + 1));
        }
        // fm is null when only the width is needed. Otherwise the line is stretched from the
        // font's ascent down by n line heights plus n-1 margins; for example, 3 characters with
        // line height 20 and margin 4.5 give 60 + 2 × 4 = 68, because the int cast drops the
        // fraction.
        if (fm != null) {
            Paint.FontMetricsInt own = paint.getFontMetricsInt();
            int lineHeight = own.descent - own.ascent;
            int total = (end - start) * lineHeight + Math.max(0, end - start - 1) * (int) margin;
            fm.ascent = fm.top = own.ascent;
            fm.descent = fm.bottom = own.ascent + total;
        }
        return (int) Math.ceil(width);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float lineHeight = fm.descent - fm.ascent;
        float baseline = y;
        for (int i = start; i < end; i++) {
            canvas.drawText(text, i, i + 1, x, baseline, paint);
            // Each following character sits one line height plus margin lower, starting from the
            // line's baseline y.
            baseline += lineHeight + margin;
        }
    }
}
