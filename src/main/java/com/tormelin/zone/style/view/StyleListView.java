package com.tormelin.zone.style.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The list of a style page. It tells its scrolling to an OnMyScrollChangeListener with the
 * distance scrolled from the top (besides any OnScrollListener set), and shows a row's child that
 * is being touched (setMotionView) as pressed.
 */
public class StyleListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnMyScrollChangeListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    public OnMyScrollChangeListener scrollChangeListener;
    public OnScrollListener scrollListener;
    public View motionView;
    public int lastDistance;

    public StyleListView(Context context) {
        this(context, null);
    }

    public StyleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setScrollChangeListener(OnMyScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    public void setMotionView(View view) {
        if (motionView != null && motionView != view) {
            motionView.setPressed(false);
        }
        motionView = view;
        if (view != null) {
            view.setPressed(true);
        }
    }

    /**
     * How far the list is scrolled, in pixels (rows above the first shown counted at its height).
     */
    public int getScrollDistance() {
        View first = getChildAt(0);
        return first == null ? 0 : getFirstVisiblePosition() * first.getHeight() - first.getTop();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        int distance = getScrollDistance();
        if (scrollChangeListener != null && distance != lastDistance) {
            scrollChangeListener.onScrollChanged(0, distance, 0, lastDistance);
        }
        lastDistance = distance;
    }
}
