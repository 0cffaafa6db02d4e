package com.tormelin.shelfpop

import com.tormelin.netprotocol.data.CardInfo
import com.tormelin.netprotocol.data.ThirdPayInfo

/**
 * The card (bundle) offer of a shelf pop-up (the data of ndaction chargealert, type 2, as JSON).
 */
class ChargeAlertBundleData {
    var item: CardInfo? = null
    var title: String? = null
    var paySource: String? = null
    var payInfoList: ArrayList<ThirdPayInfo>? = null
    var thirdSensorsData: String? = null
}
