/*
 * Shows a swipeable carousel of recommended books inside a recommendation dialog and reports
 * clicks and exposures for analytics. The holder starts hidden, and showBooks fills the shared
 * pager adapter and reveals it only when pendingLoad is set and books arrive. Selecting a page, by
 * swipe or by tapping a neighbouring card, updates the book title, tells the content callback and
 * sends an exposure event carrying the response-level sensorsData. Tapping a card other than the
 * current one scrolls to it and sends a click event built from that sensorsData plus the tapped
 * book's own data.
 */
package com.tormelin.recommend

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tormelin.R
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.databinding.RecommendBookMultLayouytBinding
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2
import kotlin.math.abs

class MultBookHolder(
    private val binding: RecommendBookMultLayouytBinding,
    private val contentCallBack: RecommendDialog.ContentCallBack,
    private val questBookId: String,
    private val element: SaConst.Element
) {
    /**
     * Gate checked by showBooks; while it is false, any response hides the carousel.
     */
    var pendingLoad = false

    /**
     * Serves as both the pager's adapter and its page transformer.
     */
    private val pagerAdapter: RecommendPagerAdapter

    // Set when a tap on a neighbouring book scrolls the pager to it.
    var clickScrolling = false

    /**
     * Response-level tracking JSON, saved by showBooks and reused as the base for every click and
     * exposure event.
     */
    private var sensorsData: String = ""

    init {
        // Stays hidden until showBooks gets a non-empty book list.
        binding.root.visibility = View.GONE

        pagerAdapter = RecommendPagerAdapter(
            binding.root.context,
            View.OnClickListener {
                val item = it.getTag(R.id.style_click_wrap_data) as ProtocolData.BookDto
                val index: Int = it.getTag(R.id.style_click_position) as Int
                // Distance from the current page. For example, tapping position 7 while on 6 gives
                // 1, so the pager animates one page, while tapping the current card gives 0 and
                // does nothing.
                val offset = index - binding.mulitBookPager.currentItem
                if (abs(offset) != 0) {
                    binding.mulitBookPager.setCurrentItem(index, true)
                    clickScrolling = true

                    // A fresh object is parsed for each click, so the per-book fields added below
                    // do not change the stored sensorsData string.
                    val tracker = JSON.parseObject(sensorsData)

                    val trackExtraData = TrackExtraData.Builder().setSensorsData(item.sensorsData).build()
                    TrackPositionHelper2.appendExtraData(tracker, trackExtraData)
                    tracker["book_id"] = item.bookId.toString()
                    tracker["click_content"] = "clickbook"

                    TrackPositionHelper2.trackClick(it, "", tracker.toString(), element.id)

                    // Handed back to the pool after tracking, so it must not be used after this
                    // line.
                    ObjectPoolCenter.getInstance(JSONObject::class.java).release(tracker)
                }
            }).apply {
            setUnlimited(true)
        }
        binding.mulitBookPager.apply {
            // Keeps three pages built on each side of the current one.
            offscreenPageLimit = 3
            adapter = pagerAdapter
            setPageTransformer(pagerAdapter)

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (ViewPager2.SCROLL_STATE_IDLE == state) {
                        // Only resets the flag once a scroll started by a tap settles.
                        if (!clickScrolling) return
                        clickScrolling = false
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // getItem may return null, in which case nothing is updated or tracked.
                    val item = pagerAdapter.getItem(position)
                    item?.let {
                        binding.bookNameTv.text = item.title
                        contentCallBack.updateContent(item)

                        val builder = TrackExtraData.Builder()
                            .referChannelTemplateId(questBookId).setSensorsData(item.sensorsData)
                        AnalyticsHelper.trackBookExpose(
                            binding.root.context,
                            item.bookId.toString(),
                            sensorsData,
                            element.id,
                            builder.build()
                        )
                    }
                }
            })
        }
    }

    fun dispose() {

    }

    fun showBooks(data: ProtocolData.Response151) {
        // Both the gate and a non-empty list are needed; otherwise the carousel is hidden.
        if (pendingLoad && !data.bookInfo.books.isNullOrEmpty()) {
            this.sensorsData = data.sensorsData
            binding.root.visibility = View.VISIBLE
            pagerAdapter.setDataArray(data.bookInfo.books)
            // Start next to the middle of the looping adapter so the user can swipe both ways.
            binding.mulitBookPager.setCurrentItem(pagerAdapter.midIndex + 1, false)
        } else {
            binding.root.visibility = View.GONE
        }
    }
}
