/*
 * Holds the shared tag and revenue scale for the MAX adapter code, and turns a loaded MaxAd into
 * the revenue map that banner and interstitial results carry.
 */
package com.tormelin.maxadvertise

import android.content.Context
import com.applovin.mediation.MaxAd
import com.tormelin.advertise.AdvertiseInfo
import java.util.HashMap

object Config {

    /**
     * Passed as the appId of every result and error these files build.
     */
    @JvmStatic
    var emptyTag: String = "max_no_has"

    /**
     * 收益换算比例
     */
    const val revenueScale = 10000

    @JvmStatic
    internal var appContext: Context? = null

    @JvmStatic
    fun init() {
    }

    @JvmStatic
    fun clear() {

    }

    fun toRevenueMap(ad: MaxAd?): Map<String, Any?>? {
        if (ad != null) {
            val map = HashMap<String, Any?>()
            // English locale, no grouping and up to 30 fraction digits give a plain decimal string
            // with a dot. For example, revenue 0.5 gives valueMicros "0.5" and valueMicrosSa
            // "5000".
            val format = java.text.NumberFormat.getInstance(java.util.Locale.ENGLISH)
            format.isGroupingUsed = false
            format.maximumFractionDigits = 30

            map["valueMicros"] = format.format(ad.revenue)
            map["valueMicrosSa"] = format.format(ad.revenue * revenueScale)
            map["precisionType"] = ad.revenuePrecision
            // The currency is fixed here, not read from the ad.
            map["currencyCode"] = "USD"
            map["mediationAdapterClassName"] = ad.networkName
            map["platform"] = "Max"
            return map
        }
        return null
    }


    fun fillAdvertiseInfo(info: AdvertiseInfo?, ad: MaxAd?) {
        // Does nothing when info is null. A null ad clears revenueMap to null.
        info?.revenueMap = toRevenueMap(ad)
    }

}
