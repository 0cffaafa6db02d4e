/*
 * Implements UserMessagePlatformApi with no behaviour. Every action is a no-op and every query
 * returns false. UmpFactory falls back to it when no service provider is found.
 */
package com.tormelin.ump

import android.app.Activity
import android.content.Context

class DefaultUserMessagePlatformApi : UserMessagePlatformApi {
    override fun init(context: Context){
    }

    override fun requestConsentInfoUpdate(act: Activity,userMessagePlatformListener: UserMessagePlatformLoadListener?) {
    }

    override fun showConsentForm(act: Activity, actionListener: UserMessagePlatformActionListener) {
    }

    /**
     * Because isConsentRequired also returns false, UMPHelper.shouldRequestConsent is false with
     * this implementation, so gated actions run immediately.
     */
    override fun isAvailable(): Boolean {
        return false
    }

    override fun setPersonalizedAds(enable: Boolean) {
    }

    override fun setDebugMode(enable: Boolean, testDevices: List<String>?) {
    }

    override fun isConsentRequired(): Boolean {
        return false
    }

    override fun canRequestAds(): Boolean {
        return false
    }

    override fun reset() {
    }
}
