/*
 * Binds one charge item into a card with up to three icon-and-text lines above a price line.
 * onBind first builds an ordered list of entries: coin detail, gift text, then free card. It then
 * fills a fixed slot order picked by horizontal, and entries beyond the slots are dropped.
 * horizontal and showCoins are read on every bind, so they must be set before binding.
 * selectedPair records the slot that shows the gift entry. exposeItem hooks the activity countdown
 * into the top group and exposes it.
 */
package com.tormelin.bookread.text.readfile.actrecharge.list

import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tormelin.R
import com.tormelin.bookread.text.readfile.recharge.ChargeItemTopGroupViewHolder
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.frameutil.SpanHelper
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.setting.SettingContent
import com.tormelin.utilfile.view.setMarginTop
import com.tormelin.utilfile.view.setVisible
import com.tormelin.utilfile.view.BindViewHolder
import com.tormelin.utilfile.view.TextUtils
import com.tormelin.utils.ActiveExposeHelper
import com.ralmetix.LocalPriceDataCheckHelper

/**
 * 充值项item
 */
class ActRechargeItemViewHolder(
    itemView: View,
    private val nightIconsEnabled: Boolean = false
) : BindViewHolder<ChargeItem_3707>(itemView) {
    val topGroupHolder = ChargeItemTopGroupViewHolder(
        itemView.findViewById<AsyncViewStub>(R.id.top_group),
        null,
        Utils.dpToPxCtx(8f),
        false
    ).apply { 
        useOrangeColors() 
    }
    val rootView = itemView
    private val tvMain1: TextView = itemView.findViewById(R.id.tv_main_1)
    private val tvMain2: TextView = itemView.findViewById(R.id.tv_main_2)
    private val ivMain1: ImageView = itemView.findViewById(R.id.iv_main_1)
    private val ivMain2: ImageView = itemView.findViewById(R.id.iv_main_2)
    private val tvOther1: TextView = itemView.findViewById(R.id.tv_other_1)
    private val tvOther2: TextView = itemView.findViewById(R.id.tv_other_2)
    private val ivOther1: ImageView = itemView.findViewById(R.id.iv_other_1)
    private val ivOther2: ImageView = itemView.findViewById(R.id.iv_other_2)
    private val layoutLineBottom: LinearLayout = itemView.findViewById(R.id.layout_line_bottom)
    private val tvBottomPrice: TextView = itemView.findViewById(R.id.tv_bottom_price)
    private val tvBottomPriceOri: TextView = itemView.findViewById(R.id.tv_bottom_price_ori)

    var horizontal = false
    var showCoins = false
    var selectedPair: Pair<TextView, ImageView>? = null

    override fun init() {
    }

    override fun onBind() {
        val item = data ?: return
        // Night icons are used only when the constructor flag is on and the settings are not in
        // day mode.
        var nightMode = nightIconsEnabled && !SettingContent.getInstance().isDayMode()

        rootView.isSelected = item.isDefault
        topGroupHolder.setData2(item)

        val detail = getDetailText()
        // A text is treated as absent when TextUtils.isEmptyOrZero reports it empty or zero.
        val emptyDetail = TextUtils.isEmptyOrZero(detail)
        val emptyExt = TextUtils.isEmptyOrZero(item.extStr)
        val emptyFreeCard = TextUtils.isEmptyOrZero(item.freeCardStr)
        // 充值+赠送+免费卡充
        val list = ArrayList<Pair<String, Int>>()
        val imgCoin = if (nightMode) R.drawable.icon_chapter_pay_coin_night else R.drawable.icon_chapter_pay_coin
        val imgGift = if (nightMode) R.drawable.icon_chapter_pay_gift_night else R.drawable.icon_chapter_pay_gift
        val imgFreeCard =
            if (nightMode) R.drawable.icon_free_card_charge_night else R.drawable.icon_free_card_charge
        var selectedIndex = -1

        // 充值
        var index = 0
        // When there is no detail, the free-card text moves up to the first entry. index 1 then
        // stops it from being added a second time below.
        if (!emptyDetail) {
            list.add(Pair(detail!!, imgCoin))
        } else if (!emptyFreeCard) {
            list.add(Pair(item.freeCardStr, imgFreeCard))
            index = 1
        }

        // 赠送
        selectedPair = null
        if (!emptyExt) {
            // selectedIndex is the gift's position in list. With no detail and no free card, the
            // gift is first (0). With detail or a promoted free card, it comes second (1).
            selectedIndex = if (emptyDetail && index == 0) {
                0
            } else {
                1
            }
            list.add(Pair(item.extStr, imgGift))
        }
        // 免费卡充
        if (!emptyFreeCard && index == 0) {
            list.add(Pair(item.freeCardStr, imgFreeCard))
        }

        // Every slot is cleared and hidden first, so a recycled holder shows nothing left over
        // from its previous item.
        tvMain1.setVisible(false)
        tvMain1.text = ""
        tvMain2.setVisible(false)
        tvMain2.text = ""
        tvOther1.setVisible(false)
        tvOther1.text = ""
        tvOther2.setVisible(false)
        tvOther2.text = ""
        ivMain1.setVisible(false)
        ivMain2.setVisible(false)
        ivOther1.setVisible(false)
        ivOther2.setVisible(false)

        val views = ArrayList<Pair<TextView, ImageView>>()
        // Horizontal cards fill tvMain1, tvMain2, tvOther1, while vertical cards fill tvMain1,
        // tvOther1, tvOther2. So tvMain2 stays hidden in vertical mode.
        if (horizontal) {
            views.add(Pair(tvMain1, ivMain1))
            views.add(Pair(tvMain2, ivMain2))
            views.add(Pair(tvOther1, ivOther1))
        } else {
            views.add(Pair(tvMain1, ivMain1))
            views.add(Pair(tvOther1, ivOther1))
            views.add(Pair(tvOther2, ivOther2))
        }

        // 显示
        val count = list.size
        // Example: two entries and three slots fill only the first two slots, and the third stays
        // hidden.
        val total = views.size.coerceAtMost(count)
        for (i in 0 until total) {
            val data = list[i]
            val views = views[i]
            // selectedPair stays null unless the gift entry was added and landed in a shown slot.
            if (i == selectedIndex) {
                selectedPair = views
            }

            views.first.setVisible(true)
            views.first.text = data.first

            views.second.setVisible(true)
            views.second.setImageResource(data.second)
        }

        // 大字体
        val bigFontStr = tvMain1.text
        // Only the main slots get integer parts enlarged 1.5 times and bold. tvMain2 is only
        // visible, and so only styled, in horizontal mode.
        if (!bigFontStr.isNullOrEmpty()) {
            val spanStyle = SpanHelper.SpanStyle(0)
            spanStyle.relativeSize = 1.5f
            spanStyle.style = Typeface.BOLD
            tvMain1.text = SpanHelper.applyIntegerStyle(tvMain1.text, spanStyle)
            if (tvMain2.visibility == View.VISIBLE) {
                val bigFontStr2 = tvMain2.text
                if (!bigFontStr2.isNullOrEmpty()) {
                    tvMain2.text = SpanHelper.applyIntegerStyle(tvMain2.text, spanStyle)
                }
            }
        }

        val str = LocalPriceHelper.getPriceText(
            item.title,
            LocalPriceDataCheckHelper.findChargeItemId(item.itemId, item.allItemIdList),
            item.code
        )
        tvBottomPrice.text = str

        // The struck-through original price is shown only when straightDown has a non-empty
        // downOriginalPrice.
        val oriPriceVisible = !item.straightDown?.downOriginalPrice.isNullOrEmpty()
        tvBottomPriceOri.setVisible(oriPriceVisible)
        if (oriPriceVisible) {
            tvBottomPriceOri.text = LocalPriceHelper.getPriceText(
                item.straightDown.downOriginalPrice,
                LocalPriceDataCheckHelper.findChargeItemId(item.itemId, item.allItemIdList),
                item.code,
                item.straightDown.downOriginalPriceFloat,
                item.actualPriceYuan
            )
            tvBottomPriceOri.paint!!.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        // In horizontal mode the price and original price sit side by side. The price gets the big
        // max width when an original price is shown, and the huge one otherwise.
        if (horizontal) {
            layoutLineBottom.orientation = LinearLayout.HORIZONTAL
            tvBottomPrice.maxWidth = ResourceExtractor.getDimension(
                if (oriPriceVisible) R.dimen.act_recharge_item_bottom_line_text_max_width_big
                else R.dimen.act_recharge_item_bottom_line_text_max_width_huge
            ).toInt()
            tvBottomPriceOri.setMarginTop(0)
        } else {
            layoutLineBottom.orientation = LinearLayout.VERTICAL
            tvBottomPrice.maxWidth = ResourceExtractor.getDimension(R.dimen.act_recharge_item_bottom_line_text_max_width_big).toInt()
            tvBottomPriceOri.setMarginTop(ResourceExtractor.getDimension(R.dimen.act_recharge_item_line_bottom_text_margin_top).toInt())
        }
    }

    fun exposeItem() {
        val item = data
        // With no bound item, null activeData is passed to the countdown binding.
        ActiveExposeHelper.bindCountdown(item?.activeData, topGroupHolder.getCountdownView())
        topGroupHolder.expose()
    }

    fun getDetailText(): String? {
        val item = data ?: return null
        // With showCoins, the text is sumCoin plus the coins string, e.g. 500 gives "500 "
        // followed by that string. A sumCoin of zero or less yields null, which onBind treats as
        // empty and so falls back to the free-card text.
        return if (showCoins) {
            // 请注意这处过滤掉了sumCoin=0的情况
            if (item.sumCoin > 0) item.sumCoin.toString() + " " + ResourceExtractor.getString(R.string.coins) else null
        } else {
            item.detail
        }
    }
}
