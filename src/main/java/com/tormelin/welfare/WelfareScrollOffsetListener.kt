/*
 * Adds up the horizontal scroll of a RecyclerView and shows the layout's shadow image only after
 * the list has moved past its start.
 */
package com.tormelin.welfare

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.tormelin.databinding.ActWelfareLayoutBinding

class WelfareScrollOffsetListener(private val binding: ActWelfareLayoutBinding) : RecyclerView.OnScrollListener() {

    var scrollOffset = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        scrollOffset += dx
        // Scrolling +30 then -30 brings the total back to 0, which hides the shadow again.
        if (scrollOffset < 1)
            binding.shadowImg.isGone = true
        else binding.shadowImg.isVisible = true
    }
}
