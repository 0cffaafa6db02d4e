package com.tormelin.bookread.text.readfile;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.tormelin.setting.SettingContent;

/**
 * Paints the ground of the pay wall on the page layer: the page colour under the pay paragraph,
 * and above it a band fading from clear to that colour, so the text before the wall fades out.
 */
public class PayInfoViewBgHelper {

    /** Height of the fading band above the pay wall, in pixels at density 1 (scaled). */
    public static final float FADE_HEIGHT_DP = 60f;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint();
    private int shaderColor;
    private float shaderTop = Float.NaN;
    private float shaderBottom = Float.NaN;

    public void drawBackground(Canvas canvas, ViewParagraph<?> paragraph) {
        if (canvas == null || !(paragraph instanceof PayInfoParagraph) || paragraph.isViewHidden()) {
            return;
        }
        int color = SettingContent.getInstance().getBackgroundColor() | 0xff000000;
        float top = paragraph.top;
        float bottom = paragraph.bottom;
        int width = canvas.getWidth();
        float density = paragraph.view == null ? 1f : paragraph.view.getResources().getDisplayMetrics().density;
        float fadeTop = Math.max(0f, top - FADE_HEIGHT_DP * density);

        if (top > fadeTop) {
            if (shaderColor != color || shaderTop != fadeTop || shaderBottom != top) {
                paint.setShader(new LinearGradient(0, fadeTop, 0, top, color & 0x00ffffff, color, Shader.TileMode.CLAMP));
                shaderColor = color;
                shaderTop = fadeTop;
                shaderBottom = top;
            }
            canvas.drawRect(0, fadeTop, width, top, paint);
        }
        fillPaint.setColor(color);
        canvas.drawRect(0, top, width, bottom, fillPaint);
    }
}
