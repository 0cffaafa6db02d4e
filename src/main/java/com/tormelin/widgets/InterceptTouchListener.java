package com.tormelin.widgets;

import android.view.MotionEvent;
import android.view.View;

/** Sees a view's touch events before the view intercepts them; true intercepts. */
public interface InterceptTouchListener<T extends View> {
    boolean onInterceptTouchEvent(T view, MotionEvent ev);
}
