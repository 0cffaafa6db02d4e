/*
 * Starts from the normal image view measure and, when the drawable has a positive size, replaces
 * only the height.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Takes the height that keeps its drawable's aspect ratio at the measured width, within the height it is given. */
public class AdapterHeightImageView extends AppCompatImageView {

    public AdapterHeightImageView(Context context) {
        super(context);
    }

    public AdapterHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Without a drawable or an intrinsic size, the normal measure stands.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int content = width - getPaddingLeft() - getPaddingRight();
        // Example: width 300, no padding and a 200×100 drawable give 150. resolveSize then keeps
        // the parent's exact height or caps the result at its limit.
        int height = content * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }
}
