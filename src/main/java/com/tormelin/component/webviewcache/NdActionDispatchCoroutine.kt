/*
 * Sends an ndaction and its JSON to the web view's bridge listener if both exist.
 */
package com.tormelin.component.webviewcache

import org.json.JSONObject

internal fun CDJsInterface.ndActionDispatch(
    json: JSONObject,
    ndAction: String
) = webView?.cdJsBridgeListener?.ndAction(json, ndAction)
