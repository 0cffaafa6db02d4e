/*
 * Wraps a MAX app-open ad so the app can show it later and receive its events. MaxSplashImpl feeds
 * revenue and display callbacks into the notify methods. Each notify method forwards to the
 * listener registered by show, so events that arrive before show are dropped. Expiry counts from
 * construction time, and release tears the ad down.
 */
package com.tormelin.maxadvertise

import com.tormelin.frame.FrameConst
import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAppOpenAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseRewardResult
import com.tormelin.advertise.RewardVediolAdvertiseListener
import com.tormelin.common.ApiConstant

class MaxSplashResult(adSdkType: AdSdkType, adType: AdType, appId: String, adUnitId: String, appOpenAd: MaxAppOpenAd) : AdvertiseRewardResult(){

    /**
     * Set only by show; until then every notify method does nothing.
     */
    private var rewardListener: RewardVediolAdvertiseListener? = null
    var appOpenAd: MaxAppOpenAd? = appOpenAd
    private var loadedAd: MaxAd? = null
    /**
     * Taken when the result is built, which happens as the load request starts rather than when
     * the load completes.
     */
    var loadTime: Long = System.currentTimeMillis()

    init {
        this.adSdkType = adSdkType
        this.appId = appId
        this.adUnitId = adUnitId
        this.adType = adType
    }

    /**
     * After release, show finds no ad and reports the not-ready error.
     */
    override fun release() {
        appOpenAd?.destroy()
        appOpenAd = null
        setLoadedAd(null)
    }

    // A loaded ad counts as stale after four hours.
    override fun isExpired(): Boolean {
         // Four hours is 4 × 60 × 60 × 1000 = 14,400,000 ms, so an ad 14,400,001 ms past loadTime
         // is expired and one at exactly 14,400,000 ms is not.
         return System.currentTimeMillis() - loadTime > 4 * 60 * 60 * 1000
    }

    override fun show(
        activity: Activity,
        bundle: Bundle,
        listener: RewardVediolAdvertiseListener
    ) {
        // In debug builds a toast names the network that filled the ad, if one has loaded.
        if (FrameConst.DEBUG) {
            loadedAd?.let {
                Toast.makeText(activity, it.networkName, Toast.LENGTH_SHORT).show()
            }
        }
        this.rewardListener = listener
        val ad = appOpenAd
        // isReady must hold before showAd is called; both failure paths report code 9999 to the
        // listener that was just registered.
        if (ad != null && ad.isReady) {
            try {
                appOpenAd?.showAd()
                return
            } catch (e: Throwable) {
                rewardListener?.onAdError(AdvertiseError(AdSdkType.MAX, AdType.SPLASH, Config.emptyTag, adUnitId, 9999,
                    "show ad exception:" + e.message, Exception(e)))
                return
            }
        }else{
            rewardListener?.onAdError(AdvertiseError(AdSdkType.MAX, AdType.SPLASH, Config.emptyTag, adUnitId, 9999,
                " ad is no ready", Exception(" ad is no ready")))
        }

    }

    fun getLoadedAd(): MaxAd? {
        return loadedAd
    }

    fun notifyAdClicked(){
        rewardListener?.onADClicked(this)
    }

    fun notifyAdClosed(){
        rewardListener?.onAdClose(this)
    }

    fun notifyAdExposure(){
        rewardListener?.onAdExposure(this)
    }

    fun notifyAdReward(){
        rewardListener?.onAdReward(this)
    }

    fun notifyPayEvent(adValue: MaxAd){
        // Only the first revenue event fills revenueMap; later events still notify the listener
        // but keep the first values.
        if (revenueMap == null) {
            revenueMap = Config.toRevenueMap(adValue)
        }

        rewardListener?.onPayEvent(this)
    }

    fun notifyError(error: AdvertiseError){
        rewardListener?.onAdError(error)
    }

    fun setLoadedAd(ad: MaxAd?) {
        loadedAd = ad

        loadedAd?.let {
            networkName = it.networkName
        }
    }
}
