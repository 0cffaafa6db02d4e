/*
 * Wraps a bookshelf ad in a relative layout so an optional TouchEvent listener can observe each
 * touch event on its way to the children.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class BookShelfAdvertWrapper extends RelativeLayout {

    public BookShelfAdvertWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEvent touchEvent;

    public TouchEvent getTouchEvent() {
        return touchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The listener only watches. The return value still comes from RelativeLayout, so
        // interception behaves as if no listener were set.
        if (touchEvent != null) {
            touchEvent.onTouch(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setTouchEvent(TouchEvent touchEvent) {
        this.touchEvent = touchEvent;
    }

    public interface TouchEvent {
        void onTouch(MotionEvent dispatchEvent);
    }
}
