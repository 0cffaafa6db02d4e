/*
 * Loads one native ad through the Google Mobile Ads AdLoader and turns it into an
 * AdmobNativeViewResult that can later build a template view. configAdvertise clears a container
 * and wraps the caller's listener so that a loaded ad is placed into a new NativeAdWrapView in
 * that container. request builds the result object and the loader, then starts the load. When the
 * ad arrives, onNativeAdLoaded logs it, hooks its paid events, binds it to the result and calls
 * onAdLoad. Click, close and impression callbacks from the AdListener reach whichever listener the
 * result's show() last stored, and createViewWithSource inflates the portrait or landscape
 * template that show() uses.
 */
package com.tormelin.advertise.admob

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tormelin.AndroidCompatUtils
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseInfo
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseViewHelper
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.advertise.NormalAdvertiseListener
import com.tormelin.advertise.admob.view.NativeAdWrapView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplatePortraitView
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import java.lang.ref.WeakReference

class AdmobNativeImpl(context: Context?) {
    companion object {
        const val TAG = "AdmobNativeImpl"
        private const val AD_UNIT_ID = "/6499/example/native"

        /**
         * Returns the fixed constant; request does not read it and loads whatever id it is passed.
         */
        fun getAdUnitId(): String {
            return AD_UNIT_ID
        }

        /**
         * Called by the forNativeAd callback with the same AdmobNativeViewResult that request
         * created, and with the listener given to request, which from configAdvertise is its
         * wrapper.
         */
        private fun onNativeAdLoaded(
            advertiseParams: Bundle?,
            adUnitId: String?,
            listener: AdvertiseListener<AdvertiseViewResult>?,
            advertiseViewResult: AdmobNativeViewResult,
            ad: NativeAd
        ) {
            AdmobLogHelper.logLoadSuccess(
                advertiseParams,
                adUnitId,
                ad.responseInfo,
                listener
            )

            // The paid listener is attached before the ad is bound or reported, so no revenue
            // event is missed. It routes through advertiseViewResult, which forwards to whichever
            // listener show() last stored.
            ad.setOnPaidEventListener { adValue ->
                onNativeAdPaidEvent(
                    advertiseParams,
                    adUnitId,
                    ad,
                    listener,
                    advertiseViewResult,
                    adValue
                )
            }

            // Bind before onAdLoad, because the listener may show the result at once and show()
            // builds its view from the stored NativeAd.
            advertiseViewResult.bindNativeAd(ad)
            listener?.onAdLoad(advertiseViewResult)
        }

        /**
         * The listener argument is only handed to the logger; the pay notification itself goes out
         * through advertiseViewResult.onPaidEvent, which builds the revenue map and calls the
         * listener stored by show().
         */
        private fun onNativeAdPaidEvent(
            advertiseParams: Bundle?,
            adUnitId: String?,
            ad: NativeAd,
            listener: AdvertiseListener<AdvertiseViewResult>?,
            advertiseViewResult: AdmobNativeViewResult,
            adValue: AdValue
        ) {
            AdmobLogHelper.logOpenSuccess(
                advertiseParams,
                adUnitId,
                adValue,
                ad.responseInfo,
                listener
            )

            advertiseViewResult.onPaidEvent(adValue)
        }

        @JvmStatic
        fun createView(context: Context, ad: NativeAd?, isPortrait: Boolean): View {
            return createViewWithSource(context, ad, isPortrait, "")
        }

        @JvmStatic
        fun createViewWithSource(
            context: Context,
            ad: NativeAd?,
            isPortrait: Boolean,
            source: String
        ): View {
            // The same transparent-background style is applied to both template kinds.
            val styles = NativeTemplateStyle.Builder()
                .withMainBackgroundColor(ColorDrawable(Color.TRANSPARENT))
                .build()

            val result: FrameLayout
            if (isPortrait) {
                // For example, isPortrait true with source "Core1" inflates
                // layout_native_template_portrait_c1, and any other source, including "", inflates
                // layout_native_template_portrait. If the layout's root is not a
                // TemplatePortraitView the cast throws ClassCastException, which show() catches
                // and logs.
                val portraitView = LayoutInflater.from(context).inflate(
                    when (source) {
                        "Core1" -> R.layout.layout_native_template_portrait_c1
                        else -> R.layout.layout_native_template_portrait
                    },
                    null
                ) as TemplatePortraitView
                result = portraitView
                portraitView.setStyles(styles)
                // With a null ad the template is still inflated and returned, only without
                // content.
                if (null != ad) {
                    portraitView.setNativeAd(ad)
                }
                // FOCUS_AFTER_DESCENDANTS lets the template's children take focus first; the frame
                // itself takes focus only when none of them wants it.
                result.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            } else {
                val templateView = LayoutInflater.from(context).inflate(
                    when (source) {
                        "Core1" -> R.layout.layout_native_template_c1
                        else -> R.layout.layout_native_template_c2
                    },
                    null
                ) as TemplateView
                result = templateView
                templateView.setStyles(styles)
                if (null != ad) {
                    templateView.setNativeAd(ad)
                }
                result.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            }

            return result
        }
    }

