/*
 * Builds the collection service URLs. Each URL getter picks its host in priority order: first a
 * host set at runtime through the setters, then the dev host when SnCommonConfig reports a dev
 * environment, then a production host. Some production hosts are chosen by looking up the running
 * app's package name in the two maps below. The hosts are kept in private mutable fields and the
 * URLs are rebuilt on every call, so a setter call changes every later result.
 */
package com.tormelin.shennong.constant

import android.text.TextUtils

import com.tormelin.shennong.SnCommonConfig
import com.tormelin.shennong.utils.AppInfoUtils

object SnConstants {

    const val HOST_DEV_URL = "https://collect-dev.example"
    const val HOST_DEV_URL2 = "https://collector-dev.example"

    /**
     * TextUtils.isEmpty treats both null and "" as unset, so setting an empty string here leaves
     * getUploadUrl on its fallback hosts.
     */
    private var hostUploadUrl: String? = null
    private var hostSwitchUrl: String? = null

    fun setHostSwitchUrl(url: String) {
        hostSwitchUrl = url
    }

    fun setHostUploadUrl(url: String) {
        hostUploadUrl = url
    }

    const val HOST_UPLOAD1 = "https://upload-ft"
    const val HOST_UPLOAD2 = ".example"

    const val pageName_C1_ft = "com.tormelin.stories"
    const val pageName_C1_en = "com.tormelin.ereader"
    const val pageName_C1_sp = "com.tormelin.spainreader"
    const val pageName_C1_id = "com.tormelin.idreader"
    const val pageName_C1_pt = "com.tormelin.portugalreader"
    const val pageName_C1_ja = "com.tormelin.jareader"
    const val pageName_C1_ru = "com.tormelin.rureader"
    const val pageName_C1_fr = "com.tormelin.frenchreader"
    const val pageName_C1_th = "com.tormelin.threader"
    const val pageName_C2_ft = "com.jr.cdxs.stories"
    const val pageName_C2_en = "com.jr.cdxs.ereader"
    const val pageName_C2_sp = "com.jr.cdxs.spain"
    const val pageName_C2_id = "com.jr.cdxs.idreader"
    const val pageName_C2_pt = "com.jr.cdxs.ptreader"
    const val pageName_C2_ja = "com.jr.cdxs.jareader"
    const val pageName_C2_ru = "com.jr.cdxs.rureader"
    const val pageName_C2_fr = "com.jr.cdxs.frreader"
    const val pageName_C2_th = "com.jr.cdxs.threader"

    // Package name -> language code used in the upload host
    val languageMap: Map<String, String> = mapOf(
        pageName_C2_en to "en", pageName_C1_en to "en",
        pageName_C2_fr to "fr", pageName_C1_fr to "fr",
        pageName_C2_ft to "ft", pageName_C1_ft to "ft",
        pageName_C2_id to "id", pageName_C1_id to "id",
        pageName_C2_pt to "pt", pageName_C1_pt to "pt",
        pageName_C2_ru to "ru", pageName_C1_ru to "ru",
        pageName_C2_sp to "sp", pageName_C1_sp to "sp",
        pageName_C2_th to "th", pageName_C1_th to "th",
    )

    // Package name -> fallback host for ad status reports
    val retryUrlMap: Map<String, String> = mapOf(
        pageName_C2_en to "https://203.0.113.1",
        pageName_C1_en to "https://203.0.113.1",
        pageName_C2_fr to "https://203.0.113.2",
        pageName_C1_fr to "https://203.0.113.2",
        pageName_C2_ft to "https://203.0.113.3",
        pageName_C1_ft to "https://203.0.113.3",
        pageName_C2_id to "https://203.0.113.4",
        pageName_C1_id to "https://203.0.113.4",
        pageName_C2_pt to "https://203.0.113.5",
        pageName_C1_pt to "https://203.0.113.5",
        pageName_C2_ru to "https://203.0.113.6",
        pageName_C1_ru to "https://203.0.113.6",
        pageName_C2_sp to "https://203.0.113.7",
        pageName_C1_sp to "https://203.0.113.7",
        pageName_C2_th to "https://203.0.113.8",
        pageName_C1_th to "https://203.0.113.8",
    )

    // Host picked by the app's language, "ft" when the package is unknown
    fun getHostUrl(): String {
        // A package missing from languageMap yields null. That falls through to "ft" below.
        val language = languageMap[AppInfoUtils.getPackageName(
            SnCommonConfig.getInstance().getContext())]
        return "https://upload-%.example".replace("%", if (language.isNullOrEmpty()) "ft" else language)
    }

    fun getUploadUrl(): String =
        if (!TextUtils.isEmpty(hostUploadUrl)) {
            hostUploadUrl + UPLOAD_URL
        } else if (SnCommonConfig.getInstance().isDevEnvironment()) {
            HOST_DEV_URL2 + UPLOAD_URL
        } else {
            HOST_UPLOAD1 + HOST_UPLOAD2 + UPLOAD_URL
        }



    fun getAdsRetryUrl():String {
        // The fallback host below is the same string that the ft packages map to in retryUrlMap.
        val retryUrl = retryUrlMap[AppInfoUtils.getPackageName(SnCommonConfig.getInstance().getContext())]
        return (if (TextUtils.isEmpty(retryUrl)) "https://203.0.113.3" else retryUrl) + ADS_URL
    }

    /**
     * This is a getter, not a stored value, so it reflects setHostSwitchUrl and the environment
     * flag at the moment it is read.
     */
    val switchUrl: String
        get() = if (!TextUtils.isEmpty(hostSwitchUrl)) {
            hostSwitchUrl + SWITCH_URL
        } else if (SnCommonConfig.getInstance().isDevEnvironment()) {
            HOST_DEV_URL + SWITCH_URL
        } else {
            // In production this path uses the language-specific host from getHostUrl, unlike
            // getUploadUrl.
            getHostUrl()  + SWITCH_URL
        }

    const val UPLOAD_URL = "/shengnong/api/collection/receive/v2"
    const val SWITCH_URL = "/shengnong/api/collection/downByDeviceId"
    const val ADS_URL = "/shengnong/api/collection/adStatus"
}
