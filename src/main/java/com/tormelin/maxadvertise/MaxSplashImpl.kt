/*
 * Starts loading an AppLovin MAX app-open ad for splash use and bridges its callbacks into the
 * app's advertise types. request wraps the ad in a MaxSplashResult and routes revenue and
 * display-time events to that result. Once the ad loads, the result goes to the caller's listener.
 */
package com.tormelin.maxadvertise

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseResult

class MaxSplashImpl {

    fun request(
        context: Context?,
        adUnitId: String?,
        bundle: Bundle?,
        listener: AdvertiseListener<AdvertiseResult>?
        ): Boolean {
        // Any non-null context works because only its application context is used; null makes the
        // call return false.
        context?:return false

        if (adUnitId.isNullOrEmpty()) {
            return false
        }
        val appOpenAd = MaxAppOpenAd(adUnitId, context.applicationContext)
        val result =
            MaxSplashResult(AdSdkType.MAX, AdType.SPLASH, Config.emptyTag, adUnitId, appOpenAd)
        appOpenAd.setRevenueListener {
            result.notifyPayEvent(it)
        }
        appOpenAd.setListener(object : MaxAdListener {

            override fun onAdLoaded(ad: MaxAd) {
                // Storing the loaded ad also copies its network name onto the result, before the
                // info fill and the caller's callback.
                result.setLoadedAd(ad)
                Config.fillAdvertiseInfo(result, ad)
                listener?.onAdLoad(result)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                result.notifyAdExposure()
            }

            override fun onAdHidden(ad: MaxAd) {
                result.notifyAdClosed()
            }

            override fun onAdClicked(ad: MaxAd) {
                result.notifyAdClicked()
            }

            // A failed load has no result to carry the error, so the caller's listener receives it
            // directly.
            override fun onAdLoadFailed(failedAdUnitId: String, loadAdError: MaxError) {
                listener?.onAdError(AdvertiseError(AdSdkType.MAX, AdType.SPLASH, Config.emptyTag, adUnitId, loadAdError.code,
                    loadAdError.message, loadAdError.mediatedNetworkErrorMessage))
            }

            override fun onAdDisplayFailed(ad: MaxAd, loadAdError: MaxError) {
                result.notifyError(AdvertiseError(AdSdkType.MAX, AdType.SPLASH, Config.emptyTag, adUnitId, loadAdError.code,
                    loadAdError.message, loadAdError.mediatedNetworkErrorMessage))
            }
        })

        appOpenAd.loadAd()
        // Returns before the load finishes; the outcome arrives later through onAdLoaded or
        // onAdLoadFailed.
        return true
    }
}
