/*
 * Binds one limited card offer to a stub-inflated view. bindData writes the subtitle, tip and
 * button text and records an analytics event with true as its last argument. A click records one
 * with false, registers a payment listener and then runs the card's link.
 */
package com.tormelin.shelf.shelftop

import android.view.View
import android.view.ViewStub
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookshelf.ShelfAdViewHolder
import com.tormelin.bookshelf.ViewStubHolder
import com.tormelin.databinding.ShelfTopLimitCardItemLayoutBinding
import com.tormelin.frame.pay.PayUtils
import com.tormelin.frameutil.ActionFactory
import com.tormelin.netprotocol.data.CardFreeBearLimit

/**
 * The limited free-card offer at the top of the shelf. Buying it reloads the shelf top, as the
 * other offers do after a recharge.
 */
class ShelfTopLimitCardHolder(
    viewStub: ViewStub,
    reload: ShelfAdViewHolder.IReload,
    private val holderEvent: BookShelfTopGroupViewHolder.HolderEvent
) : ViewStubHolder<CardFreeBearLimit>(viewStub) {
    private var binding: ShelfTopLimitCardItemLayoutBinding? = null

    override fun initView(view: View) {
        binding = ShelfTopLimitCardItemLayoutBinding.bind(view)
        view.setOnClickListener {
            // data is the offer last bound, so before any binding the click does nothing.
            val card = data ?: return@setOnClickListener
            holderEvent.reportExposure()
            AnalyticsHelper.trackClick(it, null, 0, card.eleSensorsData, card.sensorsData, SaConst.SHELF_TOP_SOURCE.id, false)
            // The listener is registered before the link runs, so a payment started from it
            // reaches onRechargeSuccess, and a charge success is routed to the same handler.
            PayUtils.addPaySuccessListener(object : PayUtils.PaySuccessListener {
                override fun onPayStart() {}

                override fun onSuccess() {
                    holderEvent.onRechargeSuccess()
                }

                override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
                    onSuccess()
                }
            })
            ActionFactory.executeAction(it, card.href)
        }
    }

    override fun bindData(view: View, data: CardFreeBearLimit) {
        // Without a binding, that is before initView, nothing is written or tracked.
        val binding = binding ?: return
        binding.titleTv.text = data.subTitle
        binding.tipLeft.text = data.tip
        binding.actionTv.text = data.btnTitle
        AnalyticsHelper.trackClick(view, null, 0, data.eleSensorsData, data.sensorsData, SaConst.SHELF_TOP_SOURCE.id, true)
    }
}
