package com.tormelin.pop

import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.shelfpop.ChargeAlertVipData

/** The VIP offer of a charge alert; it is paid through the offer's own pay channel. */
class ChargeAlertVipItem(private val data: ChargeAlertVipData) : VipDialogData {
    override val item: StoreSvipDto?
        get() = data.item
    override val payInfoList: List<ThirdPayInfo>?
        get() = data.item?.toPayInfo?.let { listOf(it) }
    override val payPosition: String?
        get() = null
    override val isUseV726Adapter: Boolean
        get() = false
    override val trackExtra: String?
        get() = data.item?.sensorsData
}