    private val retryLimit = 5

    fun configAdvertise(
        parent: ViewGroup?,
        adUnitId: String?,
        advertiseParams: Bundle?,
        listener: AdvertiseListener<AdvertiseViewResult>?
    ): Boolean {
        // A null parent returns false before anything is cleared or requested.
        if (parent == null) {
            return false
        }

        // emptyView runs before the isDestroyed check, so it still runs on a parent that is then
        // rejected.
        AdvertiseViewHelper.emptyView(parent)

        if (AndroidCompatUtils.isDestroyed(parent)) {
            return false
        }

        // The pending load callback holds the container only weakly; if it has been collected by
        // the time the ad arrives, onAdLoad releases the ad.
        val parentRef = WeakReference(parent)
        // Errors go to any outer listener, while clicks, exposures and pay events go on only if it
        // is a NormalAdvertiseListener; onAdLoaded and onEvent are ignored here.
        val adLoadListener = object : NormalAdvertiseListener<AdvertiseViewResult> {
            override fun onADClicked(advertiseInfo: AdvertiseInfo) {
                (listener as? NormalAdvertiseListener<*>)?.onADClicked(advertiseInfo)
            }

            override fun onAdError(error: AdvertiseError) {
                listener?.onAdError(error)
            }

            override fun onAdExposure(advertiseInfo: AdvertiseInfo) {
                (listener as? NormalAdvertiseListener<*>)?.onAdExposure(advertiseInfo)
            }

            override fun onAdLoaded(info: AdvertiseInfo?) {}

            override fun onEvent(s: String?, bundle: Bundle?) {
            }

            override fun onPayEvent(advertiseInfo: AdvertiseInfo) {
                (listener as? NormalAdvertiseListener<*>)?.onPayEvent(advertiseInfo)
            }

            override fun onAdLoad(advertiseResult: AdvertiseViewResult) {
                val container = parentRef.get()
                // With no container or no outer listener the ad has nowhere to go, so release() detaches
                // and destroys it.
                if (container == null || listener == null) {
                    advertiseResult.release()
                    return
                }

                // Each successful load adds a new NativeAdWrapView to the container, and
                // bindResult receives the params given to configAdvertise.
                val adView = NativeAdWrapView(container.context)
                container.addView(adView)
                adView.bindResult(advertiseResult, advertiseParams)

                // The outer listener is told through onAdLoaded with an AdvertiseInfo wrapping the
                // result, not through onAdLoad.
                listener.onAdLoaded(AdvertiseInfo(advertiseResult))
            }
        }

        // Only a null parent or a parent rejected by AndroidCompatUtils.isDestroyed gives false. Past that
        // point request always returns true.
        return request(parent.context, adUnitId, advertiseParams, adLoadListener)
    }

    fun request(
        context: Context,
        adUnitId: String?,
        advertiseParams: Bundle?,
        listener: AdvertiseListener<AdvertiseViewResult>?
    ): Boolean {
        val adRequest = AdManagerAdRequest.Builder()
        // A null adUnitId throws NullPointerException here, outside the try below, so it reaches
        // the caller instead of onAdError.
        val advertiseViewResult = AdmobNativeViewResult(
            AdSdkType.ADMOB,
            AdType.NATIVE,
            Config.adSource,
            adUnitId!!
        )

        // The loader gets the application context rather than the context passed in, so it holds
        // no reference to an Activity.
        val adLoader = AdLoader.Builder(context.applicationContext, adUnitId)
            .forNativeAd { ad : NativeAd ->
                onNativeAdLoaded(
                    advertiseParams,
                    adUnitId,
                    listener,
                    advertiseViewResult,
                    ad
                )
            }
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    advertiseViewResult.notifyAdClicked()
                }

                override fun onAdClosed() {
                    advertiseViewResult.notifyAdClosed()
                }

                // The failure is logged first, then reported as an AdvertiseError that carries the
                // SDK's code, message and response info.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    AdmobLogHelper.logLoadFail(
                        advertiseParams,
                        adError,
                        adUnitId,
                        listener
                    )

                    listener?.let {
                        it.onAdError(
                            AdvertiseError(
                                AdSdkType.ADMOB,
                                AdType.NATIVE,
                                Config.adSource,
                                adUnitId,
                                adError.code,
                                adError.message,
                                adError.responseInfo
                            )
                        )
                    }
                }

                override fun onAdImpression() {
                    advertiseViewResult.notifyAdExposure()
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()

        // Errors thrown while starting the load are printed and reported through onAdError.
        // Asynchronous failures arrive through onAdFailedToLoad instead.
        try {
            adLoader.loadAd(adRequest.build())
        } catch (e: Throwable) {
            e.printStackTrace()
            listener?.onAdError(Config.loadThrowError(AdType.NATIVE, adUnitId, e))
        }

        // The outcome of the load reaches the caller only through the listener.
        return true
    }
}
