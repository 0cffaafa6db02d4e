/*
 * Starts an AppLovin MAX rewarded video load and bridges its callbacks into the app's advertise
 * types. requestReward checks its inputs, wraps the ad in a MaxRewardResult and wires revenue and
 * lifecycle callbacks, then loads. Load outcomes reach the caller's listener, while display,
 * click, close, reward and revenue events go to the result.
 */
package com.tormelin.maxadvertise

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseResult

class MaxRewardedImpl {

    fun requestReward(
        context: Context?,
        adUnitId: String?,
        bundle: Bundle?,
        listener: AdvertiseListener<AdvertiseResult>?,
    ): Boolean {
        // A rewarded ad needs an Activity, so an application or service context makes the request
        // return false.
        val activity = context as? Activity ?: return false

        if (adUnitId.isNullOrEmpty()) {
            return false
        }
        val rewardAd = MaxRewardedAd.getInstance(adUnitId, activity)
        // The result is created before loading so that every callback below writes into the same
        // object.
        val result = MaxRewardResult(AdSdkType.MAX, AdType.REWARDED_VIDEO, Config.emptyTag, adUnitId, rewardAd)
        // If there is no bundle or no AD_CONTENT_URL key, an empty content URL is sent.
        rewardAd.setExtraParameter("content_url", bundle?.getString("AD_CONTENT_URL", "") ?: "")
        rewardAd.setRevenueListener { ad -> result.notifyRevenue(ad) }
        rewardAd.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                result.ad = ad
                Config.fillAdvertiseInfo(result, ad)
                listener?.onAdLoad(result)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                result.notifyExposure()
            }

            override fun onAdHidden(ad: MaxAd) {
                result.notifyClosed()
            }

            override fun onAdClicked(ad: MaxAd) {
                result.notifyClicked()
            }

            // A failed load never produces a result, so the error goes straight to the caller's
            // listener, tagged with the requested unit id.
            override fun onAdLoadFailed(failedAdUnitId: String, loadAdError: MaxError) {
                listener?.onAdError(AdvertiseError(AdSdkType.MAX, AdType.REWARDED_VIDEO, Config.emptyTag, adUnitId, loadAdError.code,
                    loadAdError.message, loadAdError.mediatedNetworkErrorMessage))
            }

            override fun onAdDisplayFailed(ad: MaxAd, loadAdError: MaxError) {
                result.notifyError(AdvertiseError(AdSdkType.MAX, AdType.REWARDED_VIDEO, Config.emptyTag, adUnitId, loadAdError.code,
                    loadAdError.message, loadAdError.mediatedNetworkErrorMessage))
            }

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                result.notifyReward()
            }

        })
        rewardAd.loadAd()
        // True only means loading began; the ad is not usable until onAdLoaded hands the result to
        // the listener.
        return true
    }
}
