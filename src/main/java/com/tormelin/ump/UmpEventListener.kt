/*
 * Single-method callback implemented by code that reacts to consent changes.
 */
package com.tormelin.ump

/**
 * UMP事件监听器：用户同意后回调
 */
interface UmpEventListener {
    fun onConsentChanged()
}
