/*
 * Holds a loaded MAX native ad together with its loader and view, and places that view into a host
 * container on demand. show() moves the view out of any previous parent into the given container,
 * records the first exposure time and stores the listener that the notify methods relay to.
 * isExpired() combines load age, the SDK's expired flag and idle time since first exposure.
 * release() detaches the view and tears down the loader.
 */
package com.tormelin.maxadvertise

import com.tormelin.frame.FrameConst
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.advertise.NormalAdvertiseListener
import com.tormelin.common.ApiConstant

/**
 * A native ad result whose view is built before loading and is reused on every show.
 */
class MaxNativeViewResult(
    // 广告sdk类型
    adSdkType: AdSdkType,
    // 广告类型
    adType: AdType,
    // 广告源 ID
    appId: String,
    // 广告位 ID
    adUnitId: String,
) : AdvertiseViewResult() {

    private var nativeAdLoader: MaxNativeAdLoader? = null

    var ad: MaxAd? = null
        set(value) {
            field = value
            if (value != null) {
                networkName = value.networkName
            }
        }

    /**
     * Stamped when the result is constructed, not when the ad finishes loading.
     */
    var loadTime: Long = System.currentTimeMillis()

    /**
     * Zero means never shown; only the first show() sets it, so later shows do not reset the idle
     * clock.
     */
    var exposeTime: Long = 0

    var expired = false

    init {
        this.adSdkType = adSdkType
        this.appId = appId
        this.adUnitId = adUnitId
        this.adType = adType
        this.exposeTime = 0
    }

    var view: View? = null

    fun setLoader(nativeAd: MaxNativeAdLoader) {
        nativeAdLoader = nativeAd
    }

    override fun release() {
        (view?.parent as? ViewGroup)?.let {
            it.removeView(view)
        }
        view = null
        destroyLoader()
    }

    private fun destroyLoader() {
        // The listeners are cleared first so no callback reaches this result while or after the
        // loader is destroyed.
        nativeAdLoader?.setRevenueListener(null)
        nativeAdLoader?.setNativeAdListener(null)

        // With an ad the loader destroys that ad; the lambda after the elvis runs only when there
        // is no ad and destroys the loader itself.
        ad?.let {
            nativeAdLoader?.destroy(it)
        } ?: {
            nativeAdLoader?.destroy()
        }()
    }

    override fun isExpired(): Boolean {
        val now = System.currentTimeMillis()
        // Example: loaded at minute 0, first shown at minute 60, checked at minute 76: the load
        // age of 76 minutes is within 4 hours, but 16 idle minutes exceed 15, so it is expired.
        var isExpired =
            ((now - loadTime) > validMilis || expired) || (exposeTime > 0 && (now - exposeTime > idleMilis))
        return isExpired
    }

    private var listener: NormalAdvertiseListener<AdvertiseViewResult>? = null

    private var toastShown = false

    override fun show(
        container: ViewGroup?,
        params: Bundle?,
        listener: NormalAdvertiseListener<AdvertiseViewResult>,
    ) {
        // A null container returns without storing the listener, setting the exposure time or
        // reporting anything.
        container ?: return
        this@MaxNativeViewResult.listener = listener
        if (exposeTime == 0L) {
            exposeTime = System.currentTimeMillis()
        }
        val isPortraitRead = params?.getBoolean(
            "ADVERTISE_PORTRAIT",
            false
        ) ?: false
        var source = params?.getString("KEY_SOURCE", "") ?: ""
        (view?.parent as? ViewGroup)?.let {
            it.removeView(view)
        }
        // The container's existing children are removed so the ad view ends up as its only child.
        if (view != null) {
            container.removeAllViews()
        }
        container.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // The debug toast appears at most once per result.
        if (!toastShown && FrameConst.DEBUG) {
            Toast.makeText(container.context, ad?.networkName ?: "", Toast.LENGTH_SHORT).show()
            toastShown = true
        }
        // Fires on every show call, not just the first.
        listener.onAdExposure(this)
    }

    fun notifyClicked() {
        listener?.onADClicked(this)
    }

    fun notifyClosed() {
        listener?.onAdClose(this)
    }

    fun notifyExposure() {
        listener?.onAdExposure(this)
    }

    fun notifyRevenue(ad: MaxAd) {
        // Only the first revenue event builds revenueMap; each event still fires onPayEvent.
        if (this.revenueMap == null) {
            this.revenueMap = Config.toRevenueMap(ad)
        }
        listener?.onPayEvent(this)
    }

    /**
     * Both durations are mutable and shared by every instance, so a change affects all later
     * isExpired() checks.
     */
    companion object{
        /**
         * 有效时长
         */
        var validMilis = 4 * 60 * 60 * 1000L

        /**
         * 闲置时长
         */
        var idleMilis = 15 * 60 * 1000L
    }

}
