/*
 * Remembers where a gesture started. On each move it compares the distance travelled on each axis
 * with the touch slop to decide whether to intercept.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Intercepts a drag only when it runs along a direction the layout can scroll, so a nested list
 * that scrolls the other way keeps its gesture.
 */
public class BetterRecyclerView extends RecyclerView {
    private final int touchSlop;
    private float downX;
    private float downY;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && getLayoutManager() != null) {
            float dx = Math.abs(e.getX() - downX);
            float dy = Math.abs(e.getY() - downY);
            // Example: with a slop of 8, dx 30 and dy 10 count as horizontal, so a vertical-only
            // layout returns false and the child keeps the drag. Below the slop on both axes,
            // neither flag is set and super decides.
            boolean horizontal = dx > touchSlop && dx > dy;
            boolean vertical = dy > touchSlop && dy > dx;
            if (horizontal && !getLayoutManager().canScrollHorizontally()
                    || vertical && !getLayoutManager().canScrollVertically()) {
                return false;
            }
        }
        // Down events, and moves along a direction the layout can scroll, go to the normal
        // RecyclerView handling.
        return super.onInterceptTouchEvent(e);
    }
}
