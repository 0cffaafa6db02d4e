/*
 * Adds horizontal gaps between RecyclerView items: each item gets itemSpacing on its left, and the
 * first and last items get edgeSpacing on their outer side.
 */
package com.tormelin.vip.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(private val edgeSpacing: Int, private val itemSpacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val totalItem = parent.adapter?.itemCount ?: 0
        val childPosition = parent.getChildLayoutPosition(view)
        outRect.left = itemSpacing
        outRect.top = 0
        outRect.bottom = 0
        outRect.right = 0

        // With edge 16 and item 8 over three items, the lefts are 16, 8, 8 and only the last gets
        // a right of 16; a lone item gets 16 on both sides.
        if(childPosition == 0) {
            outRect.left = edgeSpacing
        }

        if(childPosition == totalItem - 1) {
            outRect.right = edgeSpacing
        }

    }
}
