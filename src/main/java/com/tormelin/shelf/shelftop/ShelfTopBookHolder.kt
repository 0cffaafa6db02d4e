/*
 * Shows one or more recommended books in a stub-inflated view. bindData resets the front book to
 * the first, showFront fills the name, description and covers, and with more than one book it
 * posts a Runnable that calls showNext every 3000 ms. A click opens the front book's link through
 * the shelf activity. onLoadStart sets paused, which stops the front book from changing.
 */
package com.tormelin.shelf.shelftop

import android.view.View
import android.view.ViewStub
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookshelf.BookShelfActivity
import com.tormelin.bookshelf.ViewStubHolder
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.ShelfTopBookItemLayoutBinding
import com.tormelin.frameutil.ActionFactory
import com.tormelin.netprotocol.ProtocolData

/**
 * The recommended books at the top of the shelf: one book with its cover, or a stack of covers
 * whose front book changes every few seconds unless paused.
 */
class ShelfTopBookHolder(
    private val shelfActivity: BookShelfActivity,
    viewStub: ViewStub,
    private val holderEvent: BookShelfTopGroupViewHolder.HolderEvent
) : ViewStubHolder<List<ProtocolData.BookInfoViewDto>>(viewStub) {
    var sensorsData: String? = null
    var paused = false
    private var binding: ShelfTopBookItemLayoutBinding? = null
    private var books: List<ProtocolData.BookInfoViewDto> = emptyList()
    private var front = 0
    private val switcher = Runnable { showNext() }

    override fun hasData(data: List<ProtocolData.BookInfoViewDto>?): Boolean = !data.isNullOrEmpty()

    override fun initView(view: View) {
        binding = ShelfTopBookItemLayoutBinding.bind(view)
        view.setOnClickListener {
            val book = books.getOrNull(front) ?: return@setOnClickListener
            holderEvent.reportExposure()
            AnalyticsHelper.trackBookClick(it, book.bookId.toString(), sensorsData, SaConst.SHELF_TOP_SOURCE.id)
            ActionFactory.executeAction(shelfActivity, book.href)
        }
    }

    override fun bindData(view: View, data: List<ProtocolData.BookInfoViewDto>) {
        books = data
        front = 0
        showFront()
    }

    fun onLoadStart() {
        paused = true
    }

    private fun showNext() {
        // While paused the front book stays the same, yet showFront still reposts the switcher, so
        // the 3-second loop keeps running.
        if (!paused && books.size > 1) {
            front = (front + 1) % books.size
        }
        showFront()
    }

    private fun showFront() {
        val binding = binding ?: return
        val book = books.getOrNull(front) ?: return
        val pullover = DrawablePulloverFactory.createDrawablePullover()
        binding.bookName.text = book.title
        binding.bookDesc.text = book.introduce
        // One book uses the single cover view, and two or more switch to the stacked covers.
        val single = books.size == 1
        binding.singleBook.visibility = if (single) View.VISIBLE else View.GONE
        binding.mulBooks.visibility = if (single) View.GONE else View.VISIBLE
        if (single) {
            pullover.pullForImageView(book.img, binding.singleBook)
        } else {
            val covers = listOf(binding.bookTop, binding.bookMiddle, binding.bookUnder, binding.bookUnder2)
            covers.forEachIndexed { i, cover ->
                val b = if (i < books.size) books[(front + i) % books.size] else null
                cover.visibility = if (b == null) View.GONE else View.VISIBLE
                b?.let { pullover.pullForImageView(it.img, cover) }
            }
            // Removing the pending switcher before posting keeps a single timer when bindData runs
            // again.
            binding.root.removeCallbacks(switcher)
            binding.root.postDelayed(switcher, 3000L)
        }
    }
}
