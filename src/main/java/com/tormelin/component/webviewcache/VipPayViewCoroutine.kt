/*
 * Asks the listener to show the VIP pay view with the given JSON and selected index.
 */
package com.tormelin.component.webviewcache

import org.json.JSONObject

internal fun vipPayView(
    listener: CDWebViewJsBridgeListener,
    json: JSONObject,
    selectIndex: Int
) = listener.showVipPayView(json, selectIndex)
