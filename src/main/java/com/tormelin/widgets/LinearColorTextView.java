/*
 * Stores a colour array and turns it into a horizontal LinearGradient shader on the text paint.
 * The shader is rebuilt when the colours change, and on every size change, because the gradient
 * spans the padded width.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view whose text can be drawn with a left-to-right colour gradient. */
public class LinearColorTextView extends AppCompatTextView {
    private int[] textColors;

    public LinearColorTextView(Context context) {
        super(context);
    }

    public LinearColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColors(int[] colors) {
        textColors = colors;
        updateShader();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader's end points depend on the width, so rebuilding it here keeps the gradient
        // fitted to the new size.
        updateShader();
    }

    private void updateShader() {
        // LinearGradient needs at least two colours, so with fewer the shader is removed. A single
        // colour becomes the plain text colour, and null keeps the current colour.
        if (textColors == null || textColors.length < 2) {
            getPaint().setShader(null);
            if (textColors != null && textColors.length == 1) {
                setTextColor(textColors[0]);
            }
            return;
        }
        // Null positions spread the colours evenly, and CLAMP extends the end colours into the
        // padding.
        getPaint().setShader(new LinearGradient(getPaddingLeft(), 0, getWidth() - getPaddingRight(), 0,
                textColors, null, Shader.TileMode.CLAMP));
    }
}
