/*
 * Starts a MAX banner load and hands the caller a MaxBannerViewResult at once, before the ad has
 * loaded. The MaxAdView's revenue listener and event listener forward SDK callbacks into that
 * result. The result passes them on to whatever listener its show call attached. Order matters:
 * the listeners are set, the view is stored on the result, loading begins, and only then does the
 * callback receive the result.
 */
package com.tormelin.maxadvertise

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseViewResult

class MaxBannerImpl {
    fun requestAdvertise(
        context: Context,
        adUnitId: String?,
        extra: Bundle?,
        callback: AdvertiseListener<AdvertiseViewResult>?
    ): Boolean {
        // With no unit id, this returns false without creating a view or calling the callback.
        if (adUnitId.isNullOrEmpty())
            return false

        val result = MaxBannerViewResult(AdSdkType.MAX, AdType.BANNER, Config.emptyTag, adUnitId)

        val maxAdView = MaxAdView(adUnitId, context)
        // The placement comes from AD_POSITION_ID in extra, and is empty when extra or the key is
        // absent.
        maxAdView.placement = extra?.getString("AD_POSITION_ID", "") ?: ""

        maxAdView.setRevenueListener {
            result.notifyRevenue(it)
        }
        maxAdView.setListener(object : MaxAdViewAdListener {
            override fun onAdExpanded(ad: MaxAd) {}
            override fun onAdCollapsed(ad: MaxAd) {}

            override fun onAdClicked(ad: MaxAd) {
                result.notifyClicked()
            }

            // Display failures are wrapped into an AdvertiseError here. Load failures pass the raw
            // MaxError on, and the result wraps it.
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                result.notifyDisplayFailed(
                    AdvertiseError(
                        AdSdkType.MAX,
                        AdType.BANNER,
                        Config.emptyTag,
                        adUnitId,
                        error.code,
                        error.message,
                        error.mediatedNetworkErrorMessage
                    )
                )
            }

            // Left empty, because exposure is reported from onAdLoaded instead.
            override fun onAdDisplayed(ad: MaxAd) {
            }

            override fun onAdHidden(ad: MaxAd) {
                result.notifyClosed()
            }

            override fun onAdLoadFailed(failedAdUnitId: String, error: MaxError) {
                result.notifyLoadFailed(error)
            }

            override fun onAdLoaded(ad: MaxAd) {
                // Setting maxAd also records the network name on the result before the revenue map
                // is filled.
                result.maxAd = ad

                Config.fillAdvertiseInfo(result, ad)

                // These reach only a listener already attached through show; before that they
                // are dropped.
                result.notifyLoaded()
                result.notifyExposure()
            }
        })

        // Assigned before loadAd so show can attach the view while it is still loading.
        result.adView = maxAdView
        maxAdView.loadAd()

        // The caller gets the result right away, before the load finishes. Load outcome arrives
        // through the listener passed to show.
        callback?.onAdLoad(result)
        return true
    }

    companion object {
        const val TAG = "MaxBannerImpl"
    }
}
