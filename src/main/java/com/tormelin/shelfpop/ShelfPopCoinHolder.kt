/*
 * Fills a coin-offer item inflated from a ViewStub and runs its countdown. initView binds the
 * layout, strikes through the original gift-coin text, thickens three coin texts, styles the
 * countdown and installs its end listener. bindData then starts the countdown and exposure for the
 * item's active data and hands the binding to CoinDialogHelper. Because viewBinding is lateinit,
 * initView must have run with a non-null view before bindData is called.
 */
package com.tormelin.shelfpop

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewStub
import com.tormelin.bookshelf.ViewStubHolder
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.ReturnDialogCoinLayoutBinding
import com.tormelin.frame.Utils
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.returnpush.ReturnPushCoinDialog
import com.tormelin.utils.ActiveExposeHelper
import com.tormelin.widgets.CustomCountDowView

class ShelfPopCoinHolder(
    var viewStub: ViewStub,
    private val dateListener: ReturnPushCoinDialog.OnDataSelete
) : ViewStubHolder<ChargeItem_3707>(viewStub) {

    lateinit var viewBinding: ReturnDialogCoinLayoutBinding

    override fun initView(view: View?) {
        if (view == null) return

        viewBinding = ReturnDialogCoinLayoutBinding.bind(view)
        val root = viewBinding
        root.itemGroup.giftCoinOriginTv.paint.flags =
            root.itemGroup.giftCoinOriginTv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG // 设置中划线

        // The listener is set with a 1000 ms interval, but onInterval does nothing, so only the
        // end of the countdown has an effect.
        root.countDown.setOnCountdownListener(
            1000,
            object : CountdownView.CountDownListener<CustomCountDowView> {
                override fun onInterval(v: CustomCountDowView?, t: Long) {
                }

                override fun onEnd(v: CustomCountDowView?) {
                    if (Utils.isDestroyed(v)) return
                    v?.visibility = View.GONE
                    // Hides the countdown and reports selection 1 with the costKey read from data
                    // at the moment the countdown ends; this is null when no data or active data
                    // is set.
                    dateListener.onDataSelect(1, data?.activeData?.costKey)
                }
            })

        root.countDown.apply {
            setTimeBgColor(Color.parseColor("#a6ffffff"))
            val colorText = Color.parseColor("#cccb0f3c")
            setSuffixTextColor(colorText)
            setWordTextColor(colorText)
            setTimeTextColor(colorText)
        }

        // Filling and stroking with width 1.2 makes the text look bolder, and the same setting is
        // applied to coinLabel and giftCoinTv below.
        root.itemGroup.coinTv.paint.style =
            Paint.Style.FILL_AND_STROKE // 实心
        root.itemGroup.coinTv.paint.strokeWidth = 1.2f


        root.itemGroup.coinLabel.paint.style =
            Paint.Style.FILL_AND_STROKE // 实心
        root.itemGroup.coinLabel.paint.strokeWidth = 1.2f

        root.itemGroup.giftCoinTv.paint.style =
            Paint.Style.FILL_AND_STROKE // 实心
        root.itemGroup.giftCoinTv.paint.strokeWidth = 1.2f
    }

    override fun bindData(stub: View?, data: ChargeItem_3707?) {
        if (stub == null || data == null) return
        ActiveExposeHelper.bindCountdown(data.activeData, viewBinding.countDown)
        ActiveExposeHelper.expose(data.activeData, viewBinding.countDown)

        CoinDialogHelper.bindCoinItem(
            viewBinding,
            data
        )
    }
}
