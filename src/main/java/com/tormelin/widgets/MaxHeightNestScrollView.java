/*
 * A NestedScrollView whose measured height is capped by maxHeight, which comes from the
 * MaxHeightView styleable or from setMaxHeight; at 0 or below, the parent's height spec passes
 * through unchanged.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;

public class MaxHeightNestScrollView extends NestedScrollView {
    public int maxHeight;
    /**
     * This constructor reads no attributes, so maxHeight stays 0 and there is no cap until
     * setMaxHeight is called.
     */
    public MaxHeightNestScrollView(Context context) {
        super(context);
    }

    public MaxHeightNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public MaxHeightNestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = null;
        try {
            attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
            // Index 0 of the styleable, defaulting to the current value; MATCH_PARENT and
            // WRAP_CONTENT come back negative and so leave the cap off.
            maxHeight = attributes.getLayoutDimension(0/*HeightMax Index*/, maxHeight);
        } catch (Throwable ex) {
            LogManager.logError(ex);
            AnalyticsSa.reportException(ex);
        } finally {
            if (attributes != null) {
                attributes.recycle();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's spec is replaced, not combined: with maxHeight 300, content needing 500px
        // measures no taller than 300.
        super.onMeasure(widthMeasureSpec, maxHeight > 0 ?
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                : heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes the new cap take effect on the next measure.
        requestLayout();
    }
}
