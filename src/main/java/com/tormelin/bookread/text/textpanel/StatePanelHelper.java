/*
 * Sizes and draws the one-line chapter-name panel: measureHeight gives the font height plus the
 * vertical padding, fitChapterName shortens the name to the padded width, and drawPanel centres
 * the name vertically, with an optional rule along the bottom padding edge.
 */
package com.tormelin.bookread.text.textpanel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.tormelin.common.view.Pad;

/**
 * Measuring and drawing of the chapter-name panel above the page: the name on the left, a line
 * under it.
 */
public final class StatePanelHelper {

    public static int measureHeight(int measureSpec, Paint textPaint, Pad padding) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The font height is rounded to the nearest pixel: top -11.1 and bottom 2.9 with paddings
        // 8 and 4 give 8 + 4 + 14 = 26.
        int result = padding.top + padding.bottom + (int) (fm.bottom - fm.top + 0.5f);
        return mode == View.MeasureSpec.AT_MOST ? Math.min(result, size) : result;
    }

    /** The name cut with an ellipsis to the width between the paddings. */
    public static String fitChapterName(Paint textPaint, int width, Pad padding, String chapterName) {
        if (TextUtils.isEmpty(chapterName)) {
            return "";
        }
        int avail = width - padding.left - padding.right;
        if (textPaint.measureText(chapterName) <= avail) {
            return chapterName;
        }
        // Only as many characters are kept as leave room for the ellipsis; Math.max keeps the cut
        // index from going below 0 when even the ellipsis barely fits.
        int count = textPaint.breakText(chapterName, true, avail - textPaint.measureText("…"), null);
        return chapterName.substring(0, Math.max(0, count)) + "…";
    }

    public static void drawPanel(Canvas canvas, Paint textPaint, int width, int height, Pad padding, String chapterName, Paint linePaint, int yOffset) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the font box in the space between the paddings, then subtracts fm.top, which is
        // negative, to move from the box top down to the baseline.
        float baseline = padding.top + (height - padding.top - padding.bottom - (fm.bottom - fm.top)) / 2f - fm.top + yOffset;
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(chapterName, padding.left, baseline, textPaint);
        if (linePaint != null) {
            // The rule lies on the inner edge of the bottom padding, spanning the width between
            // the side paddings.
            float y = height - padding.bottom + yOffset;
            canvas.drawLine(padding.left, y, width - padding.right, y, linePaint);
        }
    }
}
