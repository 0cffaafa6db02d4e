/*
 * Measures and draws one string with a TextPaint instead of a text layout. onMeasure fills
 * charWidths from the paint, and cellWidths from those, widening digit cells when a subclass turns
 * on per-character layout. onDraw then draws either the whole string, or each character centred in
 * its cell. getDrawText is the hook subclasses use to change what is measured and drawn, and
 * refresh has to follow such a change so the widths are measured again.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A one-line text view that draws its text itself, vertically centred. It reads android:textSize,
 * android:textColor and android:text. With per-character layout every digit gets a cell as wide
 * as the widest digit, so changing digits do not shift the text; subclasses draw into those cells.
 * setTextColors draws the text with a left-to-right gradient.
 */
public class SimpleTextView extends View {
    /**
     * The constructor reads indexes 0, 1 and 2, which follow this order.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled in onMeasure and read by onSizeChanged and onDraw.
     */
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    /** Distance from the top padding to the text top that centres the text. */
    public float baselineOffset;
    public String content = "";
    /**
     * The paint's width for each character of the drawn text; cellWidths has the same length, with
     * digit cells widened under per-character layout.
     */
    public float[] charWidths = new float[0];
    public float[] cellWidths = new float[0];
    private int[] textColors;
    private float[] textColorPositions;

    public SimpleTextView(Context context) {
        this(context, null);
    }

    public SimpleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        // Without a size attribute, 14 sp converted to pixels is used.
        textPaint.setTextSize(a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        ColorStateList color = a.getColorStateList(1);
        // Only the default colour of the state list is kept, so state changes do not recolour the
        // text; a missing colour gives opaque black.
        textPaint.setColor(color == null ? 0xFF000000 : color.getDefaultColor());
        CharSequence text = a.getText(2);
        a.recycle();
        // The text is read before recycle, because the typed array must not be used afterwards.
        content = text == null ? "" : text.toString();
    }

    public void setText(String text) {
        content = text == null ? "" : text;
        // New text can change the width, so layout is always requested.
        refresh(true);
    }

    public String getContent() {
        return content;
    }

    /** The text that is measured and drawn. */
    public String getDrawText() {
        return content;
    }

    public boolean isPerCharLayout() {
        return false;
    }

    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public void setTextColor(int color) {
        // With textColors cleared, onDraw skips both its gradient and single-colour branches, so
        // this colour stays.
        textColors = null;
        textPaint.setShader(null);
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextColors(int[] colors) {
        setTextColors(colors, null);
    }

    /** Positions (0 to 1) of the gradient's colours; null spreads them evenly. */
    public void setTextColors(int[] colors, float[] positions) {
        textColors = colors;
        textColorPositions = positions;
        // Colours change only drawing, not size, so no relayout is needed.
        invalidate();
    }

    /** Size in pixels. */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        refresh(true);
    }

    /** A Typeface style, e.g. Typeface.BOLD. */
    public void setStyle(int style) {
        textPaint.setTypeface(Typeface.defaultFromStyle(style));
        refresh(true);
    }

    /** Measures again when asked to, or when the drawn text no longer fits the measured cells. */
    public void refresh(boolean layout) {
        // Without a forced layout, a relayout still happens when the drawn text's length differs
        // from the measured count, for example when "9" becomes "10"; changes of the same length
        // only redraw.
        if (layout || charWidths.length != getDrawText().length()) {
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String text = getDrawText();
        textPaint.getFontMetrics(fontMetrics);
        charWidths = new float[text.length()];
        textPaint.getTextWidths(text, charWidths);
        cellWidths = charWidths.clone();
        float width = 0;
        if (isPerCharLayout()) {
            // The widest of the ten digits sets the digit cell width.
            float digitWidth = textPaint.measureText("0");
            for (char c = '1'; c <= '9'; c++) {
                digitWidth = Math.max(digitWidth, textPaint.measureText(String.valueOf(c)));
            }
            for (int i = 0; i < cellWidths.length; i++) {
                if (isDigit(text.charAt(i))) {
                    // Example: in "1:05", where '1' is 8 px and '0' is the widest digit at 10 px,
                    // the cells become 10, the colon's own width, 10 and 10.
                    cellWidths[i] = digitWidth;
                }
            }
        }
        for (float w : cellWidths) {
            width += w;
        }
        // Top to bottom covers the font's full glyph extent, not just ascent and descent.
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // resolveSize uses the parent's exact size, caps the content size at an at-most limit, and
        // otherwise takes the content size.
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(textHeight) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This splits the leftover height evenly above and below the text.
        baselineOffset = (h - getPaddingTop() - getPaddingBottom() - (fontMetrics.bottom - fontMetrics.top)) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is reset on every draw, so a gradient does not linger after the colours are
        // cleared.
        textPaint.setShader(null);
        if (textColors != null && textColors.length > 1) {
            textPaint.setShader(new LinearGradient(getPaddingLeft(), 0, getWidth() - getPaddingRight(), 0,
                    textColors, textColorPositions, Shader.TileMode.CLAMP));
        } else if (textColors != null && textColors.length == 1) {
            // A single colour overrides whatever colour the paint held before.
            textPaint.setColor(textColors[0]);
        }
        String text = getDrawText();
        float x = getPaddingLeft();
        baselineOffset = (getHeight() - getPaddingTop() - getPaddingBottom() - (fontMetrics.bottom - fontMetrics.top)) / 2f;
        // fontMetrics.top is negative. Example: height 50 with no padding, top -20 and bottom 6
        // give an offset of 12 and a baseline of 32, so the text spans 12 to 38.
        float y = getPaddingTop() - fontMetrics.top + baselineOffset;
        // The whole string is drawn at once when per-character layout is off, or when the text
        // changed since the last measure so the cell arrays no longer match it.
        if (!isPerCharLayout() || cellWidths.length != text.length()) {
            canvas.drawText(text, x, y, textPaint);
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            // Each character is centred horizontally within its cell.
            canvas.drawText(text, i, i + 1, x + (cellWidths[i] - charWidths[i]) / 2f, y, textPaint);
            x += cellWidths[i];
        }
    }
}
