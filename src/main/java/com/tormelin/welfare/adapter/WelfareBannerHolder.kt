/*
 * Shows a horizontally paging banner carousel in a welfare list row, with a row of indicator dots
 * and auto-scroll. bindData gives the same banner list to the pager adapter and the indicator
 * adapter, and the page-change callback keeps the selected dot in step with the visible page. A
 * tap on a page reaches onClick through the adapter's item click listener. onClick reads the
 * BannerDto stored in the view's tag, passes its href to the view callback and records a click.
 * Exposure goes to the visible page holders, and each reports its own banner.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewpager2.widget.ViewPager2
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareItemBannerBinding
import com.tormelin.databinding.WelfareItemBannerItemBinding
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData.BannerDto
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.welfare.WelfareViewCallBack
import com.tormelin.widgets.RecyclerViewHelper
import com.tormelin.widgets.ViewPage2AutoScroller
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2
import com.tormelin.zone.bookstore.CommonIndicatorAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class WelfareBannerHolder(context: Context,  val viewCallBack: WelfareViewCallBack) :
    WelfareHolder(context, R.layout.welfare_item_banner, null), View.OnClickListener, Exposable {

    var binding: WelfareItemBannerBinding
    var autoScroller: ViewPage2AutoScroller

    lateinit var indicatorAdapter: CommonIndicatorAdapter<BannerDto>

    lateinit var bannerAdapter: WelfareBannerAdapter

    /**
     * Only pages that are visible right now are exposed; each one is a WelfareBannerItemHolder,
     * which does its own tracking.
     */
    override fun expose() {
        AbsRecycleViewHelper.exposeVisibleItems(binding.bannerPager)
    }

    init {
        binding = WelfareItemBannerBinding.bind(itemView)

        val space = Utils.dpToPxCtx(5F)
        // The two colours are opaque white and white at 0x66 alpha, which is about 40%; the four
        // size arguments are each 5 dp.
        indicatorAdapter =
            CommonIndicatorAdapter(
                context,
                0xffffffff.toInt(),
                Color.parseColor("#66ffffff"),
                space,
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5F),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5F),
                space
            )

        bannerAdapter = WelfareBannerAdapter(context, viewCallBack)
        binding.bannerPager.adapter = bannerAdapter
        AbsRecycleViewHelper.setupRecyclerView(binding.bannerPager)

        binding.indicator.addItemDecoration(
            SimpleHGapItemDecorator(
                0,
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5F),
                0
            )
        )
        binding.indicator.adapter = indicatorAdapter
        binding.bannerPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.bannerPager.registerOnPageChangeCallback(object : OnPageChangeCallBack2() {
            override fun onPageChanged(position: Int) {
                // The adapter is refreshed only when setSelectItem returns true. If the position
                // has no banner, null is passed.
                if (indicatorAdapter.setSelectItem(getBannerAt(position)))
                    indicatorAdapter.notifyDataSetChanged()
            }
        })

        bannerAdapter.setItemClickListener(this)

        RecyclerViewHelper.addPagerScrollHandler(binding.bannerPager)

        autoScroller = ViewPage2AutoScroller(binding.bannerPager, null)
    }

    private fun getBannerAt(position: Int): BannerDto? {
        // Positions outside 0 until itemCount give null instead of calling getItem, so with 3
        // banners, position 3 gives null.
        return if (position in 0..<bannerAdapter.itemCount) bannerAdapter.getItem(position) else null
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The adapter must have stored the banner under this tag id. A null view or a tag of
        // another type skips navigation and click tracking, but trackViewOnClick still runs.
        val data = v?.getTag(R.id.style_click_wrap_data)
        if (data is BannerDto) {
            val href = data.href
            viewCallBack.onNdActionClick(v, href)
            TrackPositionHelper2.trackClick(v, null, data.sensorsData, SaConst.WelfareBanner.ID)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun bindData(item: WelfareAdapterItem?, position: Int) {
        val banners = item?.banners


        // A null or empty list hides both the pager and the indicator.
        if (banners != null && banners.size > 0) {
            val size = banners.size
            binding.bannerPager.visibility = View.VISIBLE
            // With only one banner, the dots are hidden.
            binding.indicator.visibility = if (size > 1) View.VISIBLE else View.GONE

            // The last selected dot is clamped to the new list, so a rebind stays on the same page
            // if it still exists. With 3 banners, 5 becomes 2 and -1 becomes 0.
            val initialIndex =
                indicatorAdapter.selectPosition.let { if (it < 0) 0 else if (it > size - 1) size - 1 else it }

            bannerAdapter.setDataArray(banners)
            // Looping and auto-scroll are turned on only when there is more than one banner.
            bannerAdapter.setUnlimited(size > 1)
            // This runs after setDataArray so that the target page exists; false jumps straight
            // there without a smooth scroll.
            binding.bannerPager.setCurrentItem(initialIndex, false)

            // With one banner, null is passed so that no dot is selected.
            indicatorAdapter.setDataArray(banners, if (size > 1) getBannerAt(initialIndex) else null)

            autoScroller.setAutoScroll(size > 1)
        } else {
            binding.indicator.visibility = View.GONE
            binding.bannerPager.visibility = View.GONE
        }
    }
    
    class WelfareBannerAdapter(context: Context?, val viewCallBack: WelfareViewCallBack) :
        AbsRecycleViewAdapter<BannerDto, WelfareBannerItemHolder>(context) {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): WelfareBannerItemHolder {
            return WelfareBannerItemHolder(context, R.layout.welfare_item_banner_item, parent)
        }
    }

    class WelfareBannerItemHolder(context: Context?, @LayoutRes layoutId: Int, root: ViewGroup? = null) :
        AbsRecycleViewHolder<BannerDto>(LayoutInflater.from(context).inflate(layoutId, root, false), 0), Exposable {
        val binding: WelfareItemBannerItemBinding = WelfareItemBannerItemBinding.bind(itemView)

        override fun expose() {
            // Nothing is reported until a banner has been bound. The banner's sensorsData is sent
            // under the WelfareBanner id.
            data ?: return
            val view = itemView ?: return
            TrackPositionHelper2.trackExposure(view, data?.sensorsData, SaConst.WelfareBanner.ID)
        }

        override fun bindData(item: BannerDto?, position: Int) {
            // A null item passes a null image URL; the drawable resource is passed along with it
            // for bannerImage.
            DrawablePulloverFactory.createDrawablePullover()
                .pullForImageView(
                    item?.img,
                    ResourceExtractor.getDrawable(R.drawable.bg_ffbad4_dec6fa_8),
                    binding.bannerImage
                )
        }

    }

}
