/*
 * Holds a banner AdView between loading and display, decides when it is too old to use, and relays
 * the view's SDK callbacks to the listener given at show time. AdmobBannerImpl calls the notify
 * methods from its AdListener and paid-event listener. Each notify method forwards through the
 * stored listener, so events that come before show() are not delivered. release() and
 * destroyAdView() clear adView, so later notify calls find no view.
 */
package com.tormelin.advertise.admob

import android.os.Bundle
import android.view.ViewGroup
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseInfo
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.advertise.NormalAdvertiseListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdmobBannerViewResult(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String,
    adUnitId: String
) : AdvertiseViewResult() {

    companion object {
        // 标记有效时长
        var expireDurationMillis: Long = 4 * 60 * 60 * 1000  // 4小时

        /**
         * 15 * 60 * 1000 = 900,000 ms, counted from the first show.
         */
        var paidWindowMillis: Long = 15 * 60 * 1000  // 15分钟
    }

    var adView: AdView? = null
    var advertiseInfo: AdvertiseInfo? = null
    var extras: Bundle? = null
    private var listener: NormalAdvertiseListener<AdvertiseViewResult>? = null

    var createTime: Long = System.currentTimeMillis()
    /**
     * Zero means the banner has not been shown yet.
     */
    var shownTime: Long = 0L

    /**
     * Copies the constructor arguments into the fields inherited from AdvertiseViewResult.
     */
    init {
        this.adSdkType = adSdkType
        this.appId = appId
        this.adType = adType
        this.adUnitId = adUnitId
    }

    override fun release() {
        val parent = adView?.parent
        if (parent is ViewGroup) {
            parent.removeView(adView)
        }
        destroyAdView()
    }

    /**
     * 判断目前是否已失效
     * 1、创建超过4个小时则失效
     * 2、展示后超过15分钟则失效
     */
    override fun isExpired(): Boolean {
        val currentTime = System.currentTimeMillis()
        val createElapsedTime = currentTime - createTime

        // Example: created at time T and checked at T + 14,400,001 ms, this returns true whether
        // or not the banner was shown.
        if (createElapsedTime > expireDurationMillis) {
            return true
        }

        // Example: first shown at S and checked at S + 900,001 ms, this returns true even if the
        // banner is younger than four hours.
        if (shownTime > 0) {
            val passedTime = currentTime - shownTime
            // 展示后超过15分钟
            if (passedTime > paidWindowMillis) {
                return true
            }
        }
        return false
    }

    override fun show(
        parent: ViewGroup?,
        extras: Bundle?,
        listener: NormalAdvertiseListener<AdvertiseViewResult>
    ) {
        parent ?: return
        this.extras = extras
        // If the view was already destroyed, the extras are kept but no listener is stored and
        // nothing is added.
        adView ?: return
        // A new AdvertiseInfo is built on each show from the current fields, including
        // networkName.
        advertiseInfo = AdvertiseInfo(this)
        this.listener = listener
        // Only the first show sets the time, so showing again does not extend the 15-minute
        // window.
        if (shownTime == 0L) {
            shownTime = System.currentTimeMillis()
        }
        // 每次显示的时候，去除父view，重新加入
        val parentView = adView?.parent
        if (parentView is ViewGroup) {
            parentView.removeView(adView)
        }
        parent.addView(adView, ViewGroup.LayoutParams(-1, -1))
    }

    fun destroyAdView() {
        adView ?: return
        // The paid-event listener is cleared before destroy, so no revenue callback reaches this
        // result afterwards.
        adView?.setOnPaidEventListener(null)
        adView?.destroy()
        adView = null
    }

    fun notifyClicked() {
        listener?.onADClicked(advertiseInfo)
    }

    fun notifyClosed() {
        listener?.onAdClose(advertiseInfo)
    }

    fun notifyLoadFailed(adError: LoadAdError) {
        AdmobLogHelper.logLoadFail(extras, adError, adUnitId, listener)
        listener?.onAdError(
            AdvertiseError(
                AdSdkType.ADMOB,
                AdType.BANNER,
                Config.adSource,
                adUnitId,
                adError.code,
                adError.message,
                adError.responseInfo,
            )
        )
    }

    fun notifyExposure() {
        listener?.onAdExposure(advertiseInfo)
    }

    fun notifyLoaded() {
        adView ?: return
        val responseInfo = adView?.responseInfo
        // The value is read again here because bindAdView may have run before any response was
        // available.
        networkName = responseInfo?.mediationAdapterClassName
        val info = AdvertiseInfo(this)
        advertiseInfo = info
        listener?.onAdLoaded(info)
        AdmobLogHelper.logLoadSuccess(
            extras,
            adUnitId,
            adView?.responseInfo,
            listener
        )
    }

    fun notifyPaid(adValue: AdValue) {
        val map =
            Config.buildAdValueMap(
                adValue,
                adView?.responseInfo
            )

        // revenueMap is set only when an AdvertiseInfo already exists, that is after show() or
        // notifyLoaded().
        advertiseInfo?.revenueMap = map

        listener?.onPayEvent(advertiseInfo)

        AdmobLogHelper.logOpenSuccess(
            extras,
            adUnitId,
            adValue,
            adView?.responseInfo,
            listener
        )
    }

    fun bindAdView(adView: AdView) {
        this.adView = adView
        networkName = this.adView?.responseInfo?.mediationAdapterClassName
    }
}
