/*
 * Gives the first item no left inset and every other item spaceWidth on the left, with 2 ×
 * spaceWidth on top for all. For example, 8 gives left 8 and top 16.
 */
package com.tormelin.bookread.text

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

//任务列表间的间隔
class ReadTaskItemDecoration(private val spaceWidth: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (position == 0) {
            outRect.left = 0
        } else {
            outRect.left = spaceWidth
        }
        outRect.top = spaceWidth * 2
    }
}
