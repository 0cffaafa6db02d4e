/*
 * Adapts charge-alert data to the VIP pop-up. The item and pay list are taken from data once and
 * can be reassigned on their own, while the other three values read data on each access.
 */
package com.tormelin.pop

import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.shelfpop.ChargeAlertVipData

/** The VIP offer of a charge alert. */
class ChargeAlertVipItem(private val data: ChargeAlertVipData) : VipDialogData {
    override var item: StoreSvipDto? = data.item
    override var payInfoList: List<ThirdPayInfo>? = data.payInfoList
    override val payPosition: String?
        get() = data.paySource
    override val isUseV726Adapter: Boolean
        get() = data.thirdNewStyle
    override val trackExtra: String?
        get() = data.thirdSensorsData
}
