/*
 * onStart has an empty default body, so implementers need only write onLoaded.
 */
package com.tormelin.ump

/**
 * 同意信息加载回调
 */
interface UserMessagePlatformLoadListener {
    fun onStart() {}

    fun onLoaded(canRequestAds: Boolean)
}
