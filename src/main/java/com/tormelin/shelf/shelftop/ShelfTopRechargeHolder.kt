/*
 * Binds one coin charge item to an asynchronously inflated stub. initView wires the countdown and
 * the click, and bindData2 fills the price, title, detail, tip and corner mark and hands the
 * item's active data to the countdown. onExposed starts that countdown's exposure and records an
 * analytics event. The reload callback runs when the countdown ends, and holderEvent gets
 * onRechargeSuccess after a payment.
 */
package com.tormelin.shelf.shelftop

import android.view.View
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookshelf.ShelfAdViewHolder
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.ShelfTopRechargeItemLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frame.pay.PayUtils
import com.tormelin.frameutil.ActionFactory
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.pay.shop.CoinDataHelper
import com.tormelin.utils.ActiveExposeHelper
import com.tormelin.widgets.CustomCountDowView

/**
 * The coin offer at the top of the shelf: price, coins, its countdown; the shelf top reloads
 * when the countdown ends and after the offer is bought.
 */
class ShelfTopRechargeHolder(
    viewStub: AsyncViewStub,
    private val reload: ShelfAdViewHolder.IReload,
    private val holderEvent: BookShelfTopGroupViewHolder.HolderEvent
) : AsyncViewStubHolder<ChargeItem_3707>(viewStub) {
    /**
     * The owner sets this before a click, and it goes into the pay action built for the item.
     */
    var paySource: String? = null
    private var binding: ShelfTopRechargeItemLayoutBinding? = null

    override fun initView(view: View) {
        val binding = ShelfTopRechargeItemLayoutBinding.bind(view)
        this.binding = binding
        // Only the end of the countdown is handled, and it asks the owner to reload.
        binding.countDown.setOnCountdownListener(1000, object : CountdownView.CountDownListener<CustomCountDowView> {
            override fun onInterval(v: CustomCountDowView?, t: Long) {}

            override fun onEnd(v: CustomCountDowView?) {
                reload.onReload()
            }
        })
        view.setOnClickListener {
            val item = data ?: return@setOnClickListener
            holderEvent.reportExposure()
            AnalyticsHelper.trackClick(it, null, 0, item.eleSensorsData, item.rechargeSensorsData, SaConst.SHELF_TOP_SOURCE.id, false)
            // The listener is registered before the action runs, so the payment it opens can
            // report back; onChargeSuccess forwards to onSuccess.
            PayUtils.addPaySuccessListener(object : PayUtils.PaySuccessListener {
                override fun onPayStart() {}

                override fun onSuccess() {
                    holderEvent.onRechargeSuccess()
                }

                override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
                    onSuccess()
                }
            })
            // The action is built from the item, paySource and the shelf-top source, not taken
            // from a link field.
            ActionFactory.executeAction(it, CoinDataHelper.createNdAction(item, paySource, SaConst.SHELF_TOP_SOURCE))
        }
    }

    override fun bindData2(view: View, data: ChargeItem_3707) {
        val binding = binding ?: return
        binding.price.text = data.price.toString()
        binding.valueText.text = data.title
        binding.valueHint.text = data.detail
        binding.tipTv.text = data.tipStr
        binding.specialCorner.text = data.cornerMark
        // The corner mark is hidden when it is null or empty.
        binding.specialCorner.visibility = if (data.cornerMark.isNullOrEmpty()) View.GONE else View.VISIBLE
        ActiveExposeHelper.bindCountdown(data.activeData, binding.countDown)
    }

    override fun onExposed() {
        // Exposure is skipped until an item has been bound; the analytics call passes true where
        // the click passes false.
        val item = data ?: return
        binding?.let { ActiveExposeHelper.expose(item.activeData, it.countDown) }
        AnalyticsHelper.trackClick(binding?.root, null, 0, item.eleSensorsData, item.rechargeSensorsData, SaConst.SHELF_TOP_SOURCE.id, true)
    }
}
