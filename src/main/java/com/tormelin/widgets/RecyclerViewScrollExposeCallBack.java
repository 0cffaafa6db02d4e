/*
 * A scroll listener that sums horizontal movement and, when scrolling stops, exposes the visible
 * items through AbsRecycleViewHelper if the net movement exceeds 1px.
 */
package com.tormelin.widgets;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;

/**
 * RecyclerView滑动回调
 */
public class RecyclerViewScrollExposeCallBack extends RecyclerView.OnScrollListener {
    public float scrollDistance = 0f;

    //曝光已经显示出来的
    public void exposeVisibleItems(@NonNull RecyclerView recyclerView) {
        AbsRecycleViewHelper.exposeVisibleItems(recyclerView);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Net, not total: 30px right then 30px left sums to 0 and exposes nothing; vertical
            // movement is never counted.
            if (Math.abs(scrollDistance) > 1f) {
                exposeVisibleItems(recyclerView);
            }

            scrollDistance = 0f;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollDistance += dx;
    }
}
