package com.tormelin.bookread.ndb.util;

import android.view.MotionEvent;
import android.view.View;

import com.tormelin.frame.FrameConst;

/**
 * Follows the current one-finger gesture of a screen (fed from dispatchTouchEvent) so that
 * handlers can ask whether it moved, whether it was a swipe and which way it went.
 *
 * <p>Directions name the side the gesture reveals: {@link View#FOCUS_LEFT} when the finger moved
 * right (content to the left comes in, the previous page), {@link View#FOCUS_RIGHT} when it
 * moved left, {@link View#FOCUS_UP}/{@link View#FOCUS_DOWN} likewise vertically.
 */
public final class MotionUtil {

    /** Distance, in dp, a finger has to travel before the gesture counts as moved. */
    public static final int MOVE_SLOP_DP = 8;
    /** Horizontal distance, in dp, of a swipe. */
    public static final int SWIPE_DISTANCE_DP = 40;

    private static boolean tracking;
    private static float downX;
    private static float downY;
    private static float lastX;
    private static float lastY;
    private static boolean moved;

    private MotionUtil() {
    }

    /** Records the event: a down starts a new gesture, a move or up updates it. */
    public static void onTouchEvent(MotionEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                moved = false;
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    lastX = event.getX();
                    lastY = event.getY();
                    if (!moved && Math.max(Math.abs(lastX - downX), Math.abs(lastY - downY)) > dp(MOVE_SLOP_DP)) {
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            default:
                break;
        }
    }

    /** Forgets the gesture, so it reports no move nor direction until the next down. */
    public static void reset() {
        tracking = false;
        moved = false;
        downX = downY = lastX = lastY = 0;
    }

    public static boolean isMoved() {
        return tracking && moved;
    }

    /** A mostly horizontal move of at least {@link #SWIPE_DISTANCE_DP}. */
    public static boolean isSwipe() {
        if (!tracking) {
            return false;
        }
        float dx = Math.abs(lastX - downX);
        float dy = Math.abs(lastY - downY);
        return dx >= dp(SWIPE_DISTANCE_DP) && dx > dy;
    }

    /** Whether the moved gesture goes the given way (a View.FOCUS_* constant, see the class note). */
    public static boolean isDirection(int direction) {
        if (!isMoved()) {
            return false;
        }
        float dx = lastX - downX;
        float dy = lastY - downY;
        boolean horizontal = Math.abs(dx) >= Math.abs(dy);
        switch (direction) {
            case View.FOCUS_LEFT:
                return horizontal && dx > 0;
            case View.FOCUS_RIGHT:
                return horizontal && dx < 0;
            case View.FOCUS_UP:
                return !horizontal && dy > 0;
            case View.FOCUS_DOWN:
                return !horizontal && dy < 0;
            default:
                return false;
        }
    }

    /** Distance between the first two pointers of the event (0 with fewer than two). */
    public static float getSpacing(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private static float dp(int value) {
        if (FrameConst.appContext == null) {
            return value * 2f;
        }
        return value * FrameConst.appContext.getResources().getDisplayMetrics().density;
    }
}
