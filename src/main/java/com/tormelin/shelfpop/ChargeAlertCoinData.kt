package com.tormelin.shelfpop

import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.netprotocol.data.ThirdPayInfo

/**
 * The coin offer of a shelf pop-up (the data of ndaction chargealert, type 1, as JSON).
 */
class ChargeAlertCoinData {
    var item: ChargeItem_3707? = null
    var title: String? = null
    var paySource: String? = null
    var payInfoList: ArrayList<ThirdPayInfo>? = null
    var thirdNewStyle: Boolean = false
    var thirdSensorsData: String? = null
}
