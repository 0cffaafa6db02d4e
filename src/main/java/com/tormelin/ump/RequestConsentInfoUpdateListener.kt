/*
 * After consent info loads, calls UMPHelper.dispatchConsentEvents only when ads may be requested.
 */
package com.tormelin.ump

/**
 * 同意信息加载完成后，若已可请求广告，则执行等待同意的操作
 */
class RequestConsentInfoUpdateListener : UserMessagePlatformLoadListener {
    override fun onLoaded(canRequestAds: Boolean) {
        if (canRequestAds) {
            UMPHelper.dispatchConsentEvents()
        }
    }
}
