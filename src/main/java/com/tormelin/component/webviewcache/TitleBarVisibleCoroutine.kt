/*
 * Sets title bar visibility through the listener on the main thread, then replies to the page with
 * the listener's boolean result.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CDJsInterface.titleBarVisible(
    data: CDJsInterfaceParamsData,
    listener: CDWebViewJsBridgeListener
) {
    // A missing visible field means show the bar.
    val visible = data.paramsJson.optBoolean("visible", true)
    val result = withContext(Dispatchers.Main) { nativeTitleBar(listener, visible) }
    data.respData = HashMap<String, Any>().apply {
        put("result", result)
    }
    responseToWebView(data)
}
