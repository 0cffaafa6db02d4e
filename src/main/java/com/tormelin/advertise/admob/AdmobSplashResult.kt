/*
 * Wraps one loaded app-open ad and shows it, forwarding the SDK's full-screen and paid callbacks
 * to a RewardVediolAdvertiseListener and to AdmobLogHelper. The constructor stores the ids and the
 * ad and records the load time. show builds one AdvertiseInfo shared by every callback, installs
 * the callbacks, turns on immersive mode and shows the ad. There is no shown flag, so isExpired
 * depends only on age, and show checks neither for a prior display nor for a released ad.
 */
package com.tormelin.advertise.admob

import com.tormelin.frame.FrameConst
import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseInfo
import com.tormelin.advertise.AdvertiseRewardResult
import com.tormelin.advertise.RewardVediolAdvertiseListener
import com.tormelin.advertise.admob.AdmobLogHelper.Companion.logAdClose
import com.tormelin.advertise.admob.AdmobLogHelper.Companion.logOpenFail
import com.tormelin.advertise.admob.AdmobLogHelper.Companion.logOpenSuccess
import com.tormelin.common.ApiConstant
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd

class AdmobSplashResult(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String,
    adUnitId: String,
    appOpenAd: AppOpenAd
) : AdvertiseRewardResult() {
    /**
     * Starts as null, is assigned in init and is set to null again by release.
     */
    var appOpenAd: AppOpenAd? = null
    var loadTime = 0L

    companion object {

        /**
         * 广告收益跟踪接口
         */
        private fun handlePaidEvent(
            reporter: Bundle,
            adapterResult: AdmobSplashResult,
            l: RewardVediolAdvertiseListener,
            info: AdvertiseInfo,
            adValue: AdValue
        ) {
            // Reads the unit id and response info from the wrapped ad, then stores revenue on the
            // shared info before notifying the listener.
            val displayUnitId = adapterResult.appOpenAd!!.adUnitId
            val responseInfo = adapterResult.appOpenAd!!.responseInfo
            logOpenSuccess(reporter, displayUnitId, adValue, responseInfo, l)
            info.revenueMap = Config.buildAdValueMap(adValue, responseInfo)
            l.onPayEvent(info)
        }

    }


    init {
        super.adSdkType = adSdkType
        super.appId = appId
        super.adUnitId = adUnitId
        super.adType = adType
        this.appOpenAd = appOpenAd
        // Reads the constructor parameter, so no null assertion is needed; null response info
        // gives a null network name.
        super.networkName = appOpenAd.responseInfo?.mediationAdapterClassName
        loadTime = System.currentTimeMillis()
    }


    /**
     * Only drops the reference; the callbacks set by show stay on the ad object.
     */
    override fun release() {
        if (appOpenAd != null) {
            appOpenAd = null
        }
    }

    /**
     * Unlike the rewarded result, a shown ad is not treated as expired; only the time since load
     * counts.
     */
    override fun isExpired(): Boolean {
        // cached ad is valid for 4 hours
        return System.currentTimeMillis() - loadTime > 14400000L
    }

    override fun show(
        activity: Activity,
        reporter: Bundle,
        l: RewardVediolAdvertiseListener
    ) {
        // appOpenAd must be non-null from here on, because these dereferences sit outside the try
        // below.
        if (FrameConst.DEBUG) {
            Toast.makeText(
                activity,
                appOpenAd!!.responseInfo.mediationAdapterClassName,
                Toast.LENGTH_SHORT
            ).show()
        }

        val info = AdvertiseInfo(this)

        appOpenAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            // The message passed on is adError.toString() rather than the SDK's message text.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                logOpenFail(
                    reporter,
                    adUnitId,
                    appOpenAd!!.responseInfo,
                    adError,
                    l
                )
                l.onAdError(
                    AdvertiseError(
                        AdSdkType.ADMOB,
                        AdType.SPLASH,
                        Config.adSource,
                        adUnitId,
                        adError.code,
                        adError.toString(),
                        adError
                    )
                )
            }

            override fun onAdShowedFullScreenContent() {
                l.onAdExposure(info)
            }

            // Dismiss logs and notifies the listener but leaves the callbacks installed.
            override fun onAdDismissedFullScreenContent() {
                val displayUnitId = adUnitId
                logAdClose(reporter, displayUnitId, appOpenAd!!.responseInfo, l)
                l.onAdClose(info)
            }

            override fun onAdClicked() {
                l.onADClicked(info)
            }
        }
        // Immersive mode and the paid listener are set before show so that they apply to this
        // display.
        appOpenAd!!.isImmersiveMode = true
        appOpenAd!!.onPaidEventListener = OnPaidEventListener { adValue: AdValue ->
            handlePaidEvent(reporter, this, l, info, adValue)
        }
        try {
            appOpenAd!!.show(activity)
        } catch (t: Throwable) {
            // A throwable from show is reported as code 9999 with its message, which may be null,
            // and is not printed.
            l.onAdError(
                AdvertiseError(
                    AdSdkType.ADMOB,
                    AdType.SPLASH,
                    Config.adSource,
                    adUnitId,
                    9999,
                    t.message,
                    t
                )
            )
        }
    }


}
