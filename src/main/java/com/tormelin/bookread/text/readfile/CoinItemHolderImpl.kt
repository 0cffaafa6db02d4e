/*
 * Binds one ChargeItem_3707 recharge offer into a chapter-pay coin bundle card: the header goes to
 * a ChargeItemTopGroupViewHolder, and this class fills the coin, bonus and free-card rows and the
 * current and struck-through original prices. onBind treats an empty or "0" detail, extStr or
 * freeCardStr as absent and shows or hides each row to match. The isDayMode field is read by every
 * icon helper, so setDayMode rebinds to refresh the icons. applyLayoutStyle swaps constraints
 * without re-inflating.
 */
package com.tormelin.bookread.text.readfile

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.tormelin.R
import com.tormelin.bookread.text.readfile.recharge.ChargeItemTopGroupViewHolder
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutChapterPayCoinBundleStyle2Binding
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.utilfile.view.BindViewHolder
import com.tormelin.utils.ActiveExposeHelper
import com.tormelin.widgets.CustomCountDowView
import com.ralmetix.LocalPriceDataCheckHelper

/**
 * position is passed to the top group holder and returned by getPosition; it defaults to 8dp
 * converted to pixels.
 */
class CoinItemHolderImpl constructor(
    itemView: View,
    private val position: Int = Utils.dpToPxCtx(8f),
    private var countDownListener: CountdownView.CountDownListener<CustomCountDowView>? = null,
) : BindViewHolder<ChargeItem_3707>(itemView) {

    val itemView2: View = itemView
    val binding = LayoutChapterPayCoinBundleStyle2Binding.bind(itemView)

    /**
     * Built during construction, so it keeps the listener given at that time.
     */
    private val topGroupHolder =
        ChargeItemTopGroupViewHolder(binding.topGroup, countDownListener, position, false)
    private var isDayMode = true

    init {
        // Set once on the paint, so every original price bound later is drawn crossed out.
        binding.originPriceTv.paint.apply {
            isStrikeThruText = true
        }
    }

    override fun onBind() {
        // Does nothing until data is set.
        val data = data ?: return
        val isB =
            StringUtil.isEmpty(data.extStr).not() && data.extStr != "0"
        val isA = StringUtil.isEmpty(data.detail).not() && data.detail != "0"
        val isC = StringUtil.isEmpty(data.freeCardStr).not() && data.freeCardStr != "0"
        topGroupHolder.bindData(data)

        // With detail "120" and extStr "30", the coin row shows 120 with a coin icon and the bound
        // row shows 30 with a gift icon. With detail "0" and extStr "30", 30 moves into the coin
        // row with the gift icon and the bound row is hidden. Every branch sets both groups'
        // visibility, so nothing from an earlier bind stays visible.
        if (isA) {
            val coinIconPair = getCoinIconPair(data.detail)
            binding.coinIconImg.setImageResource(coinIconPair.first)
            binding.coinTv.text = coinIconPair.second
            binding.coinGroup.visibility = View.VISIBLE

            if (isB) {
                val bonusPair = getGiftIconPair(data.extStr)
                binding.boundTv.text = bonusPair.second
                binding.boundIconImg.setImageResource(bonusPair.first)
                binding.boundGroup.visibility = View.VISIBLE
            } else {
                binding.boundGroup.visibility = View.GONE
            }
        } else {
            if (isB) {
                val bonusPair = getGiftIconPair(data.extStr)
                binding.coinIconImg.setImageResource(bonusPair.first)
                binding.coinTv.text = bonusPair.second
                binding.coinGroup.visibility = View.VISIBLE
            } else {
                binding.coinGroup.visibility = View.GONE
            }

            binding.boundGroup.visibility = View.GONE
        }

        if (isC) {
            binding.freeCardTv.text = data.freeCardStr
            // The icon follows isDayMode at bind time.
            binding.freeCardImg.setImageResource(if (isDayMode) R.drawable.icon_free_card_charge else R.drawable.icon_free_card_charge_night)
            binding.freeCardGroup.visibility = View.VISIBLE
        } else {
            binding.freeCardGroup.visibility = View.GONE
        }

        // The item id comes from findChargeItemId over itemId and allItemIdList, and the same
        // lookup is used for the original price.
        binding.currentPriceTv.text = LocalPriceHelper.getPriceText(
            data.title, LocalPriceDataCheckHelper.findChargeItemId(
                data.itemId,
                data.allItemIdList
            ), data.code
        )
        // Shown only when straightDown exists and has a non-empty downOriginalPrice.
        val showOriginalPrice =
            data.straightDown != null && StringUtil.isEmpty(data.straightDown!!.downOriginalPrice).not()
        binding.originPriceTv.visibility = if (showOriginalPrice) View.VISIBLE else View.GONE
        val price = data.actualPriceYuan
        if (showOriginalPrice) {
            binding.originPriceTv.text = LocalPriceHelper.getPriceText(
                data.straightDown!!.downOriginalPrice,
                LocalPriceDataCheckHelper.findChargeItemId(
                    data.itemId,
                    data.allItemIdList
                ),
                data.code,
                data.straightDown!!.downOriginalPriceFloat,
                price
            )
        }
    }

    fun setDayMode(isDay: Boolean) {
        // Returns early when the mode is unchanged; otherwise onBind re-reads isDayMode for all
        // icons.
        if (isDayMode == isDay) {
            return
        }
        isDayMode = isDay

        onBind()
    }

    fun applyLayoutStyle(isBIG3: Boolean) {
        val constraintSet = ConstraintSet()
        // Reads the constraints from the chosen layout and applies them to the matching view ids
        // under binding.root.
        constraintSet.clone(
            itemView2.context,
            if (isBIG3) R.layout.layout_chapter_pay_coin_bundle_style_2_big else R.layout.layout_chapter_pay_coin_bundle_style_2
        )
        constraintSet.applyTo(binding.root)
    }

    fun release() {
        topGroupHolder.release()
    }

    fun exposeItem() {
        // activeData is null when nothing is bound; the top group's own exposure follows.
        ActiveExposeHelper.expose(data?.activeData, topGroupHolder.getCountdownView())
        topGroupHolder.expose()
    }

    fun getTopGroupValue(): Int {
        return topGroupHolder.getViewType()
    }

    fun getPosition(): Int {
        return position
    }

    /**
     * Slot 0 falls back to slot 1 when detail is empty or "0", so detail null with extStr "5"
     * gives the gift icon and "5". Slot 1 with no bonus, or any other slot, gives the empty pair.
     */
    fun getIconPair(data: ChargeItem_3707, pair: Int): Pair<Int, String> {
        return if (pair == 0) { //coin
            if (data.detail.isNullOrEmpty() || data.detail == "0") {
                getIconPair(data, 1)
            } else {
                getCoinIconPair(data.detail)
            }
        } else if (pair == 1) {
            if (data.extStr.isNullOrEmpty() || data.extStr == "0") {
                getEmptyIconPair()
            } else {
                getGiftIconPair(data.extStr)
            }
        } else {
            getEmptyIconPair()
        }
    }

    /**
     * NO_ICON with empty text marks a slot that has nothing to show.
     */
    fun getEmptyIconPair(): Pair<Int, String> {
        return Pair(NO_ICON, "")
    }

    fun getGiftIconPair(value: String): Pair<Int, String> {
        return Pair(if (isDayMode) R.drawable.icon_chapter_pay_gift else R.drawable.icon_chapter_pay_gift_night, value)
    }

    fun getCoinIconPair(value: String): Pair<Int, String> {
        return Pair(if (isDayMode) R.drawable.icon_chapter_pay_coin else R.drawable.icon_chapter_pay_coin_night, value)
    }

    companion object {
        const val NO_ICON = -1
    }


    fun getCountDownListener(): CountdownView.CountDownListener<CustomCountDowView>? {
        return countDownListener
    }

    /**
     * Only stores the field; the top group keeps the listener it received at construction.
     */
    fun setCountDownListener(countDownListener: CountdownView.CountDownListener<CustomCountDowView>?) {
        this.countDownListener = countDownListener
    }

    /**
     * Delegates to the top group's orange color scheme.
     */
    fun onReset() {
        topGroupHolder.useOrangeColors()
    }
}
