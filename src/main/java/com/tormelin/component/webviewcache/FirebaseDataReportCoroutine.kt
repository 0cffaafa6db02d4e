/*
 * Hands an event name and params to the web view's bridge listener, giving null if the web view or
 * listener is missing.
 */
package com.tormelin.component.webviewcache

internal fun CDJsInterface.firebaseDataReport(eventName: String, params: Map<String, Any>?) =
    webView?.cdJsBridgeListener?.firebaseDataReport(eventName, params)
