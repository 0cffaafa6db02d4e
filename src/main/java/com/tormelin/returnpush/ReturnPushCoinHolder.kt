/*
 * Shows a return-offer coin item from a ChargeItem_3707, with a countdown for its active offer.
 * initView binds the layout once and styles it: a strike-through on the original price, thicker
 * text on the amounts, and countdown colours chosen by day or night mode. bindData2 then fills the
 * countdown and the coin item, and onExposed reports exposure. Both rely on viewbind, which
 * initView sets, so initView must run first. When the countdown ends, the countdown view hides
 * itself and sends the offer's costKey to the dialog listener.
 */
package com.tormelin.returnpush

import android.graphics.Paint
import android.view.View

import androidx.core.graphics.toColorInt

import com.tormelin.common.ViewModeWorker
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.ReturnDialogCoinLayoutBinding
import com.tormelin.frame.Utils
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.setting.SettingContent
import com.tormelin.shelfpop.CoinDialogHelper
import com.tormelin.utils.ActiveExposeHelper
import com.tormelin.widgets.CustomCountDowView

class ReturnPushCoinHolder(
    viewStub: AsyncViewStub,
    private val dateListener: ReturnPushCoinDialog.OnDataSelete
) : AsyncViewStubHolder<ChargeItem_3707>(viewStub) {

    /**
     * Assigned only in initView; being lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewbind: ReturnDialogCoinLayoutBinding

    override fun onExposed() {
        val activeData = data.activeData
        ActiveExposeHelper.expose(activeData, viewbind.countDown)
    }

    override fun initView(view: View) {
        viewbind = ReturnDialogCoinLayoutBinding.bind(view)
        val giftGroupBinding = viewbind.itemGroup

        giftGroupBinding.giftCoinOriginTv.paint.flags =
            giftGroupBinding.giftCoinOriginTv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        viewbind.countDown.setOnCountdownListener(1000,object: CountdownView.CountDownListener<CustomCountDowView>{
            override fun onInterval(v: CustomCountDowView?, remainTime: Long) {
            }

            // On expiry the countdown hides and reports code 1 with the active offer's costKey;
            // data is read null-safely, so a missing offer passes null.
            override fun onEnd(v: CustomCountDowView?) {
                // Stops here when Utils.isDestroyed flags the view, so nothing is hidden or
                // reported for it.
                if (Utils.isDestroyed(v)) return
                v?.visibility = View.GONE
                dateListener.onDataSelect(1, data?.activeData?.costKey)
            }
        })

        viewbind.countDown.run {
            val pinkMode = SettingContent.getInstance().isDayMode()

            // Night values add a leading alpha byte in #AARRGGBB form: 0x0d gives the time
            // background about 5% opacity (13/255), and 0xa6 gives the text about 65% (166/255).
            val bgColor = if (pinkMode) {
                "#fcf7ff"
            } else {
                "#0dfcf7ff"
            }
            setTimeBgColor(bgColor.toColorInt())

            val suffixColor = if (pinkMode) {
                "#c37290"
            } else {
                "#a6c37290"
            }

            setSuffixTextColor(suffixColor.toColorInt())
            setWordTextColor(suffixColor.toColorInt())
            setTimeTextColor(suffixColor.toColorInt())
        }

        giftGroupBinding.run {
            // FILL_AND_STROKE with a 1.2 px stroke outlines each glyph as well as filling it, so
            // these numbers draw heavier than the plain text.
            tvMinsFree.paint.style = Paint.Style.FILL_AND_STROKE
            tvMinsFree.paint.strokeWidth = 1.2f
            coinTv.paint.style = Paint.Style.FILL_AND_STROKE
            coinTv.paint.strokeWidth = 1.2f
            giftCoinTv.paint.style =  Paint.Style.FILL_AND_STROKE
            giftCoinTv.paint.strokeWidth =  1.2f
        }

        // Runs after the per-view styling above, so any attribute it sets on those same views
        // replaces the values set here.
        ViewModeWorker.applyViewMode(view, SettingContent.getInstance().isDayMode())
    }

    override fun bindData2(v: View?, data: ChargeItem_3707?) {
        if (v == null) return
        // A null view or null data returns early and leaves the previous binding on screen.
        if (data == null) return
        val activeData = data.activeData
        ActiveExposeHelper.bindCountdown(activeData, viewbind.countDown)

        CoinDialogHelper.bindCoinItem(viewbind, data)
    }
}
