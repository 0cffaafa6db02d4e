/*
 * Loads an AdMob interstitial whose request carries the content URL from the extras, and reports
 * the result through the listener. On success the loaded InterstitialAd is wrapped in an
 * AdmobInterstitialResult, marked with SDK, ad type, unit id and source, and passed to the
 * listener before the success log. On failure the SDK error is logged and turned into an
 * AdvertiseError. A throw while starting the load becomes an invalid-request error.
 */
package com.tormelin.advertise.admob

import android.content.Context
import android.os.Bundle
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseResult
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdmobInterstitialImpl {

    /**
     * Always returns true, even when starting the load throws; the real outcome comes only through
     * the listener.
     */
    fun loadInterstitial(
        activity: Context?,
        adUnitId: String?,
        extras: Bundle?,
        listener: AdvertiseListener<AdvertiseResult>?
    ): Boolean {
        val builder = AdRequest.Builder()
        // Leaves the builder unchanged when the activity or extras is null, so the load still runs
        // without a content URL.
        AdRequestWrapper.populate(activity, builder, extras)
        val adRequest = builder.build()
        try {
            // A null activity or adUnitId throws here. The throw is printed and reported to the
            // listener as a load error.
            InterstitialAd.load(
                activity!!,
                adUnitId!!,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        AdmobLogHelper.logLoadFail(
                            extras,
                            loadAdError,
                            adUnitId,
                            listener
                        )
                        listener?.onAdError(
                            AdvertiseError(
                                AdSdkType.ADMOB,
                                AdType.INTERSTITIAL,
                                Config.adSource,
                                adUnitId,
                                loadAdError.code,
                                loadAdError.message,
                                loadAdError.responseInfo,
                            )
                        )
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // With a null listener no result object is made, but the success is still
                        // logged.
                        if (listener != null) {
                            val result = AdmobInterstitialResult()
                            result.adSdkType = AdSdkType.ADMOB
                            result.adType = AdType.INTERSTITIAL
                            result.adUnitId = adUnitId
                            result.appId = Config.adSource
                            result.interstitialAd = interstitialAd
                            listener.onAdLoad(result)
                        }

                        AdmobLogHelper.logLoadSuccess(
                            extras,
                            interstitialAd.adUnitId,
                            interstitialAd.responseInfo,
                            listener
                        )
                    }
                }
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            // Reports the throw with AdRequest.ERROR_CODE_INVALID_REQUEST as its code.
            listener?.onAdError(Config.loadThrowError(AdType.INTERSTITIAL, adUnitId, e, AdRequest.ERROR_CODE_INVALID_REQUEST))
        }
        return true
    }
}
