/*
 * Serves AdMob ads behind the shared advertising API, so callers can request banner, native,
 * interstitial, rewarded and splash ads without touching the AdMob SDK directly. `init` stores the
 * application context, fills the shared `Config`, builds one handler per ad format and starts SDK
 * initialization on a background coroutine. Each request first passes a device check, an SDK-type
 * check and an initialization-state check. If initialization has not finished, the request is
 * either rejected or queued to replay once the SDK is ready. After that, the request is dispatched
 * by ad type to the matching handler. The `init` state field is shared between caller threads and
 * the SDK completion callback.
 */
package com.tormelin.advertise.admob

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.tormelin.ManifestUtils
import com.tormelin.advertise.AdBaseHandler
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseApi
import com.tormelin.advertise.AdvertiseApiAdapter
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseInitListener
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseResult
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.advertise.RewardAdListener
import com.tormelin.common.ToastHelper
import com.tormelin.extend.Utils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.auto.service.AutoService

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * AutoService generates the `ServiceLoader` registration, so this class is found as an
 * `AdvertiseApi` provider without being referenced directly.
 */
@AutoService(AdvertiseApi::class)
class AdvertiseImpl : AdvertiseApiAdapter() {

    companion object {
        private const val TAG = "AdvertiseImpl"

        private const val ADMOB_APP_ID = "com.google.android.gms.ads.APPLICATION_ID"

        /**
         * The state moves from NOT_INIT to INIT_ING, then to INIT_DONE on success, or back to
         * NOT_INIT on failure so a later request can retry.
         */
        private const val STATE_NOT_INIT = 0
        private const val STATE_INIT_DONE = 1
        private const val STATE_INIT_ING = 2
    }

    /**
     * Volatile because the state is written from the coroutine handler and the SDK completion
     * callback, and read on the calling thread.
     */
    @Volatile
    private var init = STATE_NOT_INIT

    private var applicationContext: Context? = null
    private var advertiseInitListener: AdvertiseInitListener? = null

    private var bannerImpl: AdmobBannerImpl? = null
    private var nativeImpl: AdmobNativeImpl? = null
    private var interstitialImpl: AdmobInterstitialImpl? = null
    private var rewardedImpl: AdmobRewardedImpl? = null
    private var splashImpl: AdmobSplashImpl? = null

