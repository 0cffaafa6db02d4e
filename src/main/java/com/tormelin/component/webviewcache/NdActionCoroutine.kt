/*
 * Reads the ndaction field and passes it, with the whole params JSON, to the listener on the main
 * thread.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CDJsInterface.ndAction(data: CDJsInterfaceParamsData) =
    data.paramsJson.run {
        val ndAction = optString("ndaction")
        // A blank or missing ndaction does nothing.
        if (!ndAction.isNullOrBlank()) {
            withContext(Dispatchers.Main) {
                // this@run is the params JSON, not the interface.
                ndActionDispatch(this@run, ndAction)
            }
        }
    }
