/*
 * Holds one loaded native ad and the template view built from it, and relays the ad's click,
 * close, impression and paid events to the listener most recently passed to show(). bindNativeAd
 * has to run before show() for the view to contain the ad. show() builds the view once and on
 * later calls moves that same view to the new parent. isExpired judges the result by its creation
 * time and by the time since it was first shown, and release detaches the view and destroys the
 * ad.
 */
package com.tormelin.advertise.admob

import com.tormelin.frame.FrameConst
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.tormelin.advertise.AdDisposable
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseInfo
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.advertise.NormalAdvertiseListener
import com.tormelin.changdulib.LogManager
import com.tormelin.common.ApiConstant
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.nativead.NativeAd

class AdmobNativeViewResult(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String,
    adUnitId: String
) : AdvertiseViewResult() {

    /**
     * Set by bindNativeAd and cleared by releaseNativeAd after the ad is destroyed.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Rebuilt on every show(); until then it is null, so early notifications pass null to the
     * listener.
     */
    var advertiseInfo: AdvertiseInfo? = null
    private var toastShown: Boolean = false
    private var adView: View? = null

    /**
     * Replaced on every show(); events that arrive before the first show reach no listener.
     */
    private var normalListener: NormalAdvertiseListener<AdvertiseViewResult>? = null

    /**
     * Stamped when request() constructs the result, before the load starts, not when the ad
     * arrives.
     */
    var createTime: Long = System.currentTimeMillis()
    var firstShowTime: Long = 0

    init {
        this.adSdkType = adSdkType
        this.appId = appId
        this.adUnitId = adUnitId
        this.adType = adType
    }

    /**
     * The paid listener is removed before destroy so that no revenue callback reaches this result
     * afterwards.
     */
    private fun releaseNativeAd() {
        if (adView is AdDisposable) {
            (adView as AdDisposable).dispose()
        }
        adView = null

        nativeAd?.let { ad ->
            ad.setOnPaidEventListener(null)
            ad.destroy()
            nativeAd = null
        }
    }

    /**
     * The view is detached first because releaseNativeAd sets adView to null.
     */
    override fun release() {
        // Detaching an Ad from the current view
        val parent = adView?.parent
        if (null != parent && parent is ViewGroup) {
            parent.removeView(adView)
        }

        // Release the adview
        releaseNativeAd()
    }

    override fun isExpired(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Creation time over expiration time
        if (currentTime - createTime > expiryMillis) {
            return true
        }

        // Shown for longer than the allowed interval since the first display
        if (firstShowTime <= 0 || (currentTime - firstShowTime) <= clickIntervalMillis) return false

        return true
    }

    override fun show(
        parent: ViewGroup?,
        advertiseParams: Bundle?,
        listener: NormalAdvertiseListener<AdvertiseViewResult>?
    ) {
        if (parent == null) {
            return
        }

        advertiseInfo = AdvertiseInfo(this)

        normalListener = listener
        // Only the first show is recorded, so moving the ad between parents does not restart the
        // interval.
        if (firstShowTime == 0L) {
            firstShowTime = System.currentTimeMillis()
        }

        // support vertical style
        val isPortrait = advertiseParams?.getBoolean("ADVERTISE_PORTRAIT", false) ?: false

        // Source decides which template layout is used
        val source = advertiseParams?.getString("KEY_SOURCE", "") ?: ""

        // An existing view is detached from its old parent and reused, and a new one is built only
        // when none exists; if building throws, adView stays null and nothing is added.
        adView?.apply {
            val p = this.parent
            if (null != p && p is ViewGroup) {
                p.removeView(this)
            }
        } ?: run {
            try {
                adView = AdmobNativeImpl.createViewWithSource(parent.context, nativeAd, isPortrait, source)
            } catch (e: Exception) {
                LogManager.logError(e)
            }
        }

        adView?.apply {
            // -1 is MATCH_PARENT in both dimensions.
            parent.addView(this, ViewGroup.LayoutParams(-1, -1))
        }

        // In debug builds this shows the mediation adapter class name once per result.
        if (!toastShown && FrameConst.DEBUG) {
            Toast.makeText(
                parent.context, nativeAd?.responseInfo?.mediationAdapterClassName ?: "",
                Toast.LENGTH_SHORT
            ).show()
            toastShown = true
        }
    }

    //region Listeners
    fun notifyAdClicked() {
        normalListener?.onADClicked(advertiseInfo)
    }

    fun notifyAdClosed() {
        normalListener?.onAdClose(advertiseInfo)
    }

    fun notifyAdExposure() {
        normalListener?.onAdExposure(advertiseInfo)
    }

    fun onPaidEvent(adValue: AdValue) {
        // If show() has not run yet, advertiseInfo is null, and the revenue map is dropped.
        val eventData = Config.buildAdValueMap(adValue, nativeAd?.responseInfo)
        advertiseInfo?.revenueMap = eventData
        normalListener?.onPayEvent(advertiseInfo)
    }

    fun bindNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        // networkName takes the mediation adapter class name, or null when the ad has no response
        // info.
        networkName = nativeAd.responseInfo?.mediationAdapterClassName
    }

    companion object {
        // Lifetime of a loaded ad before it counts as expired
        var expiryMillis = 4 * 60 * 60 * 1000L  // 4 hours

        // Time after the first display after which the ad counts as expired
        var clickIntervalMillis = 15 * 60 * 1000L // 15 min
    }
}
