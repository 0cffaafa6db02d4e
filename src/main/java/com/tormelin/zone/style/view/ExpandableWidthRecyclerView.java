/*
 * Measures with a width limit so large that the view grows to the width of all its items.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that takes the width of all its items.
 */
public class ExpandableWidthRecyclerView extends RecyclerView {

    public ExpandableWidthRecyclerView(Context context) {
        super(context);
    }

    public ExpandableWidthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec holds, since its top two bits keep the
        // mode.
        super.onMeasure(MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST), heightSpec);
    }
}
