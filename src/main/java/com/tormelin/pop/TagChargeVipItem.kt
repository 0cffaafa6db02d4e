package com.tormelin.pop

import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.netprotocol.data.TagChargeInfoDto
import com.tormelin.netprotocol.data.ThirdPayInfo

/** The VIP offer of a charge tag: index 0 is its VIP item, 1 its SVIP item. */
class TagChargeVipItem(private val info: TagChargeInfoDto, private val index: Int) : VipDialogData {
    override var item: StoreSvipDto? = if (index == 1) info.svipItem else info.vipItem
    override var payInfoList: List<ThirdPayInfo>? = info.payInfoList
    override val payPosition: String?
        get() = info.paySource
    override val isUseV726Adapter: Boolean
        get() = info.thirdNewStyle
    override val trackExtra: String?
        get() = info.thirdSensorsData
}
