/*
 * Drives the batch-buy row in the book detail bottom bar. bindData stores the detail data, shows
 * the row only when the navigation carries a batchBuy entry, and passes that entry's prompt and
 * active data to a TipsDiscountViewHolder built over the row's tip views. A click on the row runs
 * the entry's action URL and reports a click, while refresh reports exposure for the row and the
 * tip. When the tip countdown ends on a view that is not destroyed, the holder calls
 * onBookDetailShown.
 */
package com.tormelin.bookdetail.holder

import com.tormelin.analytics.SaConst
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.bookread.text.readfile.discount.TipsDiscountViewHolder
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutBookDetailDownloadBinding
import com.tormelin.frame.Utils
import com.tormelin.frameutil.ActionFactory
import com.tormelin.utilfile.view.setVisible
import com.tormelin.widgets.CustomCountDowView

class DownloadItemHolder(
    val binding: LayoutBookDetailDownloadBinding,
    val viewCallBack: BookDetailViewCallBack
) : CountdownView.CountDownListener<CustomCountDowView> {

    /**
     * Set by bindData and read only when a click happens, so a click before the first bind runs no
     * action and reports nothing.
     */
    var bookDetail: BookDetailData? = null
    private var tipsHolder: TipsDiscountViewHolder? = null

    init {
        tipsHolder = TipsDiscountViewHolder(
            binding.layoutDownloadTip,
            binding.tvDownloadTip,
            binding.svDownloadTip,
            binding.countDownViewDownloadTip
        ).apply {
            // The holder itself receives the tip countdown's end through onEnd below.
            countdownListener = this@DownloadItemHolder
            followSystemNight = false
            autoEndEnabled = true
        }
        binding.root.setOnClickListener {
            // Clicks rejected by Utils.isClickAllowed for this view id with an 800 window are
            // ignored entirely.
            if (!Utils.isClickAllowed(it.id, 800)) {
                return@setOnClickListener
            }
            val detail = bookDetail
            if (detail != null) {
                ActionFactory.executeAction(
                    it,
                    detail.detailInfo?.navigation?.batchBuy?.actionUrl,
                )
                viewCallBack.onReportElement(it, SaConst.DetailBatchBuy.id, false)
            }
        }
    }

    fun bindData(d: BookDetailData?) {
        bookDetail = d
        val tips = d?.detailInfo?.navigation?.batchBuy
        // Without a batchBuy entry the row is hidden and the tip keeps whatever it showed before.
        binding.root.setVisible(tips != null)
        if (tips != null) {
            tipsHolder?.updateTip(tips.prompt, tips.activeData, allowShow = true)
        }
    }

    fun refresh() {
        viewCallBack.onReportElement(binding.root, SaConst.DetailBatchBuy.id, isExposure = true)
        tipsHolder?.reportExposure()
    }

    override fun onInterval(view: CustomCountDowView?, l: Long) {

    }

    override fun onEnd(view: CustomCountDowView?) {
        // A countdown that finishes after its view was destroyed must not reach the callback.
        if (Utils.isDestroyed(view)) {
            return
        }
        viewCallBack.onBookDetailShown()
    }
}
