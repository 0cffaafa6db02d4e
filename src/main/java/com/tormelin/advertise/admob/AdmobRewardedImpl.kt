/*
 * Starts an asynchronous rewarded-ad load with an AdManagerAdRequest filled by AdRequestWrapper.
 * It then delivers either an AdmobRewardResult through onAdLoad or an AdvertiseError through
 * onAdError, and logs both outcomes. The Boolean result says only whether the load was issued.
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
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdmobRewardedImpl {
    fun requestReward(
        context: Context?,
        adUnitId: String?,
        reporter: Bundle?,
        l: AdvertiseListener<AdvertiseResult?>?
    ): Boolean {
        // Returns false for a null context or when the load throws; any other call returns true.
        if (context == null) {
            return false
        }
        // The builder receives the context and reporter before build, so the request carries
        // whatever populate adds.
        val adRequestBuilder = AdManagerAdRequest.Builder()
        AdRequestWrapper.populate(context, adRequestBuilder, reporter)
        val adRequest = adRequestBuilder.build()
        try {
            // A null adUnitId makes the !! throw inside the try. That is caught and printed, no
            // listener callback is made, and the call returns false.
            RewardedAd.load(context, adUnitId!!, adRequest, object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    // The logged unit id is read from the loaded ad, while the result is built
                    // with the requested adUnitId.
                    val displayUnitId = rewardedAd.adUnitId
                    logLoadSuccess(reporter, displayUnitId, rewardedAd.responseInfo, l)
                    // Config.adSource fills the third constructor argument, which
                    // AdmobRewardResult stores as appId.
                    val adapterResult = AdmobRewardResult(
                        AdSdkType.ADMOB,
                        AdType.REWARDED_VIDEO,
                        Config.adSource, adUnitId, rewardedAd
                    )
                    // The listener must be non-null on success, because this path uses !! while
                    // the error path uses a safe call.
                    l!!.onAdLoad(adapterResult)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    logLoadFail(reporter, loadAdError, adUnitId, l)
                    // The error carries the SDK's code and message, with the response info in the
                    // last argument.
                    l?.onAdError(
                        AdvertiseError(
                            AdSdkType.ADMOB,
                            AdType.REWARDED_VIDEO,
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
            return false
        }
        // True means the load was issued; whether an ad arrived is known only through the
        // callbacks.
        return true
    }
}
