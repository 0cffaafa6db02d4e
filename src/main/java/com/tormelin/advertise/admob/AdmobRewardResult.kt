/*
 * Wraps one loaded rewarded ad so it can be shown once, turning the SDK's full-screen, paid and
 * reward callbacks into RewardVediolAdvertiseListener events and AdmobLogHelper log entries. The
 * constructor stores the ids and the ad and records the load time. show refuses a released or
 * already shown ad, builds one AdvertiseInfo shared by every callback, installs the full-screen
 * callback and the paid listener, and then shows the ad with a reward callback. After a show
 * attempt the shown flag makes isExpired true, and release detaches the callbacks and drops the
 * ad.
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
import com.tormelin.advertise.admob.AdmobLogHelper.Companion.logRewardEarn
import com.tormelin.common.ApiConstant
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd

class AdmobRewardResult(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String,
    adUnitId: String,
    rewardedAd: RewardedAd
) : AdvertiseRewardResult() {
    /**
     * Set in init and nulled by release; while it is null, show reports an error instead of
     * showing.
     */
    var rewardedAd: RewardedAd?
    var shown = false
    var loadTime = 0L

    companion object {
        /**
         * 广告收益跟踪接口
         */
        private fun handlePaidEvent(
            reporter: Bundle?,
            adapterResult: AdmobRewardResult,
            l: RewardVediolAdvertiseListener?,
            info: AdvertiseInfo,
            adValue: AdValue
        ) {

            // The unit id and response info come from the wrapped ad, not from the constructor's
            // adUnitId.
            val displayUnitId = adapterResult.rewardedAd!!.adUnitId
            val responseInfo = adapterResult.rewardedAd!!.responseInfo
            logOpenSuccess(reporter, displayUnitId, adValue, responseInfo, l)
            // Revenue is stored on the shared info before the listener is notified, so onPayEvent
            // and any later callback that uses the same info see it.
            info.revenueMap = Config.buildAdValueMap(adValue, responseInfo)
            l?.onPayEvent(info)
        }

        /**
         * 广告奖励
         */
        private fun handleReward(
            reporter: Bundle?,
            adUnitId: String?,
            responseInfo: ResponseInfo?,
            l: RewardVediolAdvertiseListener?,
            info: AdvertiseInfo,
            item: RewardItem
        ) {
            logRewardEarn(reporter, adUnitId, responseInfo, l)
            val amount = item.amount
            val type = item.type
            l?.onAdReward(info)
        }

    }

    /**
     * Clears both callbacks before dropping the reference, so the ad no longer holds the closures
     * that capture the listener and reporter.
     */
    override fun release() {
        if (rewardedAd != null) {
            rewardedAd!!.fullScreenContentCallback = null
            rewardedAd!!.onPaidEventListener = null
            rewardedAd = null
        }
    }

    /**
     * Worked case: an ad loaded at 1,000 ms and checked at 14,401,001 ms gives a difference of
     * 14,400,001, which is over the limit; a difference of exactly 14,400,000 is not expired.
     */
    override fun isExpired(): Boolean {
        // cached ad is valid for 4 hours
        return shown || System.currentTimeMillis() - loadTime > 14400000L
    }

    init {
        super.adSdkType = adSdkType
        super.appId = appId
        super.adUnitId = adUnitId
        super.adType = adType
        this.rewardedAd = rewardedAd
        // The network name is the mediation adapter class name, or null when the ad has no
        // response info.
        super.networkName = this.rewardedAd!!.responseInfo?.mediationAdapterClassName
        loadTime = System.currentTimeMillis()
    }

    override fun show(
        activity: Activity,
        reporter: Bundle?,
        l: RewardVediolAdvertiseListener?
    ) {
        // The null check comes before the shown check; both report code 9997 and return before any
        // callback is installed.
        if (rewardedAd == null) {
            l?.onAdError(
                AdvertiseError(
                    AdSdkType.ADMOB,
                    AdType.REWARDED_VIDEO,
                    Config.adSource,
                    adUnitId,
                    9997,
                    "mRewardedAd is null ",
                    Exception("mRewardedAd is null ")
                )
            )
            return
        }

        if (shown) {
            l?.onAdError(
                AdvertiseError(
                    AdSdkType.ADMOB,
                    AdType.REWARDED_VIDEO,
                    Config.adSource,
                    adUnitId,
                    9997,
                    "illegal state  ,ad has showed",
                    Exception("illegal state  ,ad has showed")
                )
            )
            return
        }

        if (FrameConst.DEBUG) {
            Toast.makeText(
                activity,
                rewardedAd!!.responseInfo.mediationAdapterClassName,
                Toast.LENGTH_SHORT
            ).show()
        }

        // One info object per show, shared by all the callbacks below, so the revenue map set by a
        // paid event travels with later events.
        val info = AdvertiseInfo(this)

        rewardedAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                val displayUnitId = adUnitId
                logOpenFail(
                    reporter,
                    displayUnitId,
                    rewardedAd!!.responseInfo,
                    adError,
                    l
                )
                l?.onAdError(
                    AdvertiseError(
                        AdSdkType.ADMOB,
                        AdType.REWARDED_VIDEO,
                        Config.adSource,
                        displayUnitId,
                        adError.code,
                        adError.message,
                        adError
                    )
                )
            }

            override fun onAdShowedFullScreenContent() {
                l?.onAdExposure(info)
            }

            // Dismiss detaches the callbacks but keeps the ad reference, which only release
            // clears.
            override fun onAdDismissedFullScreenContent() {
                val displayUnitId = adUnitId
                logAdClose(reporter, displayUnitId, rewardedAd!!.responseInfo, l)

                rewardedAd?.apply {
                    fullScreenContentCallback = null
                    onPaidEventListener = null
                }

                l?.onAdClose(info)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                l?.onADClicked(info)
            }

        }

        // Inside this lambda, this is the AdmobRewardResult, and handlePaidEvent reads the ad from
        // it.
        rewardedAd!!.onPaidEventListener = OnPaidEventListener { adValue: AdValue ->
            handlePaidEvent(reporter, this, l, info, adValue)
        }

        try {
            // The unit id and response info are captured before show, so the reward callback logs
            // these values even if release later nulls the ad.
            val u = adUnitId
            val re = rewardedAd?.responseInfo
            rewardedAd!!.show(activity) { rewardItem: RewardItem ->
                handleReward(reporter, u, re, l, info, rewardItem)
            }
        } catch (t: Throwable) {
            // Any throwable from show is printed and reported as code 999 with its message
            // prefixed; execution then falls through and marks the ad shown.
            t.printStackTrace()
            l?.onAdError(
                AdvertiseError(
                    AdSdkType.ADMOB,
                    AdType.REWARDED_VIDEO,
                    Config.adSource,
                    adUnitId,
                    999,
                    "show ad error:" + t.message,
                    Exception(t)
                )
            )
        }
        shown = true
    }
}
