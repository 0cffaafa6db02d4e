/*
 * Sets spacing for a two-column grid: even positions get halfSpacing on the right, odd ones on the
 * left, and every row after the first gets verticalSpacing on top. With skipFirstItem, position 0
 * gets no side spacing. Later positions are shifted by one, as if the first item filled a whole
 * row.
 */
package com.tormelin.bookread.text.readfile.actrecharge.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.R
import com.tormelin.frameutil.ResourceExtractor

class ActRechargeItemDecoration(
    private val verticalSpacing: Int = ResourceExtractor.getDimension(R.dimen.act_recharge_content_margin).toInt(),
    private val spacing: Int = ResourceExtractor.getDimension(R.dimen.act_recharge_content_margin_big).toInt()
) : RecyclerView.ItemDecoration() {

    private val halfSpacing: Int = spacing / 2

    var skipFirstItem = false

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        var position = parent.getChildLayoutPosition(view)
        outRect.bottom = 0
        if (position == 0) {
            outRect.left = 0
            outRect.top = 0
            outRect.right = if (!skipFirstItem) halfSpacing else 0
            return
        }
        // 位置后移一位后再判断左右列
        if (skipFirstItem) {
            position++
        }
        outRect.top = if (position > 1) verticalSpacing else 0
        // Example with skipFirstItem: position 1 becomes 2, which is even, so it sits in the left
        // column with right = halfSpacing and top = verticalSpacing.
        outRect.left = if (position % 2 == 0) 0 else halfSpacing
        outRect.right = if (position % 2 == 0) halfSpacing else 0
    }
}
