package com.tormelin.widgets;

import android.view.View;
import android.view.ViewParent;

/**
 * For any horizontally scrollable view: a mainly horizontal move toward a side the view can still
 * scroll keeps the gesture from the parent. With disallowIntercept the parent never gets it.
 */
public class DefaultDisableParentHorizontalScrollHandler extends DisableParentHorizontalScrollHandler<View> {
    public boolean disallowIntercept;

    public DefaultDisableParentHorizontalScrollHandler(int touchSlop, boolean disallowIntercept) {
        super(touchSlop);
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public boolean interceptParentScroll(View cell, float ev0x, float ev0y, float evx, float evy, ViewParent parent) {
        float distanceX = ev0x - evx;
        float distanceY = ev0y - evy;
        boolean horizontal = Math.abs(distanceX) > touchSlop && Math.abs(distanceX) > 2 * Math.abs(distanceY);
        boolean keep = disallowIntercept || horizontal && cell.canScrollHorizontally(distanceX > 0 ? 1 : -1);
        parent.requestDisallowInterceptTouchEvent(keep);
        return keep;
    }
}
