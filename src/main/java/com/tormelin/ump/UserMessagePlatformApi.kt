/*
 * Declares the consent platform operations the app uses: setup, debug test ids, refreshing consent
 * info for an activity, showing the form, and querying whether ads may be requested.
 */
package com.tormelin.ump

import android.app.Activity
import android.content.Context

/**
 * 用户同意平台（UMP）接口，由 UmpFactory 通过 SPI 加载实现类。
 */
interface UserMessagePlatformApi {
    fun init(context: Context)

    fun setDebugMode(isDebugEnabled: Boolean, testIds: List<String>?)

    fun requestConsentInfoUpdate(activity: Activity, loadListener: UserMessagePlatformLoadListener?)

    fun showConsentForm(activity: Activity, listener: UserMessagePlatformActionListener)

    // 平台是否可用
    fun isAvailable(): Boolean

    // 是否需要征求同意
    fun isConsentRequired(): Boolean

    fun canRequestAds(): Boolean

    fun setPersonalizedAds(enable: Boolean)

    fun reset()
}
