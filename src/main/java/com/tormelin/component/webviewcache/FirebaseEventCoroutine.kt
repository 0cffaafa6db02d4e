/*
 * Reads an event name and an optional params object from a bridge call's JSON, converts the params
 * to a map, and reports the event on the main thread.
 */
package com.tormelin.component.webviewcache

import com.tormelin.component.webviewcache.util.JsonMapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun CDJsInterface.firebaseEvent(data: CDJsInterfaceParamsData) {
    // Any other error is swallowed, so a malformed call never throws to the caller.
    try {
        val json = data.paramsJson
        val eventName = json.optString("eventName", "")
        // optString defaults to empty, so a missing or blank name reports nothing.
        if (!eventName.isNullOrBlank()) {
            val eventParams = json.optJSONObject("eventParams") ?: JSONObject()
            val param =
                try {
                    JsonMapUtils.toMap(eventParams)
                } catch (ex: Exception) {
                    // If conversion fails, the event is still reported, just with empty params.
                    HashMap<String, Any>()
                }
            withContext(Dispatchers.Main) {
                firebaseDataReport(eventName, param)
            }
        }
    } catch (ex: Exception) {
        //忽略异常
    }
}
