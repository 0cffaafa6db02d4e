/*
 * Asks the web view's bridge listener to answer a named request, giving null if the web view or
 * listener is missing.
 */
package com.tormelin.component.webviewcache

import org.json.JSONObject

internal fun CDJsInterface.jsBridgeRequest(
    eventName: String,
    data: JSONObject?
): Any? = webView?.cdJsBridgeListener?.onReceiveJsBridgeRequest(eventName, data)
