package com.tormelin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** A list that only shows items: it takes no touches, so they reach the view around it. */
public class DisableTouchRecyclerView extends RecyclerView {

    public DisableTouchRecyclerView(Context context) {
        super(context);
    }

    public DisableTouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
