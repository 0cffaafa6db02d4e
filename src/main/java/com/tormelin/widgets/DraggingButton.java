/*
 * Lets a button be dragged by touch while still acting as a normal button for taps. Each move
 * shifts the view by the change in raw screen position and keeps it inside the screen size read
 * once at construction. On release the button either clicks or simply ends the drag.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

public class DraggingButton extends AppCompatButton {
    public int lastRawX = 0;
    public int lastRawY = 0;
    public int downRawX = 0;
    public int downRawY = 0;
    public int screenWidth = 720;
    public int screenHeight = 1280;
    public DraggingButton(Context context) {
        this(context, null);
    }

    public DraggingButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize(context);
    }

    /**
     * Uses the default display's full pixel size; the 720x1280 field values apply only until this
     * runs.
     */
    private void initScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downRawX = lastRawX;
                downRawY = lastRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas come from raw screen coordinates since the last event, so the view moving
                // under the finger doesn't skew them.
                int dx = (int) event.getRawX() - lastRawX;
                int dy = (int) event.getRawY() - lastRawY;

                int left = getLeft() + dx;
                int top = getTop() + dy;
                int right = getRight() + dx;
                int bottom = getBottom() + dy;

                // Each clamp keeps the size: a drag to left -15 with width 100 gives left 0 and
                // right 100.
                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }

                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - getWidth();
                }

                if (top < 0) {
                    top = 0;
                    bottom = top + getHeight();
                }

                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - getHeight();
                }
                layout(left, top, right, bottom);

                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Movement of less than 10 pixels on both axes counts as a tap and goes to the
                // normal click handling. A longer drag clears the pressed state and consumes the
                // event, so no click fires.
                if(Math.abs(lastRawX - downRawX) < 10 && Math.abs(lastRawY - downRawY) < 10) {
                    return super.onTouchEvent(event);
                }
                setPressed(false);
                return true;
        }

        // Down and move events also reach the default handling, so the button shows its pressed
        // state while it is being dragged.
        return super.onTouchEvent(event);
    }
}
