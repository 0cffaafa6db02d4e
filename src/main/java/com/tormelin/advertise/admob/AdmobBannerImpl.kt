/*
 * Creates AdMob banner AdViews and connects their SDK callbacks to the app's advertise listeners.
 * configAdvertise puts the view into a given parent at once and sends events straight to the
 * listener through one shared AdvertiseInfo. requestAdvertise builds an AdView with no parent and
 * gives it to an AdmobBannerViewResult, which relays each callback. That result goes to the
 * listener before loading finishes. Both methods call loadAd before setting the paid-event and ad
 * listeners.
 */
package com.tormelin.advertise.admob

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseInfo
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseViewHelper
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.advertise.NormalAdvertiseListener
import com.tormelin.advertise.admob.view.BannerAdWrapView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest

class AdmobBannerImpl(context: Context?) {

    companion object {
        const val TAG = "AdmobBannerImpl"
    }

    val adSdkId = 108285963

    val priority = 5

    @Deprecated(message = " deprecated ")
    fun configAdvertise(
        parent: ViewGroup?,
        adUnitId: String?,
        extras: Bundle?,
        listener: AdvertiseListener<*>?
    ): Boolean {
        // A null parent is the only case that returns false, and nothing is created in that case.
        parent ?: return false
        AdvertiseViewHelper.emptyView(parent)
        val context = parent.context
        val adView = AdView(context)

        adView.setAdSize(AdSize.BANNER)
        adView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        // The unit id must not be null: this line is outside the try, so a null id throws out of
        // the method.
        adView.adUnitId = adUnitId!!

        // One AdvertiseInfo serves every callback of this view, so revenueMap and networkName set
        // by earlier callbacks appear in the events that follow.
        val advertiseInfo = AdvertiseInfo(
            AdSdkType.ADMOB,
            AdType.BANNER,
            Config.adSource,
            adUnitId
        )

        val adWrap = BannerAdWrapView(context, adView)
        // -1 equals MATCH_PARENT, so the wrapper fills the parent in both directions.
        parent.addView(adWrap, ViewGroup.LayoutParams(-1, ViewGroup.LayoutParams.MATCH_PARENT))

        // The request is built without AdRequestWrapper, so extras here go only to the logging
        // helpers.
        val adRequest = AdManagerAdRequest.Builder().build()
        // loadAd errors are printed and reported to the listener as a load error; the method
        // still returns true.
        try {
            adView.loadAd(adRequest)
        } catch (e: Throwable) {
            e.printStackTrace()
            listener?.onAdError(Config.loadThrowError(AdType.BANNER, adUnitId, e))
        }
        // 记录真实收益
        adView.setOnPaidEventListener { adValue ->
            AdmobLogHelper.logOpenSuccess(
                extras,
                adView.adUnitId,
                adValue,
                adView.responseInfo,
                listener
            )
            advertiseInfo.revenueMap =
                Config.buildAdValueMap(
                    adValue,
                    adView.responseInfo
                )
            // Only a NormalAdvertiseListener gets pay, click, close and exposure events; a plain
            // AdvertiseListener sees only onAdLoaded and onAdError.
            if (listener is NormalAdvertiseListener) {
                listener.onPayEvent(advertiseInfo)
            }
        }
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                if (listener is NormalAdvertiseListener) {
                    listener?.onADClicked(advertiseInfo)
                }
            }

            override fun onAdClosed() {
                if (listener is NormalAdvertiseListener) {
                    listener.onAdClose(advertiseInfo)
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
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

            // Both onAdImpression and onAdOpened call onAdExposure, so one banner can report
            // exposure more than once.
            override fun onAdImpression() {
                super.onAdImpression()
                if (listener is NormalAdvertiseListener) {
                    listener.onAdExposure(advertiseInfo)
                }
            }

            override fun onAdLoaded() {
                AdmobLogHelper.logLoadSuccess(
                    extras,
                    adView.adUnitId,
                    adView.responseInfo,
                    listener
                )
                val responseInfo = adView.responseInfo
                // Null when the response info is null, for example if it is missing at load time.
                advertiseInfo.networkName =
                    responseInfo?.mediationAdapterClassName
                listener?.onAdLoaded(advertiseInfo)
            }

            override fun onAdOpened() {
                // onAdExposure ASAP
                if (listener is NormalAdvertiseListener) {
                    listener.onAdExposure(advertiseInfo)
                }
            }
        }

        return true
    }

    fun requestAdvertise(
        context: Context,
        adUnitId: String,
        extras: Bundle?,
        listener: AdvertiseListener<AdvertiseViewResult>?
    ): Boolean {
        val result = AdmobBannerViewResult(
            AdSdkType.ADMOB,
            AdType.BANNER,
            Config.adSource,
            adUnitId
        )
        // The view has no parent here; AdmobBannerViewResult.show attaches it later.
        val adView = AdView(context)

        adView.setAdSize(AdSize.BANNER)
        adView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        adView.adUnitId = adUnitId

        val adRequest = AdManagerAdRequest.Builder().build()
        // Unlike configAdvertise, a throw from loadAd is only printed and the listener is not
        // told.
        try {
            adView.loadAd(adRequest)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // 记录真实收益
        adView.setOnPaidEventListener { adValue ->
            result.notifyPaid(adValue)
        }
        // Each callback only forwards to the result, which passes events on through the listener
        // stored by its show().
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                result.notifyClicked()
            }

            override fun onAdClosed() {
                result.notifyClosed()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                result.notifyLoadFailed(adError)
            }

            override fun onAdLoaded() {
                result.notifyLoaded()
            }

            override fun onAdOpened() {
                result.notifyExposure()
            }

            override fun onAdImpression() {
                result.notifyExposure()
            }
        }
        // responseInfo may not be set yet here. notifyLoaded sets networkName again once the
        // load finishes.
        result.bindAdView(adView)
        // The result is handed over at once, before the load completes, and the method always
        // returns true.
        listener?.onAdLoad(result)
        return true
    }
}
