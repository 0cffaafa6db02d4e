/*
 * Lets the user drag one child, the view with id ll_suspend_btn, anywhere inside this FrameLayout.
 * ViewDragHelper handles the dragging and clamps the child to the parent's bounds. Both intercept
 * and touch events are routed to dragHelper. When the child is released, its four edges are
 * stored. onLayout re-applies those edges after the normal child layout, so a relayout does not
 * snap the button back to its XML position.
 */
package com.tormelin.zone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tormelin.R;
import androidx.customview.widget.ViewDragHelper;

public class GameViewWrapper extends FrameLayout {
    private View suspendButton;
    /**
     * Only a view with this id can be captured for dragging; any other child ignores drags.
     */
    private final int suspendButtonId = R.id.ll_suspend_btn;
    /**
     * These four fields hold the button's edges at the last release and stay 0 until the first
     * drop, which onLayout uses as the "not yet moved" signal.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    private ViewDragHelper dragHelper;

    public GameViewWrapper(Context context) {
        this(context, null);
    }

    public GameViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A sensitivity of 2.0 halves the touch slop, so a drag is recognised after a shorter
        // finger movement.
        dragHelper = ViewDragHelper.create(this, 2.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View pointerView, int touchSlop) {
                return pointerView.getId() == suspendButtonId;
            }

            @Override
            public void onViewReleased(View releasedChild, float xVelocity, float yVelocity) {
                left = releasedChild.getLeft();
                top = releasedChild.getTop();
                right = releasedChild.getRight();
                bottom = releasedChild.getBottom();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                final int leftBound = 0;
                // With a parent 1080 wide and a child 200 wide, the right bound is 880, so a
                // requested left of -30 becomes 0 and 950 becomes 880.
                final int rightBound = getWidth() - child.getWidth() - leftBound;
                return Math.min(Math.max(left, leftBound), rightBound);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A positive range lets the helper treat horizontal motion that starts over the
                // button as a drag.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                final int topBound = 0;
                // Clamps the same way as the horizontal case, keeping the child between the
                // parent's top and bottom edges.
                final int bottomBound = getHeight() - child.getHeight() - topBound;
                return Math.min(Math.max(top, topBound), bottomBound);
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }
        });

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The lookup is made after inflation, and onLayout relies on it being non-null once a drop
        // has been recorded.
        suspendButton = findViewById(R.id.ll_suspend_btn);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here so the helper sees every move
        // and the final up event.
        return true;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The superclass first places children at their normal positions; the button is then moved
        // back over that result.
        super.onLayout(changed, left, top, right, bottom);

        // keep the button where it was last dropped
        if (this.right > 0 && this.bottom > 0)
            suspendButton.layout(this.left, this.top, this.right, this.bottom);
    }

}
