package com.tormelin.pop

import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.netprotocol.data.ThirdPayInfo

/** What the VIP purchase pop-up shows: the VIP offer, the pay channels and the tracking data. */
interface VipDialogData {
    val item: StoreSvipDto?
    val payInfoList: List<ThirdPayInfo>?
    val payPosition: String?
    val isUseV726Adapter: Boolean
    val trackExtra: String?
}
