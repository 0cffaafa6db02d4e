/*
 * Each time scrolling settles to idle, asks AbsRecycleViewHelper to expose the items now visible
 * in that RecyclerView.
 */
package com.tormelin.welfare

import androidx.recyclerview.widget.RecyclerView

import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper

class TabScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            AbsRecycleViewHelper.exposeVisibleItems(recyclerView)
        }
    }
}
