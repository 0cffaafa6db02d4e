/*
 * Adds no behaviour to the AndroidX class and offers only its context and context-with-attributes
 * constructors.
 */
package com.tormelin.common.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh layout: AndroidX's SwipeRefreshLayout (its OnRefreshListener too).
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
