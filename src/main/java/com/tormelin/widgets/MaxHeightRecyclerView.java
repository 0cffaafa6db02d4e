/*
 * A RecyclerView with a height cap read from the MaxHeightView styleable, plus a canTouch switch
 * that makes onTouchEvent refuse events without passing them to RecyclerView.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * 0 by default and after the one-argument constructor, meaning no cap; any value above 0
     * becomes an AT_MOST height limit.
     */
    public int maxHeight;
    public boolean canTouch = true;
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = null;
        try {
            attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
            // Reads index 0 as a layout dimension; a missing attribute keeps the current value.
            maxHeight = attributes.getLayoutDimension(0/*HeightMax Index*/, maxHeight);
        } catch (Exception ex) {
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
        // Example: maxHeight 400 makes the spec AT_MOST 400 whatever the parent passed, so 1000px
        // of items measures no taller than 400.
        super.onMeasure(widthMeasureSpec, maxHeight > 0 ?
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
          : heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false reports the event as not handled, and the RecyclerView's own touch
        // handling is skipped.
        if (!canTouch) return false;
        return super.onTouchEvent(e);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }
}
