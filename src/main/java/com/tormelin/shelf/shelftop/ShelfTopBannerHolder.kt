/*
 * Rotates a list of banners in one stub-inflated view. bindData restarts at the first banner, show
 * fills the image and texts and posts the switcher on the content view, and the switcher advances
 * the index and calls show again, so one Runnable drives the loop. A click acts on the banner
 * shown at that moment.
 */
package com.tormelin.shelf.shelftop

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.tormelin.R
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookshelf.ViewStubHolder
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.frameutil.ActionFactory
import com.tormelin.netprotocol.ProtocolData

/**
 * The activity banners at the top of the shelf. Each stays for its timer (seconds, 3 when unset)
 * before the next one shows, unless paused.
 */
class ShelfTopBannerHolder(
    viewStub: ViewStub,
    private val holderEvent: BookShelfTopGroupViewHolder.HolderEvent
) : ViewStubHolder<List<ProtocolData.BannerDto>>(viewStub) {
    var sensorsData: String? = null
    var paused = false
    private var imageView: ImageView? = null
    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    private var banners: List<ProtocolData.BannerDto> = emptyList()
    private var index = 0
    private val switcher = Runnable { showNext() }

    override fun hasData(data: List<ProtocolData.BannerDto>?): Boolean = !data.isNullOrEmpty()

    override fun initView(view: View) {
        imageView = view.findViewById(R.id.banner_image)
        titleView = view.findViewById(R.id.banner_title)
        subTitleView = view.findViewById(R.id.banner_sub_title)
        view.setOnClickListener {
            val banner = banners.getOrNull(index) ?: return@setOnClickListener
            holderEvent.reportExposure()
            // The banner's own analytics data wins, and the holder's sensorsData is the fallback.
            AnalyticsHelper.trackClick(it, null, index, "", banner.sensorsData ?: sensorsData, SaConst.SHELF_TOP_SOURCE.id, false)
            ActionFactory.executeAction(it, banner.href)
        }
    }

    override fun bindData(view: View, data: List<ProtocolData.BannerDto>) {
        banners = data
        index = 0
        show()
    }

    private fun showNext() {
        // While paused the index stays the same, but show still reposts the switcher, so rotation
        // goes on at the next tick after paused is cleared. For example, index 2 of 3 banners
        // wraps to (2+1)%3 = 0.
        if (!paused && banners.size > 1) {
            index = (index + 1) % banners.size
        }
        show()
    }

    private fun show() {
        val root = contentView ?: return
        val banner = banners.getOrNull(index) ?: return
        titleView?.text = banner.title
        subTitleView?.text = banner.subTitle
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(banner.img, imageView)
        // Removing the pending switcher first keeps a single timer running when bindData calls
        // show again.
        root.removeCallbacks(switcher)
        if (banners.size > 1) {
            // A timer of 0 gives 3 * 1000 = 3000 ms, and a single banner posts nothing and stays.
            root.postDelayed(switcher, (if (banner.timer > 0) banner.timer else 3) * 1000L)
        }
    }
}
