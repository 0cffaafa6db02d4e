/*
 * Gets a reply map from the listener on the main thread, stores it on the call data, and sends it
 * back to the page.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CDJsInterface.jsBridgeResponse(
    data: CDJsInterfaceParamsData,
    eventName: String
) {
    var respData = data.paramsJson.let {
        withContext(Dispatchers.Main) { jsBridgeRequest(eventName, it) as HashMap<String, Any>? }
    }
    // A null or empty reply sends nothing back.
    if (!respData.isNullOrEmpty()) {
        data.respData = respData
        responseToWebView(data)
    }
}
