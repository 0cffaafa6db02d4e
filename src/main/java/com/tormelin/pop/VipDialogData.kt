package com.tormelin.pop

import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.netprotocol.data.ThirdPayInfo

/** What the VIP purchase pop-up shows: the VIP offer, the pay channels and the tracking data; a 3721 answer replaces the offer and channels. */
interface VipDialogData {
    var item: StoreSvipDto?
    var payInfoList: List<ThirdPayInfo>?
    val payPosition: String?
    val isUseV726Adapter: Boolean
    val trackExtra: String?
}
