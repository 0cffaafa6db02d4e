/*
 * Wraps one MaxAdView as an AdvertiseViewResult. MaxBannerImpl drives its notify methods from SDK
 * callbacks. show attaches the view to a container and sets which listener receives those calls,
 * so until show runs, every notify call reaches no one. release detaches and destroys the view,
 * and after that show does nothing. Expiry is judged from the creation time and the first show
 * time, against limits shared by all instances.
 */
package com.tormelin.maxadvertise

import android.content.res.Resources
import android.os.Bundle
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.advertise.NormalAdvertiseListener

internal class MaxBannerViewResult(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String,
    adUnitId: String,
) : AdvertiseViewResult() {
    internal var adView: MaxAdView? = null
    var maxAd: MaxAd? = null
        set(value) {
            field = value
            if (value != null) {
                // 记录加载出广告的渠道名称
                networkName = value.networkName
            }
        }
    internal var extras: Bundle? = null

    /**
     * Set only by show, and a later show replaces it, so events go to the most recent caller.
     */
    private var adListener: NormalAdvertiseListener<AdvertiseViewResult>? = null
    var createTime = System.currentTimeMillis()
    /**
     * Zero means never shown. The first show fills it, and later shows keep that first time.
     */
    var exposureTime = 0L


    init {
        this.adSdkType = adSdkType
        this.appId = appId
        this.adUnitId = adUnitId
        this.adType = adType
        exposureTime = 0
    }

    private fun destroyAdView() {
        adView?.let {
            // The listener is detached first so a destroyed view sends no more events. networkName
            // and revenueMap survive.
            it.setListener(null)
            it.destroy()
        }
        adView = null
        maxAd = null
    }

    /**
     * The view is taken out of its container before destroyAdView detaches its listener and
     * destroys it.
     */
    override fun release() {
        (adView?.parent as? ViewGroup)?.removeView(adView)
        destroyAdView()
    }

    /**
     * For example, created at minute 0 and first shown at minute 60, the result is expired after
     * minute 75. If it is never shown, it is expired after minute 240.
     */
    override fun isExpired(): Boolean {
        val now = System.currentTimeMillis()

        // 创建后超过 maxAgeMillis 视为过期
        if (now - createTime > maxAgeMillis) {
            return true
        }

        // 首次展示后超过 exposureTimeoutMillis 视为过期
        if (exposureTime > 0 && now - exposureTime > exposureTimeoutMillis) {
            return true
        }

        return false
    }

    override fun show(
        rootView: ViewGroup?,
        extra: Bundle?,
        listener: NormalAdvertiseListener<AdvertiseViewResult>
    ) {
        // A null container returns before extras or the listener are stored.
        if (rootView == null) {
            return
        }

        this.extras = extra
        // After release adView is null, so show returns having stored extras but no listener.
        val maxAdView = adView ?: return

        adListener = listener
        if (exposureTime == 0L) {
            exposureTime = System.currentTimeMillis()
        }
        // 先从原父布局中移除
        (maxAdView.parent as? ViewGroup)?.removeView(maxAdView)

        // 默认高度 50dp，可由 AD_HEIGHT 指定
        val def = (Resources.getSystem().displayMetrics.density * 50).toInt()
        val height = extra?.getInt("AD_HEIGHT", def) ?: def
        // -1 is MATCH_PARENT, so the banner spans the container's full width.
        maxAdView.let { rootView.addView(it, ViewGroup.LayoutParams(-1, height)) }
    }

    internal fun notifyClicked() {
        adListener?.onADClicked(this)
    }

    internal fun notifyClosed() {
        adListener?.onAdClose(this)
    }

    internal fun notifyDisplayFailed(error: AdvertiseError) {
        adListener?.onAdError(error)
    }

    internal fun notifyLoaded() {
        adListener?.onAdLoaded(this)
    }

    internal fun notifyExposure() {
        adListener?.onAdExposure(this)
    }

    internal fun notifyRevenue(ad: MaxAd?) {
        // revenueMap filled on load is kept; onPayEvent still fires on every revenue event.
        if (revenueMap == null) {
            revenueMap = Config.toRevenueMap(ad)
        }
        adListener?.onPayEvent(this)
    }

    internal fun notifyLoadFailed(adError: MaxError) {
        adListener?.onAdError(
            AdvertiseError(
                AdSdkType.MAX,
                AdType.BANNER,
                Config.emptyTag,
                adUnitId,
                adError.code,
                adError.message,
                adError.mediatedNetworkErrorMessage
            )
        )
    }

    /**
     * These are mutable and shared, so changing them changes expiry for every banner result,
     * including ones already created.
     */
    internal companion object {
        // 创建后4小时过期
        var maxAgeMillis = 60 * 60 * 1000L * 4
        // 首次展示后15分钟过期
        var exposureTimeoutMillis = 15 * 60 * 1000L
    }
}
