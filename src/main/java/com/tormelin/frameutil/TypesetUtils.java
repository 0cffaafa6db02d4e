package com.tormelin.frameutil;

import android.text.TextPaint;

public class TypesetUtils {

    /** Width in pixels of the text drawn at the given text size in pixels. */
    public static float measureTextWidth(String text, float textSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return text == null ? 0 : paint.measureText(text);
    }
}
