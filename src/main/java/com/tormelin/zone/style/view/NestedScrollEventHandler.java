/*
 * Feeds a view's touch events into the AndroidX nested scrolling calls on the vertical axis, so a
 * parent can take part of each drag and of the release speed. A down starts the nested scroll,
 * each move sends the distance since the last event, and an up measures the fling before ending
 * it. The tracker and lastY carry over between calls, so each gesture must pass through one
 * handler, starting with its down.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ViewCompat;

/**
 * Turns the touch events of a NestedScrollingChild into nested vertical scrolls and flings, so a
 * scrolling parent moves along with the drag.
 */
public class NestedScrollEventHandler {

    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    public VelocityTracker velocityTracker;
    /**
     * Screen Y of the previous event; raw coordinates keep the delta right even when the view
     * itself moves as the parent scrolls.
     */
    public float lastY;
    public final int[] consumed = new int[2];

    public NestedScrollEventHandler(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void handleTouch(View view, MotionEvent event) {
        if (!(view instanceof NestedScrollingChild))
            return;

        NestedScrollingChild child = (NestedScrollingChild) view;
        // Kept from the first event until an up or cancel recycles it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                child.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved up: lastY 500 and rawY 480 give dy 20.
                int dy = Math.round(lastY - event.getRawY());
                lastY = event.getRawY();
                // The full dy goes on as unconsumed only when the parent took nothing in the
                // pre-scroll.
                if (dy != 0 && !child.dispatchNestedPreScroll(0, dy, consumed, null)) {
                    child.dispatchNestedScroll(0, 0, 0, dy, null);
                }
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Pixels per second, capped at maxFlingVelocity, and negated so an upward swipe is
                // positive like dy.
                float velocityY = -velocityTracker.getYVelocity();
                if (Math.abs(velocityY) >= minFlingVelocity && !child.dispatchNestedPreFling(0, velocityY)) {
                    child.dispatchNestedFling(0, velocityY, false);
                }
                release(child);
                break;
            case MotionEvent.ACTION_CANCEL:
                release(child);
                break;
            default:
                break;
        }
    }

    private void release(NestedScrollingChild child) {
        child.stopNestedScroll();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
