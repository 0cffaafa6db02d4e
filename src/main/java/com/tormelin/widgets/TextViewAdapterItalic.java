/*
 * After normal measuring, adds the ceiling of a quarter of the text size to the measured width
 * when the typeface is italic or the paint skews its text. A width fixed exactly by the parent is
 * left as it is, and the height never changes.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Widens itself by a quarter of the text size when its text is italic, so the slant is not cut off. */
public class TextViewAdapterItalic extends AppCompatTextView {

    public TextViewAdapterItalic(Context context) {
        super(context);
    }

    public TextViewAdapterItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Typeface typeface = getTypeface();
        boolean italic = typeface != null && typeface.isItalic() || getPaint().getTextSkewX() != 0;
        if (italic && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            // Example: a text size of 42 px gives 10.5, rounded up to 11 extra pixels.
            int width = getMeasuredWidth() + (int) Math.ceil(getTextSize() / 4);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                // Under AT_MOST the widened width is capped at the parent's limit, so the extra
                // room can shrink or vanish.
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            setMeasuredDimension(width, getMeasuredHeight());
        }
    }
}
