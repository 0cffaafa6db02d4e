/*
 * Wraps one loaded MAX interstitial ad so the shared reward-result interface can show it once,
 * judge its expiry and pass on its events. The constructor copies the identifiers into the base
 * class and stamps loadTime. show() rejects a missing instance or a second show, stores the
 * listener and calls showAd. The notify methods then relay events to that stored listener, so they
 * do nothing until show() has passed its checks. release() destroys the SDK instance.
 */
package com.tormelin.maxadvertise

import com.tormelin.frame.FrameConst
import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseRewardResult
import com.tormelin.advertise.RewardVediolAdvertiseListener
import com.tormelin.common.ApiConstant

class MaxInterstitialResult(
    // 广告sdk类型
    adSdkType: AdSdkType,
    // 广告类型
    adType: AdType,
    // 广告源 ID
    appId: String,
    // 广告位 ID
    adUnitId: String,
    // 广告实例
    interstitialAd: MaxInterstitialAd,
) : AdvertiseRewardResult() {

    /**
     * The setter copies networkName into the base class for every non-null ad; assigning null, as
     * release() does, keeps the last networkName.
     */
    var ad: MaxAd? = null
        set(value) {
            field = value
            if (value != null) {
                networkName = value.networkName
            }
        }

    /**
     * Set once showAd has been attempted, even if it threw, so isExpired() turns true and any
     * later show() is rejected with 9997.
     */
    var showed = false

    private var listener: RewardVediolAdvertiseListener? = null

    var interstitialAd: MaxInterstitialAd? = null

    var loadTime: Long = 0L

    init {
        this.adSdkType = adSdkType
        this.appId = appId
        this.adUnitId = adUnitId
        this.adType = adType
        this.interstitialAd = interstitialAd
        this.loadTime = System.currentTimeMillis()
    }

    /**
     * Nulling the instance makes a second release do nothing, and a later show reports error 9997.
     */
    override fun release() {
        interstitialAd?.let {
            it.destroy()
            interstitialAd = null
        }
        ad = null
    }

    override fun isExpired(): Boolean {
        // Example: an ad stamped at time t is still valid at exactly t + 14,400,000 ms (4 hours)
        // and expired one millisecond later; a shown ad is expired at any age.
        var isExpired = showed || System.currentTimeMillis() - loadTime > 4 * 60 * 60 * 1000
        return isExpired
    }

    override fun show(
        activity: Activity,
        params: Bundle,
        listener: RewardVediolAdvertiseListener,
    ) {
        if (FrameConst.DEBUG) {
            Toast.makeText(activity, ad?.networkName, Toast.LENGTH_SHORT).show()
        }

        // The error goes to the listener argument because this.listener has not been assigned yet
        // on this path.
        if (interstitialAd == null) {
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.INTERSTITIAL,
                    Config.emptyTag,
                    adUnitId,
                    9997,
                    "interstitialAd is null ",
                    Exception("interstitialAd is null "),
                )
            )
            return
        }
        if (showed) {
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.INTERSTITIAL,
                    Config.emptyTag,
                    adUnitId,
                    9997,
                    "illegal state  ,ad has showed",
                    Exception("illegal state  ,ad has showed"),
                )
            )
            return
        }
        // Stored only after both checks pass, so a rejected call does not replace the listener
        // that still receives callbacks from an earlier show.
        this.listener = listener
        if (FrameConst.DEBUG) {
            ad?.let {
                Toast.makeText(activity, it.networkName, Toast.LENGTH_SHORT).show();
            }
        }
        // When the ad is not ready the error is 9999 and showed stays false, so the same result
        // can be shown again later.
        if (interstitialAd?.isReady == true) {
            try {
                // A missing key gives an empty placement string.
                var positionId = params.getString("AD_POSITION_ID", "")
                interstitialAd?.showAd(positionId)
            } catch (e: Throwable) {
                val message = "show ad error:${e.message}"
                // This listener is the one just assigned above, so a thrown show reports to the
                // same caller.
                this@MaxInterstitialResult?.listener?.onAdError(
                    AdvertiseError(
                        AdSdkType.MAX,
                        AdType.INTERSTITIAL,
                        Config.emptyTag,
                        adUnitId,
                        9999,
                        message,
                        Exception(e),
                    )
                )
            }
            // Runs after the catch as well, so a show that threw still counts as used.
            showed = true
        } else {
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.INTERSTITIAL,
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
        this.listener?.onAdReward(this)
    }

    fun notifyRevenue(ad: MaxAd) {
        // Only the first revenue event builds revenueMap; later events keep it but still fire
        // onPayEvent.
        if (this.revenueMap == null) {
            this.revenueMap = Config.toRevenueMap(ad)
        }
        this.listener?.onPayEvent(this)
    }

    fun notifyError(error: AdvertiseError) {
        this.listener?.onAdError(error)
    }

}
