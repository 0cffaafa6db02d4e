/*
 * Shows the market area of a book detail row through an async view stub. Once the stub is
 * inflated, initView binds the layout, creates eight sub-holders, one for each market view, and
 * stores them in holders. Exposure, day mode changes and data binding are then passed on to every
 * sub-holder in list order. Before inflation holders is null, so all three calls do nothing. Every
 * sub-holder shares this holder's viewCallBack.
 */
package com.tormelin.bookdetail.adapter

import android.view.View
import com.tormelin.analytics.Exposable
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookdetail.holder.AdReadHolder
import com.tormelin.bookdetail.holder.BundleHolder
import com.tormelin.bookdetail.holder.DiscountHolder
import com.tormelin.bookdetail.holder.LimitTimeHolder
import com.tormelin.bookdetail.holder.VipHolder
import com.tormelin.bookdetail.holder.WholeHolder
import com.tormelin.databinding.BookDetailBookMarketBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto

class BookDetailBookMarkViewStubHolder(asyncViewStub: AsyncViewStub, val viewCallBack: BookDetailViewCallBack) :
    AsyncViewStubHolder<DetailBookMarketInfoDto>(asyncViewStub), Exposable {

    /**
     * This stays null until initView runs.
     */
    var holders: List<AsyncViewStubHolder<DetailBookMarketInfoDto>>? = null

    override fun onExposed() {
        holders?.forEach {
            it.expose()
        }
    }

    override fun initView(view: View) {
        val binding = BookDetailBookMarketBinding.bind(view)
        // These lazy delegates are all read right away by listOf below, so each sub-holder is
        // created during initView.
        val bundleHolder by lazy { BundleHolder(binding.bundleView,viewCallBack) }
        val limitHolder by lazy { LimitTimeHolder(binding.limitedView,viewCallBack) }
        val wholeHolder by lazy { WholeHolder(binding.wholeView,viewCallBack) }
        val vipHolder by lazy { VipHolder(binding.vipView,viewCallBack) }
        val discountHolder by lazy { DiscountHolder(binding.discountView,viewCallBack) }
        val adReadHolder by lazy { AdReadHolder(binding.adReadView,viewCallBack) }
        val vipOpenHolder by lazy { BookDetailVipViewHolder(binding.vipOpen,viewCallBack) }
        val vipFreeHolder by lazy { BookDetailVipBeenViewHolder(binding.vipFree,viewCallBack) }

        holders = listOf(
            bundleHolder,
            limitHolder,
            wholeHolder,
            vipHolder,
            discountHolder,
            adReadHolder,
            vipOpenHolder,
            vipFreeHolder
        )
    }

    override fun onDayModeChanged() {
        holders?.forEach {
            it.refreshDayMode()
        }
    }

    /**
     * Every sub-holder gets the same market data, even when it is null.
     */
    override fun bindData2(view: View?, data: DetailBookMarketInfoDto?) {
        holders?.forEach {
            it.setData2(data)
        }
    }
}
