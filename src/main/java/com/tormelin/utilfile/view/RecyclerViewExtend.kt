/*
 * Spreads a short horizontal RecyclerView's items across its width by giving each item equal left
 * and right padding. Every public function forwards to distributeHorizontalPadding. That function
 * acts only when the list uses a horizontal LinearLayoutManager, holds from one up to itemWidth
 * items, and shows all of them from position 0 with the last item's right edge inside the view. It
 * sums the item widths and the decorator's start, inner and end gaps, then splits the leftover
 * width into one pad per item side.
 */
package com.tormelin.utilfile.view

import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.view.ViewMeasureHelper

const val TAG = "RecyclerViewExtend"

@JvmName("applyHorizontalGap")
fun RecyclerView?.applyHorizontalGap(
    itemDecoration: SimpleHGapItemDecorator,
) {
    distributeHorizontalPadding(
        decorator = itemDecoration,
        childIndex = -1,
    )
}

@JvmName("applyHorizontalGapToChild")
fun RecyclerView?.applyHorizontalGapToChild(
    itemDecoration: SimpleHGapItemDecorator?,
    childIndex: Int = -1,
) {
    distributeHorizontalPadding(
        decorator = itemDecoration,
        childIndex = childIndex,
    )
}

@JvmName("applyHorizontalGapToChildIndex")
fun RecyclerView?.applyHorizontalGapToChildIndex(
    itemDecoration: SimpleHGapItemDecorator?,
    childIndex: Int = -1,
) {
    distributeHorizontalPadding(
        decorator = itemDecoration,
        childIndex = childIndex,
    )
}

@JvmName("applyHorizontalGapWithWidth")
fun RecyclerView?.applyHorizontalGapWithWidth(
    itemDecoration: SimpleHGapItemDecorator?,
    itemWidth: Int = 3,
    width: Int = this?.width ?: 0,
) {
    distributeHorizontalPadding(
        decorator = itemDecoration,
        itemWidth = itemWidth,
        width = width,
    )
}

@JvmName("applyHorizontalGapFull")
fun RecyclerView?.applyHorizontalGapFull(
    itemDecoration: SimpleHGapItemDecorator?,
    itemWidth: Int = 3,
    width: Int = this?.width ?: 0,
    childIndex: Int = -1
) {
    distributeHorizontalPadding(
        decorator = itemDecoration,
        itemWidth = itemWidth,
        width = width,
        childIndex = childIndex,
    )
}

@JvmName("distributeHorizontalPadding")
fun RecyclerView?.distributeHorizontalPadding(
    decorator: SimpleHGapItemDecorator?,
    itemWidth: Int = 3,
    width: Int = this?.width ?: 0,
    childIndex: Int = -1
) {
    if (this == null) {
        return
    }

    if (adapter == null) {
        return
    }

    if (layoutManager == null) {
        return
    }

    val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return
    if (linearLayoutManager.orientation != LinearLayoutManager.HORIZONTAL) {
        return
    }

    val itemCount = linearLayoutManager.itemCount
    // itemWidth acts as a cap on item count: with the default 3, lists of four or more items are
    // left alone.
    if (itemCount == 0 || itemCount > itemWidth) {
        return
    }

    val lastItemIndex = itemCount - 1
    val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
    if (firstVisibleItemPosition != 0) {
        return
    }

    if (firstVisibleItemPosition > lastVisibleItemPosition || lastVisibleItemPosition > lastItemIndex) {
        return
    }

    if (lastVisibleItemPosition < lastItemIndex) {
        return
    }

    // check the last visible item is not in the screen
    val lastItemView = linearLayoutManager.findViewByPosition(lastVisibleItemPosition)
    if (lastItemView == null) {
        return
    }

    val lastItemRight = lastItemView.right + (decorator?.endGap ?: 0)
    // This compares against the view's own width, not the width argument, so a caller-supplied
    // width only affects the gap calculation below.
    if (lastItemView.right > this.width) {
        return
    }

    var totalWidth = decorator?.startGap ?: 0
    for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
        val itemView = linearLayoutManager.findViewByPosition(i) ?: continue
        val itemViewWidth = if (itemView.width > 0) {
            itemView.width
        } else {
            // Items that report a width of 0 are measured here instead.
            ViewMeasureHelper.measureWidth(itemView)
        }

        totalWidth += itemViewWidth

        if (i < lastVisibleItemPosition) {
            totalWidth += decorator?.innerGap ?: 0
        }
    }

    totalWidth += decorator?.endGap ?: 0
    // Example: width 1080, three 200px items, startGap 16, innerGap 8, endGap 16 give totalWidth
    // 16+200+8+200+8+200+16 = 648. Because 648 < 1074, gapWidth = (1080-648)/6 = 72 by integer
    // division.
    if (totalWidth >= width - itemCount * 2) {
        return
    }

    val gapWidth = (width - totalWidth) / (itemCount * 2)
    if (gapWidth <= 0) {
        return
    }

    // inner gap
    for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
        val itemView = linearLayoutManager.findViewByPosition(i) ?: continue

        // A non-negative childIndex pads that child of the item instead. If the item is not a
        // ViewGroup, or getChildAt returns null for an out-of-range index, the item itself is
        // padded.
        val child = if (childIndex >= 0 && itemView is ViewGroup) {
            itemView.getChildAt(childIndex)
        } else {
            null
        }

        val target = child ?: itemView

        // This sets the left and right padding rather than adding to it, so any horizontal padding
        // the target already has is replaced.
        target.updatePadding(
            left = gapWidth,
            right = gapWidth
        )
    }
}
