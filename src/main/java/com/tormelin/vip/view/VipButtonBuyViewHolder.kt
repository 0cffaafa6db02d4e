/*
 * Renders one VIP purchase button: an optional corner badge, the localized price with its numbers
 * enlarged and bold, and an optional struck-through original price after it. Each bind rebuilds
 * the whole button text in one SpannableStringBuilder and replaces the click listener, so a
 * recycled holder shows only the latest item. A click registers the default pay-success handler
 * and the VIP-page pay source, then runs the item's ndaction.
 */
package com.tormelin.vip.view

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.tormelin.R
import com.tormelin.analytics.SaConst
import com.tormelin.common.view.ViewHelper
import com.tormelin.frame.pay.PayUtils
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.SpanHelper
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.VipPageItemVo
import com.tormelin.pay.PayHelper
import com.tormelin.utilfile.view.BindViewHolder
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.ndaction.NdAction
import com.tormelin.zone.ndaction.RequestPayNdAction

class VipButtonBuyViewHolder(view: View) : BindViewHolder<VipPageItemVo>(view) {
    private val payButton = findViewById<View>(R.id.tv_pay) as TextView
    /**
     * The badge is looked up and styled only on first access, when its red background is built
     * with a 7dp size.
     */
    private val cornerViewLazy = lazy {
        (findViewById<View>(R.id.corner_tv) as TextView).apply {
            val size = Utils.dpToPxCtx(7f)
            background = GradientDrawableFactory.create(
                this.context, Color.parseColor("#fc4435"),
                0, 0, size
            ).apply {
                val radius = size.toFloat()
                val rightTopCorner = radius
                val rightBottomCorner = radius
                // The bottom-left corner stays square
                cornerRadii = floatArrayOf(
                    radius, radius, rightTopCorner, rightTopCorner, rightBottomCorner,
                    rightBottomCorner, 0f, 0f
                )
            }
        }
    }


    override fun init() {

    }

    override fun onBind() {
        val data = data ?: return
        // getCornerView runs on every bind, so the badge is created on the first one even when it
        // ends up hidden; a null or empty cornerMark hides it.
        getCornerView().visibility =
            if (data.cornerMark.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!data.cornerMark.isNullOrEmpty()) {
            getCornerView().text = data.cornerMark
        }

        // The item id is parsed from the ndaction once and used for both price lookups.
        val itemId = RequestPayNdAction.getItemId(NdAction.Entity.parse(data.ndaction, null))
        val priceStyle = SpanHelper.SpanStyle(0).apply {
            relativeSize = 1.5f
            style = Typeface.BOLD
        }
        val spanBuilder = SpannableStringBuilder()
        val priceText = LocalPriceHelper.getPriceText(
            data.buyText, itemId, 0, data.priceTextFloat,
            data.actualPriceYuan, true
        )
        // When the lookup returns buyText itself, the whole text gets the price style; otherwise
        // only numeric runs matching the pattern do, so "Buy 12.99" enlarges just "12.99".
        if (priceText == data.buyText) {
            spanBuilder.append(SpanHelper.applyStyleToAll(priceText, priceStyle))
        } else {
            spanBuilder.append(
                SpanHelper.applySpans(
                    priceText, "[-+]?[0-9]*\\.?[0-9]+",
                    priceStyle, -1
                )
            )
        }

        // For a null or empty originalPriceText, only the current price is shown.
        if (!data.originalPriceText.isNullOrEmpty()) {

            val originalPriceStyle = SpanHelper.SpanStyle(0).apply {
                absoluteSize = Utils.convertDimension(12f).toInt()
                // The #AARRGGBB form gives a partly transparent color to the struck-through text.
                color = Color.parseColor("#9981350d")
                strikethrough = true

            }
            val priceTextFull = LocalPriceHelper.getPriceText(
                data.originalPriceText, itemId, 0,
                data.originalPriceTextFloat,
                data.actualPriceYuan
            )

            // Two spaces separate the original price from the current one within the same button
            // text.
            spanBuilder.append("  ").append(
                SpanHelper.applySpans(
                    priceTextFull, null,
                    originalPriceStyle, -1
                )
            )
        }
        payButton.text = spanBuilder
        // The listener is set again on each bind so that it captures this item's data.
        payButton.setOnClickListener {
            startPurchase(data, it)
        }
    }

    fun getCornerView(): TextView {
        return cornerViewLazy.value
    }

    companion object {
        /**
         * The pay listener and pendingPaySource are both set before executeAction, so they are in
         * place when the item's ndaction starts.
         */
        private fun startPurchase(data: VipPageItemVo, view: View) {
            PayUtils.setPaySuccessListener(PayHelper.defaultPayHandler)
            RequestPayNdAction.pendingPaySource = SaConst.vipPageBuy.id
            ActionFactory.executeAction(view, data.ndaction)
        }
    }
}
