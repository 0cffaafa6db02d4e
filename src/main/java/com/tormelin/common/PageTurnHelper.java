package com.tormelin.common;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.tormelin.bookread.text.textpanel.TypesetConfig;

/**
 * Page geometry of the reader: the screen the pages are turned on (set by the reader from its
 * display metrics) and the insets round the page content, from the typeset paddings.
 */
public final class PageTurnHelper {
    private static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    private static final Rect displayRect = new Rect();
    private static final Rect captionRect = new Rect();
    private static final Rect defaultRect = new Rect();
    private static Paint paddingPaint;

    public static void setDisplayMetrics(DisplayMetrics metrics) {
        displayMetrics = metrics;
    }

    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public static int getPageWidth() {
        return getDisplayRect().width();
    }

    /** The page on the screen. */
    public static Rect getDisplayRect() {
        displayRect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        return displayRect;
    }

    /** Insets (left, top, right, bottom) of the page content. */
    public static Rect getCaptionRect() {
        captionRect.set(TypesetConfig.paddingLeft, TypesetConfig.paddingTop, TypesetConfig.paddingRight, TypesetConfig.paddingBottom);
        return captionRect;
    }

    public static Rect getPaddedRect() {
        return getCaptionRect();
    }

    /** No insets. */
    public static Rect getDefaultRect() {
        defaultRect.setEmpty();
        return defaultRect;
    }

    /** Outlines the content area inside the padded insets on a width x height page. */
    public static void drawPadding(Canvas canvas, int width, int height) {
        if (paddingPaint == null) {
            paddingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paddingPaint.setStyle(Paint.Style.STROKE);
            paddingPaint.setColor(Color.argb(0x66, 0x99, 0x99, 0x99));
        }
        Rect rect = getPaddedRect();
        canvas.drawRect(rect.left, rect.top, width - rect.right, height - rect.bottom, paddingPaint);
    }
}
