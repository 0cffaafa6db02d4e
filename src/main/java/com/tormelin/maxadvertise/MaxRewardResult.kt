/*
 * Wraps one loaded MAX rewarded ad so the shared reward-result interface can show it once, judge
 * its expiry and pass on its events. The constructor copies the identifiers into the base class
 * and stamps loadTime. show() rejects a missing instance or a repeat show, stores the listener and
 * calls showAd. The notify methods, including the reward one, relay to that stored listener and do
 * nothing before show() has passed its checks. release() destroys the SDK instance.
 */
package com.tormelin.maxadvertise

import com.tormelin.frame.FrameConst
import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseRewardResult
import com.tormelin.advertise.RewardVediolAdvertiseListener
import com.tormelin.common.ApiConstant

class MaxRewardResult(
    // 广告sdk类型
    adSdkType: AdSdkType,
    // 广告类型
    adType: AdType,
    // 广告源 ID
    appId: String,
    // 广告位 ID
    adUnitId: String,
    // 广告实例
    rewardedAd: MaxRewardedAd,
) : AdvertiseRewardResult() {

    /**
     * Non-null assignments copy networkName into the base class; the null assigned by release()
     * leaves the old name in place.
     */
    var ad: MaxAd? = null
        set(value) {
            field = value
            if (value != null) {
                networkName = value.networkName
            }
        }

    private var listener: RewardVediolAdvertiseListener? = null
    /**
     * Becomes true after any showAd attempt, including one that threw, which makes isExpired()
     * true and later show() calls fail with 9997.
     */
    var showed = false

    var rewardedAd: MaxRewardedAd? = null

    var loadTime: Long = 0L

    init {
        this.adSdkType = adSdkType
        this.appId = appId
        this.adUnitId = adUnitId
        this.adType = adType
        this.rewardedAd = rewardedAd
        this.loadTime = System.currentTimeMillis()
    }

    /**
     * Nulling the instance makes a second release do nothing, and a later show reports error 9997.
     */
    override fun release() {
        rewardedAd?.let {
            it.destroy()
            rewardedAd = null
        }
        ad = null
    }

    override fun isExpired(): Boolean {
        // Example: 4 * 60 * 60 * 1000 = 14,400,000 ms, so an ad loaded at time t expires at t +
        // 14,400,001 ms, or as soon as it has been shown.
        var isExpired = showed || System.currentTimeMillis() - loadTime > 4 * 60 * 60 * 1000
        return isExpired
    }

    override fun show(
        activity: Activity,
        params: Bundle?,
        listener: RewardVediolAdvertiseListener,
    ) {
        // Reported to the argument listener, because the stored listener is only assigned after
        // both checks.
        if (rewardedAd == null) {
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.REWARDED_VIDEO,
                    Config.emptyTag,
                    adUnitId,
                    9997,
                    "mRewardedAd is null ",
                    Exception("mRewardedAd is null "),
                )
            )
            return
        }
        if (showed) {
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.REWARDED_VIDEO,
                    Config.emptyTag,
                    adUnitId,
                    9997,
                    "illegal state  ,ad has showed",
                    Exception("illegal state  ,ad has showed"),
                )
            )
            return
        }
        // Assigned after the checks so a rejected call keeps the listener of an earlier successful
        // show.
        this.listener = listener
        if (FrameConst.DEBUG) {
            ad?.let {
                Toast.makeText(activity, it.networkName, Toast.LENGTH_SHORT).show();
            }
        }
        // A not-ready ad yields error 9999 but leaves showed false, so a later show() may still
        // succeed.
        if (rewardedAd?.isReady == true) {
            try {
                // With null params positionId is null and is passed to showAd as null; a present
                // Bundle without the key gives an empty string.
                val positionId = params?.getString("AD_POSITION_ID", "")
                rewardedAd?.showAd(positionId)
            } catch (e: Throwable) {
                val message = "show ad error:${e.message}"
                // Goes to the listener assigned just above, the same one the caller passed in.
                this@MaxRewardResult.listener?.onAdError(
                    AdvertiseError(
                        AdSdkType.MAX,
                        AdType.REWARDED_VIDEO,
                        Config.emptyTag,
                        adUnitId,
                        9999,
                        message,
                        Exception(e),
                    )
                )
            }
            // Also reached after the catch, so the ad counts as shown even when showAd threw.
            showed = true
        } else {
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.REWARDED_VIDEO,
                    Config.emptyTag,
                    adUnitId,
                    9999,
                    " ad is no ready",
                    Exception(" ad is no ready"),
                )
            )
        }
    }

    fun notifyClicked() {
        this.listener?.onADClicked(this)
    }

    fun notifyClosed() {
        this.listener?.onAdClose(this)
    }

    fun notifyExposure() {
        this.listener?.onAdExposure(this)
    }

    fun notifyReward() {
        // The reward reaches only the listener stored by a successful show() call.
        this.listener?.onAdReward(this)
    }

    fun notifyRevenue(adValue: MaxAd) {
        // revenueMap is built from the first revenue event only; each event still triggers
        // onPayEvent.
        if (this.revenueMap == null) {
            this.revenueMap = Config.toRevenueMap(adValue)
        }
        this.listener?.onPayEvent(this)
    }

    fun notifyError(error: AdvertiseError) {
        this.listener?.onAdError(error)
    }

}
