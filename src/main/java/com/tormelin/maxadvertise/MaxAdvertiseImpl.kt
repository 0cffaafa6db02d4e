/*
 * Connects the AppLovin MAX SDK to the AdvertiseApi interface and is registered as a provider
 * through AutoService. init saves the application context and tries to start the SDK. GDPR
 * consent, if set before that call, can block or delay the start. The per-format handlers are
 * created only in the SDK's completion callback. requestAdvertise checks the SDK type, retries the
 * start if needed, and routes each ad type to its handler.
 */
package com.tormelin.maxadvertise

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.applovin.sdk.AppLovinSdk
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseApi
import com.tormelin.advertise.AdvertiseApiAdapter
import com.tormelin.advertise.AdvertiseInitListener
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseResult
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.advertise.IGDPRUploadData
import com.google.auto.service.AutoService
import java.util.concurrent.atomic.AtomicBoolean

@AutoService(AdvertiseApi::class)
class MaxAdvertiseImpl : AdvertiseApiAdapter() {
    /**
     * Consent source read by checkToInitSDK. It gates the first start only if set before init or
     * before the first request.
     */
    private var gdprDataUpdate: IGDPRUploadData? = null
    /**
     * Once true, checkToInitSDK skips all consent checks and never calls initSdk again.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    private var applicationContext: Context? = null

    /**
     * These stay null until the SDK finishes initializing. Until then requestAdvertise returns
     * false for every type.
     */
    private var nativeImpl: MaxNativeImpl? = null
    private var bannerImpl: MaxBannerImpl? = null
    private var splashImpl: MaxSplashImpl? = null
    private var rewardedImpl: MaxRewardedImpl? = null
    private var interstitialImpl : MaxInterstitialImpl? = null


    override fun init(context: Context, callback: AdvertiseInitListener?) {
        super.init(context, callback)
        this.applicationContext = context.applicationContext

        Config.appContext = applicationContext
        checkToInitSDK(context)
    }

    /**
     * Returns whether requests may go on. If consent exists and forbids requests, it returns false
     * without starting the SDK, so the next request checks again. With no consent object, the SDK
     * starts at once.
     */
    private fun checkToInitSDK(context: Context) : Boolean {
        if (isMobileAdsInitializeCalled.get()) {
            return true
        } else {
            val gdprUpdate = gdprDataUpdate
            if (gdprUpdate != null){
                if(!gdprUpdate.canRequestAds()){
                    return false
                } else {
                    initSdk(context)
                    return true
                }
            }else{
                initSdk(context)
                return true
            }
        }
    }

    private fun initSdk(context: Context){
        try {
            AppLovinSdk.getInstance(context).setMediationProvider("max")
            // The handlers are built inside this completion callback, not right after the call.
            AppLovinSdk.getInstance(context).initializeSdk {
                bannerImpl = MaxBannerImpl()
                splashImpl = MaxSplashImpl()
                rewardedImpl = MaxRewardedImpl()
                nativeImpl = MaxNativeImpl()
                interstitialImpl = MaxInterstitialImpl()
            }
        } catch (e: Throwable) {
        }
        // The flag is set whether or not the calls above threw, so no later call repeats the
        // start.
        isMobileAdsInitializeCalled.set(true)
    }

    override fun setGDPRUpdate(gdprDataUpdate: IGDPRUploadData?) {
        this.gdprDataUpdate = gdprDataUpdate
    }

    override fun getSupportSdk(): AdSdkType {
        return AdSdkType.MAX
    }

    override fun isSupport(adSdkType: AdSdkType?, adType: AdType?): Boolean {
        if (adSdkType == AdSdkType.MAX) {
            // Only MAX is supported, and only for these six ad types.
            return when (adType) {
                AdType.NATIVE,
                AdType.NATIVE_VIDEO,
                AdType.BANNER,
                AdType.REWARDED_VIDEO,
                AdType.SPLASH,
                AdType.INTERSTITIAL
                    -> true
                else -> false
            }
        }
        return false
    }

    override fun <T : AdvertiseListener<*>?> configAdvertise(
        viewGroup: ViewGroup?,
        adSdkType: AdSdkType?,
        adType: AdType?,
        adUnitId: String?,
        args: Bundle?,
        listener: T
    ): Boolean {
        return false
    }

    override fun startTestAd() {
        // Uses the context saved by init.
        AppLovinSdk.getInstance(applicationContext).showMediationDebugger()
    }

    override fun <T : AdvertiseResult> requestAdvertise(
        context: Context?,
        adSdkType: AdSdkType?,
        adType: AdType?,
        adUnitId: String?,
        args: Bundle?,
        listener: AdvertiseListener<T>?
    ): Boolean {
        if (adSdkType != AdSdkType.MAX) return false
        // context must be non-null here because !! throws otherwise. A false consent check ends
        // the request before any handler is reached.
        if (!checkToInitSDK(context!!)) return false

        when (adType) {
            // Native and native video share one handler. The listener is cast unchecked to the
            // result type each handler expects.
            AdType.NATIVE,
            AdType.NATIVE_VIDEO-> {
                return nativeImpl?.requestAd(context, adUnitId, args, listener as AdvertiseListener<AdvertiseViewResult>) ?: false
            }
            AdType.BANNER -> {
                return bannerImpl?.requestAdvertise(context, adUnitId, args, listener as AdvertiseListener<AdvertiseViewResult>) ?: false
            }
            AdType.REWARDED_VIDEO -> {
                return rewardedImpl?.requestReward(context, adUnitId, args, listener as AdvertiseListener<AdvertiseResult>) ?: false
            }
            AdType.SPLASH -> {
                return splashImpl?.request(context, adUnitId, args, listener as AdvertiseListener<AdvertiseResult>) ?: false
            }
            AdType.INTERSTITIAL -> {
                return interstitialImpl?.request(context, adUnitId, args, listener as AdvertiseListener<AdvertiseResult>) ?: false
            }
            else -> {}
        }


        // Any other ad type, including null, falls through to false.
        return false
    }

    companion object {
        private const val TAG = "MaxAdvertiseImpl"
    }
}
