/*
 * Starts an asynchronous app-open ad load with an AdRequest filled by AdRequestWrapper. It
 * delivers an AdmobSplashResult through onAdLoad or an AdvertiseError through onAdError. Only a
 * null context returns false; a throw while starting the load is reported to the listener, and the
 * call still returns true.
 */
package com.tormelin.advertise.admob

import android.content.Context
import android.os.Bundle
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseResult
import com.tormelin.advertise.admob.AdmobLogHelper.Companion.logLoadFail
import com.tormelin.advertise.admob.AdmobLogHelper.Companion.logLoadSuccess
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AdmobSplashImpl {
    fun request(
        context: Context?,
        adUnitId: String?,
        reporter: Bundle?,
        l: AdvertiseListener<AdvertiseResult?>?
    ): Boolean {
        if (context == null) {
            return false
        }
        // This uses a plain AdRequest builder, where the rewarded path uses AdManagerAdRequest;
        // populate receives it in the same way.
        val adRequestBuilder = AdRequest.Builder()
        AdRequestWrapper.populate(context, adRequestBuilder, reporter)
        val adRequest = adRequestBuilder.build()
        try {
            // A null adUnitId throws at the !! inside the try; it is printed and reported to the
            // listener as a load error.
            AppOpenAd.load(
                context,
                adUnitId!!,
                adRequest,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        val displayUnitId = ad.adUnitId
                        logLoadSuccess(reporter, displayUnitId, ad.responseInfo, l)
                        // Built with the requested adUnitId and with Config.adSource in the appId
                        // slot; the logged unit id comes from the loaded ad.
                        val adapterResult = AdmobSplashResult(
                            AdSdkType.ADMOB, AdType.SPLASH,
                            Config.adSource, adUnitId, ad
                        )
                        // The listener must be non-null on success; only the error paths use safe
                        // calls.
                        l!!.onAdLoad(adapterResult)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        logLoadFail(reporter, loadAdError, adUnitId, l)

                        // Handle the error.
                        l?.onAdError(
                            AdvertiseError(
                                AdSdkType.ADMOB,
                                AdType.SPLASH,
                                Config.adSource,
                                adUnitId,
                                loadAdError.code,
                                loadAdError.message,
                                loadAdError.responseInfo
                            )
                        )
                    }
                })
        } catch (t: Throwable) {
            t.printStackTrace()
            // Config.loadThrowError turns the throwable into the AdvertiseError that is passed to
            // the listener.
            l?.onAdError(Config.loadThrowError(AdType.SPLASH, adUnitId, t))
        }
        // Reached after both a success and a caught throw, so true means only that a context was
        // present.
        return true
    }
}
