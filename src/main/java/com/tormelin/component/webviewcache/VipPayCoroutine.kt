/*
 * Opens the VIP pay view through the listener on the main thread, passing the full params JSON and
 * a selected index.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CDJsInterface.vipPay(data: CDJsInterfaceParamsData, listener: CDWebViewJsBridgeListener) =
    data.paramsJson.run {
        // A missing selectIndex defaults to 0.
        val selectIndex = optInt("selectIndex", 0)
        withContext(Dispatchers.Main) {
            vipPayView(listener, this@run, selectIndex)
        }
    }
