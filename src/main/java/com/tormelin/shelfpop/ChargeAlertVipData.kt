package com.tormelin.shelfpop

import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.netprotocol.data.ThirdPayInfo

/**
 * The SVIP offer of a shelf pop-up (the data of ndaction chargealert, type 3, as JSON).
 */
class ChargeAlertVipData {
    var item: StoreSvipDto? = null
    var paySource: String? = null
    var payInfoList: ArrayList<ThirdPayInfo>? = null
    var thirdNewStyle: Boolean = false
    var thirdSensorsData: String? = null
}
