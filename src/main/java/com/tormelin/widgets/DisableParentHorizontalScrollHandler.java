package com.tormelin.widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Keeps a horizontally scrolling child's gesture from the parent. From the down point on, each
 * move asks interceptParentScroll, which tells the parent whether it may intercept; up and cancel
 * give the parent its interception back. The child itself never intercepts here.
 */
public abstract class DisableParentHorizontalScrollHandler<T extends View> implements InterceptTouchListener<T> {
    public int touchSlop;
    private float downX;
    private float downY;

    public DisableParentHorizontalScrollHandler(int touchSlop) {
        this.touchSlop = touchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(T cell, MotionEvent ev) {
        ViewParent parent = cell.getParent();
        if (parent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                interceptParentScroll(cell, downX, downY, ev.getX(), ev.getY(), parent);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                parent.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }

    /** ev0x/ev0y is the down point. Returns whether the gesture is kept from the parent. */
    public abstract boolean interceptParentScroll(T cell, float ev0x, float ev0y, float evx, float evy, ViewParent parent);
}
