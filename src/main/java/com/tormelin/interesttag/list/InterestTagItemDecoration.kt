/*
 * Gives each grid cell a fixed left margin, and a top margin on every row except the first, with
 * no right or bottom offset. Both margins are read once from dimension resources when the
 * decoration is created.
 */
package com.tormelin.interesttag.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.R

class InterestTagItemDecoration : RecyclerView.ItemDecoration() {
    private val marginLeft: Int =
        com.tormelin.frameutil.ResourceExtractor.getDimension(R.dimen.interest_tag_content_list_item_margin_left)
            .toInt()
    private val marginTop: Int =
        com.tormelin.frameutil.ResourceExtractor.getDimension(R.dimen.interest_tag_content_list_item_margin_top)
            .toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildLayoutPosition(view)

        val spanCount = if (parent.layoutManager is GridLayoutManager) {
            val layoutManager = parent.layoutManager as GridLayoutManager
            layoutManager.getSpanCount()
        } else {
            3
        }

        // Positions 0 to spanCount-1 make up the first row. With 3 spans, positions 0–2 get a top
        // of 0 and position 3 gets marginTop. When the layout manager is not a grid, 3 spans are
        // assumed.
        val isFirstRow = position < spanCount

        outRect.bottom = 0
        outRect.right = 0
        outRect.left = marginLeft
        outRect.top = when {
            isFirstRow -> 0
            else -> marginTop
        }
    }
}
