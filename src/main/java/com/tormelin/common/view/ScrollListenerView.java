/*
 * Reports each scroll position change of a ScrollView to one optional listener:
 * setOnScrollListener stores it, and onScrollChanged forwards the new top offset after the normal
 * scroll handling.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 带滚动监听的滚动视图
 *
 */

public class ScrollListenerView extends ScrollView {

    public  OnScrollListener scrollListener;
    public ScrollListenerView(Context context) {
        this(context, null);
    }

    public ScrollListenerView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ScrollListenerView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The listener receives only the new vertical offset t; the horizontal and old values are
        // dropped.
        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }
    }


    public void setOnScrollListener(OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }
    public interface OnScrollListener {
        public void onScrolled(int scrollY);
    }
}
