/*
 * Holds shared AdMob state and helpers. adSource and appContext are mutable and set from outside.
 * buildAdValueMap flattens a paid-event AdValue and its optional ResponseInfo into a map.
 * errorCodeName turns AdMob load error codes into readable names. loadThrowError builds the
 * AdvertiseError for a load that threw, using whatever adSource holds at that moment.
 */
package com.tormelin.advertise.admob

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError

object Config {
    /**
     * Multiplier for valueMicros that gives valueMicrosSa. For example, 25 micros is stored as
     * 250000; the product is a Long because valueMicros is a Long.
     */
    const val MICROS_SCALE = 10000

    @JvmStatic
    var adSource: String = ""

    @JvmStatic
    var appContext: Context? = null

    fun buildAdValueMap(adValue: AdValue, info: ResponseInfo?): Map<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("precisionType", adValue.precisionType)
            put("currencyCode", adValue.currencyCode)
            put("valueMicros", adValue.valueMicros)
            put("valueMicrosSa", adValue.valueMicros * MICROS_SCALE)
            put("platform", "Admob")
            // A throw while reading the adapter name is swallowed, so the map keeps its other five
            // entries. A null info stores a null value under this key.
            try {
                put("mediationAdapterClassName", info?.mediationAdapterClassName)
            } catch (ignore: Throwable) {
            }
        }
    }

    fun errorCodeName(code: Int): String {
        // Codes outside these four, such as any code added by a later SDK, all map to the else
        // string.
        return when (code) {
            AdRequest.ERROR_CODE_INTERNAL_ERROR -> "ERROR_CODE_INTERNAL_ERROR"
            AdRequest.ERROR_CODE_INVALID_REQUEST -> "ERROR_CODE_INVALID_REQUEST"
            AdRequest.ERROR_CODE_NETWORK_ERROR -> "ERROR_CODE_NETWORK_ERROR"
            AdRequest.ERROR_CODE_NO_FILL -> "ERROR_CODE_NO_FILL"
            else -> "UNKONWN"
        }
    }

    /** The load error reported when starting a load throws. */
    fun loadThrowError(type: AdType, adUnitId: String?, t: Throwable, code: Int = AdRequest.ERROR_CODE_INTERNAL_ERROR): AdvertiseError {
        // adSource is read at call time, so a load that fails after adSource changes reports the
        // new value.
        return AdvertiseError(AdSdkType.ADMOB, type, adSource, adUnitId, code, t.toString(), null)
    }
}
