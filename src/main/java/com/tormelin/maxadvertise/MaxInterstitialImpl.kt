/*
 * Starts loading a MAX interstitial for an Activity and gives the caller the result only once
 * onAdLoaded fires. The MaxInterstitialResult is built before loading and held in a Ref. Each SDK
 * listener callback forwards clicks, display errors, exposure, closing and revenue to it through
 * that Ref. Load failures bypass the result and go straight to the caller's onAdError, and the ad
 * is then destroyed.
 */
package com.tormelin.maxadvertise

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseResult
import kotlin.jvm.internal.Ref

class MaxInterstitialImpl {

    fun request(
        context: Context?, adUnitId: String?, extra: Bundle?, callback: AdvertiseListener<AdvertiseResult>?
    ): Boolean {

        // The interstitial needs an Activity. Any other Context, or a missing unit id, returns
        // false and never calls the callback.
        val activity = context as? Activity

        if (activity == null || adUnitId.isNullOrEmpty()) {
            return false
        }

        val maxInterstitialAd = MaxInterstitialAd(adUnitId, activity)

        val result = Ref.ObjectRef<MaxInterstitialResult>()
        result.element = MaxInterstitialResult(
            AdSdkType.MAX, AdType.INTERSTITIAL, Config.emptyTag, adUnitId, maxInterstitialAd
        )

        // An absent AD_CONTENT_URL still sets content_url, to an empty string.
        val adContentUrl = extra?.getString("AD_CONTENT_URL", "") ?: ""
        maxInterstitialAd.setExtraParameter("content_url", adContentUrl)

        maxInterstitialAd.setRevenueListener {
            result.element.notifyRevenue(it)
        }
        maxInterstitialAd.setListener(object : MaxAdListener {

            override fun onAdClicked(ad: MaxAd) {
                result.element.notifyClicked()
            }

            // A null message or network message is replaced with fallback text, so the error
            // always carries strings.
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                result.element.notifyError(
                    AdvertiseError(
                        AdSdkType.MAX,
                        AdType.INTERSTITIAL,
                        Config.emptyTag,
                        adUnitId,
                        error.code,
                        error.message ?: "max 插屏广告显示出错 error 对象为空",
                        error.mediatedNetworkErrorMessage ?: ""
                    )
                )
            }

            override fun onAdDisplayed(ad: MaxAd) {
                result.element.notifyExposure()
            }

            // Each hide reports a reward first and then a close. The reward is not tied to any
            // other SDK event here.
            override fun onAdHidden(ad: MaxAd) {
                result.element.notifyReward()
                result.element.notifyClosed()
            }

            override fun onAdLoadFailed(failedAdUnitId: String, error: MaxError) {
                callback?.onAdError(
                    AdvertiseError(
                        AdSdkType.MAX,
                        AdType.INTERSTITIAL,
                        Config.emptyTag,
                        adUnitId,
                        error.code,
                        error.message ?: "max 插屏广告加载出错 error 对象为空",
                        error.mediatedNetworkErrorMessage ?: ""
                    )
                )
                // A retry needs a new request call, which builds a fresh MaxInterstitialAd.
                maxInterstitialAd.destroy()
            }

            override fun onAdLoaded(ad: MaxAd) {
                result.element.ad = ad

                Config.fillAdvertiseInfo(result.element, ad)
                // Unlike the banner path, the caller receives the result only here, after loading
                // succeeds.
                callback?.onAdLoad(result.element)
            }
        })

        maxInterstitialAd.loadAd()
        // true means only that loading started. The outcome arrives through the callback.
        return true
    }

}