    /**
     * Runs `runnable` after the SDK finishes initializing; if initialization is already in
     * progress it returns at once, and the given runnable is never run.
     */
    private fun invokeAfterInit(runnable: Runnable?) {
        if (init == STATE_INIT_ING) {
            return
        }
        // Set before launching so a second call during initialization returns early instead of
        // starting the SDK again.
        init = STATE_INIT_ING

        try {
            AdmobLogHelper.logSdkInitStart(advertiseInitListener)

            // An exception in the coroutine resets the state to NOT_INIT, so the next request
            // starts initialization over.
            val handler = CoroutineExceptionHandler { _, t ->
                t.toString()
                init = STATE_NOT_INIT
            }
            Utils.getGlobalScope().launch(SupervisorJob() + Dispatchers.IO + handler) {
                // The AppLovin mediation provider is set to MAX before MobileAds is initialized.
                AppLovinSdk.getInstance(applicationContext!!).setMediationProvider(AppLovinMediationProvider.MAX)

                // The state becomes INIT_DONE only inside this completion callback, so requests
                // arriving before it still see INIT_ING.
                MobileAds.initialize(applicationContext!!) { initializationStatus ->
                    init = STATE_INIT_DONE
                    var statusMap = initializationStatus.adapterStatusMap
                    for (adapterClass in statusMap.keys) {
                        val status = statusMap[adapterClass]
                        String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass,
                            status!!.description,
                            status.latency
                        )
                    }

                    // The listener hears about success before the queued request replays, so its
                    // handler sees the SDK as ready.
                    advertiseInitListener?.onInitSuccess(AdSdkType.ADMOB)

                    AdmobLogHelper.logSdkInitComplete(advertiseInitListener)
                    // Replays the request that triggered initialization; null when called from
                    // `init`.
                    runnable?.run()

                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // A failure while launching also resets the state, so initialization can be tried
            // again.
            init = STATE_NOT_INIT
        }
    }

    /**
     * Returns true only when brand or manufacturer is Redmi or Xiaomi (any case) and model or
     * device contains "9A", "Y5" or "3A". For example, brand "xiaomi" with model "Redmi 9A" gives
     * true, while brand "Samsung" gives false whatever the model. Any exception gives false.
     */
    private fun isChinaSpecilDevice(): Boolean {
        try {
            val brand = Build.BRAND
            val manu = Build.MANUFACTURER
            if (!("Redmi".equals(brand, ignoreCase = true) || "Redmi".equals(
                    manu,
                    ignoreCase = true
                ) || "Xiaomi".equals(brand, ignoreCase = true) || "Xiaomi".equals(
                    manu,
                    ignoreCase = true
                ))
            ) {
                return false
            }

            val model = Build.MODEL
            val device = Build.DEVICE

            // Plain substring matches, case-sensitive, so a model "redmi 9a" does not match.
            return (model.contains("9A") ||
                    device.contains("9A") ||
                    model.contains("Y5") ||
                    device.contains("Y5") ||
                    model.contains("3A") ||
                    device.contains("3A"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun testMode() {
        val adRequest = AdRequest.Builder().build()
        adRequest.isTestDevice(applicationContext!!)
        // Opens the AdMob ad inspector and toasts the error message passed to its callback.
        MobileAds.openAdInspector(applicationContext!!) { adError ->
            ToastHelper.showToast(adError?.message)
        }
    }

    /**
     * Does nothing; views are configured through `configAdvertise` instead.
     */
    @Deprecated("")
    override fun requestAd(
        adSdkType: AdSdkType,
        adType: AdType,
        adUnitId: String,
        listener: AdvertiseListener<*>?
    ) {
    }

    /**
     * Returns false when the request is not handled (blocked device, another SDK, unsupported type
     * or missing handler). Returns true when an error was reported or a replay was queued;
     * otherwise it returns the handler's result.
     */
    override fun <T : AdvertiseListener<*>> configAdvertise(
        viewGroup: ViewGroup,
        adSdkType: AdSdkType,
        adType: AdType,
        adUnitId: String,
        data: Bundle,
        listener: T
    ): Boolean {
        if (isChinaSpecilDevice()) {
            return false
        }
        if (adSdkType != AdSdkType.ADMOB) {
            return false
        }

        // While initializing, the request fails with code 9999 instead of being queued, since
        // `invokeAfterInit` would drop a second runnable.
        if (init == STATE_INIT_ING) {
            listener.onAdError(
                AdvertiseError(
                    adSdkType,
                    adType,
                    Config.adSource,
                    adUnitId,
                    9999,
                    "Advertise Component has Not inited！",
                    null
                )
            )
            return true
        }
        // A weak reference keeps a pending initialization from holding the view group; if it has
        // been collected, the replay is skipped.
        val reference = WeakReference(viewGroup)
        if (init != STATE_INIT_DONE) {
            invokeAfterInit {
                val container = reference.get() ?: return@invokeAfterInit
                // Re-enters after the state is INIT_DONE, so the replay passes all the gates again
                // before dispatch.
                configAdvertise(
                    container,
                    adSdkType,
                    adType,
                    adUnitId,
                    data,
                    listener
                )
            }
            return true
        }

        AdmobLogHelper.logAdRequest(adType, adUnitId, data, listener)

        // Only native and banner layouts are configured here; other ad types fall through to
        // false.
        when (adType) {
            AdType.NATIVE, AdType.NATIVE_VIDEO -> {
                // The safe call plus `== true` turns a missing handler into false rather than
                // null.
                return nativeImpl?.configAdvertise(
                    viewGroup,
                    adUnitId,
                    data,
                    listener as AdvertiseListener<AdvertiseViewResult>
                ) == true
            }

            AdType.BANNER -> {
                return bannerImpl?.configAdvertise(
                    viewGroup,
                    adUnitId,
                    data,
                    listener
                ) == true
            }

            else -> {}
        }
        return false
    }

    /**
     * Unsupported entry points throw, so a caller reaching them fails immediately.
     */
    override fun loadFaceBookNativeAd(act: Context, unitId: String, viewGroup: ViewGroup) {
        throw RuntimeException("unsupport!!!")
    }

    override fun bindView(view: View, adLayout: Int, gdsId: String) {
        throw RuntimeException("unsupport!!!")
    }

    override fun getAdView(context: Context, adLayout: Int, gdsId: String, flag: Int): View {
        throw RuntimeException("unsupport!!!")
    }

    /**
     * Lists the same six AdMob formats that `requestAdvertise` dispatches; any other SDK gives
     * false.
     */
    override fun isSupport(adSdkType: AdSdkType?, adType: AdType): Boolean {
        return when {
            adSdkType == AdSdkType.ADMOB -> when (adType) {
                AdType.NATIVE, AdType.NATIVE_VIDEO, AdType.BANNER, AdType.INTERSTITIAL, AdType.REWARDED_VIDEO, AdType.SPLASH -> true
                else -> false
            }

            else -> false
        }
    }

    override fun init(context: Context, advertiseInitListener: AdvertiseInitListener) {
        // Context and `Config` are set before the handlers are built, because native and banner
        // take the context in their constructors.
        applicationContext = context.applicationContext
        Config.appContext = applicationContext
        this.advertiseInitListener = advertiseInitListener
        // The AdMob app id from manifest meta-data is reused as the ad source in every
        // `AdvertiseError`.
        Config.adSource = ManifestUtils.getMetaData(applicationContext, ADMOB_APP_ID, null)
        // Construction stops at the first handler that throws, leaving it and all later ones null,
        // so requests for those types return false.
        try {
            splashImpl = AdmobSplashImpl()
            nativeImpl = AdmobNativeImpl(applicationContext)
            bannerImpl = AdmobBannerImpl(applicationContext)
            interstitialImpl = AdmobInterstitialImpl()
            rewardedImpl = AdmobRewardedImpl()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Starts SDK initialization at once with nothing to replay.
        invokeAfterInit(null)
    }

    override fun startTestAd() {
        testMode()
    }

    override fun registerWebView(webView: WebView) {
        MobileAds.registerWebView(webView)
    }

    /**
     * Uses the same gates and return meanings as `configAdvertise`, but covers all five ad
     * formats.
     */
    override fun <T : AdvertiseResult> requestAdvertise(
        context: Context,
        adSdkType: AdSdkType,
        adType: AdType,
        adUnitId: String,
        tag: Bundle?,
        advertiseListener: AdvertiseListener<T>
    ): Boolean {
        if (isChinaSpecilDevice()) {
            return false
        }
        if (adSdkType != AdSdkType.ADMOB) {
            return false
        }
        if (init == STATE_INIT_ING) {
            advertiseListener.onAdError(
                AdvertiseError(
                    adSdkType,
                    adType,
                    Config.adSource,
                    adUnitId,
                    9999,
                    "Advertise Component has Not inited！",
                    null
                )
            )
            return true
        } else if (init != STATE_INIT_DONE) {
            // Holds the context weakly until initialization finishes; if it is collected, the
            // queued request is dropped.
            val reference = WeakReference(context)
            invokeAfterInit {
                val context2 = reference.get() ?: return@invokeAfterInit
                requestAdvertise(context2, adSdkType, adType, adUnitId, tag, advertiseListener)
            }
            return true
        }

        AdmobLogHelper.logAdRequest(adType, adUnitId, tag, advertiseListener)

        // Each branch casts the listener to the result type its handler expects; the caller must
        // pass a listener matching `adType`.
        when (adType) {
            AdType.NATIVE, AdType.NATIVE_VIDEO -> {
                return nativeImpl?.request(
                    context,
                    adUnitId,
                    tag,
                    advertiseListener as AdvertiseListener<AdvertiseViewResult>
                ) == true
            }

            AdType.BANNER -> {
                return bannerImpl?.requestAdvertise(
                    context,
                    adUnitId,
                    tag,
                    advertiseListener as AdvertiseListener<AdvertiseViewResult>
                ) == true
            }

            AdType.INTERSTITIAL -> {
                return interstitialImpl?.loadInterstitial(
                    context,
                    adUnitId,
                    tag,
                    advertiseListener as AdvertiseListener<AdvertiseResult>
                ) == true
            }

            AdType.REWARDED_VIDEO -> {
                return rewardedImpl?.requestReward(
                    context,
                    adUnitId,
                    tag,
                    advertiseListener as AdvertiseListener<AdvertiseResult?>
                ) == true
            }

            AdType.SPLASH -> {
                return splashImpl?.request(context, adUnitId, tag, advertiseListener as AdvertiseListener<AdvertiseResult?>) == true
            }

            else -> {}
        }
        return false
    }

    override fun getSupportSdk(): AdSdkType {
        return AdSdkType.ADMOB
    }

    /**
     * Always returns null; rewarded ads are served through `requestAdvertise` with REWARDED_VIDEO.
     */
    override fun loadRewardAd(
        context: Context,
        unitId: String,
        adSdkType: AdSdkType,
        listener: RewardAdListener,
        ltv: Boolean
    ): AdBaseHandler<*>? {
        // do nothing
        return null
    }
}
