package com.tormelin.shelfpop

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import com.tormelin.R
import com.tormelin.databinding.ReturnDialogCoinLayoutBinding
import com.tormelin.netprotocol.data.ChargeItem_3707

/**
 * The coin card of the shelf and return pop-ups, and the price on their pay buttons.
 */
object CoinDialogHelper {

    /** Coins, the gift (with its original amount) and free-reading minutes of the item. */
    @JvmStatic
    fun bindCoinItem(binding: ReturnDialogCoinLayoutBinding, item: ChargeItem_3707) {
        val group = binding.itemGroup
        group.coinTv.text = item.sumCoin.toString()
        group.coinLabel.setText(R.string.coins)
        val hasGift = !item.extStr.isNullOrEmpty()
        group.layoutGiftCoin.visibility = if (hasGift) View.VISIBLE else View.GONE
        group.add1.visibility = if (hasGift) View.VISIBLE else View.GONE
        group.giftCoinTv.text = item.extStr
        group.giftCoinOriginTv.text = item.orignGiftMoneyStr
        group.giftCoinOriginTv.visibility = if (item.orignGiftMoneyStr.isNullOrEmpty()) View.GONE else View.VISIBLE
        val hasFreeCard = !item.freeCardStr.isNullOrEmpty()
        group.tvMinsFree.text = item.freeCardStr
        group.tvMinsFree.visibility = if (hasFreeCard) View.VISIBLE else View.GONE
        group.tvMinsFreeLabel.visibility = if (hasFreeCard) View.VISIBLE else View.GONE
        group.add2.visibility = if (hasFreeCard) View.VISIBLE else View.GONE
        val straightDown = item.straightDown
        binding.tvStraightDown.visibility = if (straightDown == null) View.GONE else View.VISIBLE
        binding.viewBgStraightDown.visibility = binding.tvStraightDown.visibility
        binding.tvStraightDown.text = straightDown?.downTip
    }

    /**
     * The price, followed by the struck-out second price of a straight-down discount when there is
     * one; null without a price.
     */
    @JvmStatic
    fun buildPriceText(priceText: String?, secondText: String?): CharSequence? {
        if (priceText.isNullOrEmpty()) {
            return null
        }
        if (secondText.isNullOrEmpty()) {
            return priceText
        }
        val text = SpannableStringBuilder(priceText).append(" ")
        val start = text.length
        text.append(secondText)
        text.setSpan(StrikethroughSpan(), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
