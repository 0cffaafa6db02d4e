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
        // Returns before creating a view, so the callback is never called.
        if (adUnitId.isNullOrEmpty())
            return false

        val result = MaxBannerViewResult(AdSdkType.MAX, AdType.BANNER, Config.emptyTag, adUnitId)

        val maxAdView = MaxAdView(adUnitId, context)
        // Empty placement when extra or AD_POSITION_ID is absent.
        maxAdView.placement = extra?.getString("AD_POSITION_ID", "") ?: ""

        maxAdView.setRevenueListener {
            result.notifyRevenue(it)
        }
        maxAdView.setListener(object : MaxAdViewAdListener {
            override fun onAdExpanded(p0: MaxAd) {}
            override fun onAdCollapsed(p0: MaxAd) {}

            override fun onAdClicked(p0: MaxAd) {
                result.notifyClicked()
            }

            override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {
                result.notifyDisplayFailed(
                    AdvertiseError(
                        AdSdkType.MAX,
                        AdType.BANNER,
                        Config.emptyTag,
                        adUnitId,
                        p1.code,
                        p1.message,
                        p1.mediatedNetworkErrorMessage
                    )
                )
            }

            override fun onAdDisplayed(p0: MaxAd) {
            }

            override fun onAdHidden(p0: MaxAd) {
                result.notifyClosed()
            }

            override fun onAdLoadFailed(p0: String, p1: MaxError) {
                result.notifyLoadFailed(p1)
            }

            override fun onAdLoaded(p0: MaxAd) {
                // maxAd is set first so networkName is recorded before listeners see the result.
                result.maxAd = p0

                Config.fillAdvertiseInfo(result, p0)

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
