/*
 * Shows a loaded interstitial ad through the same listener callbacks that rewarded ads use. show
 * installs a full-screen content callback and a paid-event listener on interstitialAd, then
 * displays the ad. Each ad event is forwarded to the listener, and close, open-failure and paid
 * events are also logged through AdmobLogHelper with the caller's bundle. interstitialAd must be
 * assigned before show runs, because every access uses a non-null assertion.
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
import com.tormelin.common.ApiConstant
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Wraps a loaded interstitial as a reward result, so callers get the same listener flow as
 * rewarded ads. interstitialAd must be set before show is called.
 */
class AdmobInterstitialResult : AdvertiseRewardResult() {

    /**
     * show and all of its callbacks read this with !!, so it must stay non-null from the call to
     * show until the last callback fires.
     */
    var interstitialAd: InterstitialAd? = null

    override fun isPreloadable(): Boolean {
        return false
    }

    override fun show(
        activity: Activity,
        bundle: Bundle,
        listener: RewardVediolAdvertiseListener
    ) {
        if (FrameConst.DEBUG) {
            Toast.makeText(
                activity,
                interstitialAd!!.responseInfo.mediationAdapterClassName,
                Toast.LENGTH_SHORT
            ).show()
        }

        // One AdvertiseInfo is shared by all the callbacks below, so a revenueMap set in the
        // paid-event handler stays on the object that later callbacks pass to the listener.
        val info = AdvertiseInfo(this)
        interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                AdmobLogHelper.logAdClose(
                    bundle,
                    adUnitId,
                    interstitialAd!!.responseInfo,
                    listener
                )
                // Dismissal is the only path here that grants the reward, and onAdReward is called
                // before onAdClose; a failed show reports onAdError and grants nothing.
                listener.onAdReward(info)
                listener.onAdClose(info)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                AdmobLogHelper.logOpenFail(
                    bundle,
                    adUnitId,
                    interstitialAd!!.responseInfo,
                    error,
                    listener
                )
                listener.onAdError(
                    AdvertiseError(
                        AdSdkType.ADMOB,
                        AdType.INTERSTITIAL,
                        Config.adSource,
                        adUnitId,
                        error.code,
                        error.toString(),
                        error
                    )
                )
            }

            override fun onAdShowedFullScreenContent() {
                listener.onAdExposure(info)
            }

            override fun onAdClicked() {
                listener.onADClicked(info)
            }

        }
        interstitialAd!!.setImmersiveMode(true)
        // The revenue event is logged with the same bundle as the other log calls, and the value
        // map is attached to info before onPayEvent so the listener can read it there.
        interstitialAd!!.setOnPaidEventListener {
            AdmobLogHelper.logOpenSuccess(
                bundle,
                interstitialAd!!.adUnitId,
                it,
                interstitialAd!!.responseInfo,
                listener
            )
            info.revenueMap = Config.buildAdValueMap(
                it,
                interstitialAd!!.responseInfo
            )
            listener.onPayEvent(info)
        }
        // Any throwable from show is printed and not reported to the listener, so this catch block
        // produces no listener callback.
        try {
            interstitialAd!!.show(activity)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
