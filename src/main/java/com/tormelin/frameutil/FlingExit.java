package com.tormelin.frameutil;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Detects a fast rightward swipe on a page, the gesture that closes it. A horizontal scroller
 * that moves during the gesture sets {@link #isFlinging}, and the swipe is then left to it.
 */
public class FlingExit {

    public interface OnFlingExcuteCallBack {
        /** True when the page took the swipe. */
        boolean onFlingExecute();
    }

    /** Set by scrolling children for the current gesture; cleared when the next one starts. */
    public static volatile boolean isFlinging;

    private final GestureDetector detector;
    private final OnFlingExcuteCallBack callBack;
    private final int minVelocity;
    private boolean handled;

    public FlingExit(Activity activity, OnFlingExcuteCallBack callBack) {
        this.callBack = callBack;
        this.minVelocity = ViewConfiguration.get(activity).getScaledMinimumFlingVelocity() * 8;
        this.detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || isFlinging) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = Math.abs(e2.getY() - e1.getY());
                if (dx > 0 && dx > dy * 2 && velocityX > minVelocity) {
                    handled = FlingExit.this.callBack.onFlingExecute();
                }
                return handled;
            }
        });
    }

    /** True when the event finished a swipe that the page took. */
    public boolean handleTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            isFlinging = false;
            handled = false;
        }
        detector.onTouchEvent(event);
        return handled;
    }
}
