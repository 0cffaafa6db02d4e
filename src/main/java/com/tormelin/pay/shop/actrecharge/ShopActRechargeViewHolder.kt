/*
 * Configures the shop variant of the activity recharge list. It passes false, false to
 * ActRechargeViewHolder, spaces items with the two shop content margin dimensions, binds rows
 * through ShopActRechargeListAdapter and reads the charge items from the info's zoneItems.
 */
package com.tormelin.pay.shop.actrecharge

import com.tormelin.R
import com.tormelin.bookread.text.readfile.actrecharge.ActRechargeViewHolder
import com.tormelin.bookread.text.readfile.actrecharge.bean.ActRechargeInfo
import com.tormelin.bookread.text.readfile.actrecharge.list.ActRechargeItemDecoration
import com.tormelin.bookread.text.readfile.actrecharge.list.ActRechargeListAdapter
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.pay.shop.actrecharge.list.ShopActRechargeListAdapter

class ShopActRechargeViewHolder(viewStub: AsyncViewStub) :
    ActRechargeViewHolder(viewStub, false, false) {

    override fun createItemDecoration(): ActRechargeItemDecoration {
        return ActRechargeItemDecoration(
            ResourceExtractor.getDimension(R.dimen.shop_act_recharge_content_margin)
                .toInt(), ResourceExtractor.getDimension(R.dimen.shop_act_recharge_content_margin_big)
                .toInt()
        )
    }

    override fun createAdapter(): ActRechargeListAdapter {
        return ShopActRechargeListAdapter(context2)
    }

    /**
     * A null info yields null rather than an empty list, and zoneItems is the only source of rows
     * for this holder.
     */
    override fun getChargeItems(info: ActRechargeInfo?): MutableList<ChargeItem_3707>? {
        return info?.zoneItems
    }
}
