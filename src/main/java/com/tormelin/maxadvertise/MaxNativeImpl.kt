/*
 * Starts loading a MAX native ad and builds the view that ad will fill. requestAd creates a
 * MaxNativeViewResult, gives it the loader and a view from createNativeView, and wires revenue and
 * ad listeners that forward to that result. It then calls loadAd with the same view. The caller
 * learns the outcome later through onAdLoad or onAdError; the Boolean return only says whether a
 * request was started.
 */
package com.tormelin.maxadvertise

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.max.advertise.R
import com.tormelin.maxadvertise.nativeView.MaxReadNativeViewC1
import com.tormelin.maxadvertise.nativeView.MaxShelfNativeViewC1

internal class MaxNativeImpl {

    fun requestAd(
        context: Context,
        adId: String?,
        params: Bundle?,
        listener: AdvertiseListener<AdvertiseViewResult>?,
    ): Boolean {
        // Returns false without any listener callback, so the caller must handle a null or empty
        // id itself.
        if (adId.isNullOrEmpty()) {
            return false
        }
        // The app id slot gets Config.emptyTag and the ad unit id is adId.
        val nativeAdResult = MaxNativeViewResult(
            AdSdkType.MAX,
            AdType.NATIVE,
            Config.emptyTag,
            adId,
        )
        val adUnitId = adId
        val adLoader = MaxNativeAdLoader(
            adUnitId,
            context
        )
        // Null params or a missing key give an empty placement.
        adLoader.setPlacement(params?.getString("AD_POSITION_ID", "") ?: "")
        // Built before loading so loadAd renders into the same instance that the result later
        // places on screen.
        val nativeAdView = createNativeView(context,params)

        nativeAdResult.setLoader(adLoader)
        nativeAdResult.view = nativeAdView

        // 添加收益监听
        adLoader.setRevenueListener { ad ->
            nativeAdResult.notifyRevenue(ad)
        }

        // 添加广告监听
        adLoader.setNativeAdListener(object : MaxNativeAdListener() {

            override fun onNativeAdClicked(ad: MaxAd) {
                nativeAdResult.notifyClicked()
            }

            override fun onNativeAdExpired(ad: MaxAd) {
                // Only raises the flag; the result's isExpired() reads it.
                nativeAdResult.expired = true
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                // On failure the result object is never handed to the listener, so the caller
                // receives only the error.
                adLoader.destroy()
                listener?.onAdError(AdvertiseError(
                    AdSdkType.MAX,
                    AdType.NATIVE,
                    Config.emptyTag,
                    adId,
                    error.code,
                    error.message,
                    error.mediatedNetworkErrorMessage)
                )
            }

            override fun onNativeAdLoaded(adView: MaxNativeAdView?, ad: MaxAd) {
                // The ad is set before onAdLoad so the result already carries its networkName when
                // the listener runs.
                nativeAdResult.ad = ad
                Config.fillAdvertiseInfo(nativeAdResult, ad)
                listener?.onAdLoad(nativeAdResult)
            }
        })

        // 请求
        adLoader.loadAd(nativeAdView)
        return true
    }

    fun createNativeView(
        context: Context,
        params: Bundle?
    ): MaxNativeAdView {
        // Null params or KEY_IS_VERTICAL true pick the portrait template; otherwise the medium
        // template is used.
        return MaxNativeAdViewBinder
            .Builder(
                // 判断是否是小说横版
                if (params == null || params.getBoolean(
                        "KEY_IS_VERTICAL",
                        false
                    )
                )
                    R.layout.max_gnt_portrait_template_view_c1
                else
                    R.layout.max_gnt_medium_template_view_c1
            )
            .setTitleTextViewId(R.id.primary)
            .setBodyTextViewId(R.id.body)
            .setStarRatingContentViewGroupId(R.id.rating_bar)
            .setAdvertiserTextViewId(R.id.secondary)
            .setIconImageViewId(R.id.icon)
            .setMediaContentViewGroupId(R.id.media_view)
            .setCallToActionButtonId(R.id.cta)
            // 竖屏: 书架  横屏: 阅读
            .let {
                val source = params?.getString(
                    "KEY_SOURCE", ""
                )
                // Any source other than "Core1", including a missing key, gives the read view
                // whatever the orientation. Example: source absent with KEY_IS_VERTICAL true gives
                // the portrait layout inside MaxReadNativeViewC1, while source "Core1" with the
                // same flag gives MaxShelfNativeViewC1.
                if (!source.equals("Core1")){
                    return@let MaxReadNativeViewC1(it.build(), context)
                }
                if (params == null || params.getBoolean("KEY_IS_VERTICAL", false)) MaxShelfNativeViewC1(
                    it.build(),
                    context
                ) else MaxReadNativeViewC1(it.build(), context)
            }
    }
}
