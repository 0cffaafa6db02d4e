package com.tormelin.shelf.shelftop

import com.tormelin.common.ToastHelper
import com.tormelin.extend.HttpCallback
import com.tormelin.netprotocol.ProtocolData
import java.lang.ref.WeakReference

/**
 * The reply to claiming the watch-ad reward (3505): the shelf top reloads and the server's
 * message is shown.
 */
class RewardCallback(private val holderRef: WeakReference<ShelfTopWatchAdHolder>) :
    HttpCallback<ProtocolData.Response_3505>() {
    override fun onPulled(response: ProtocolData.Response_3505?) {
        val holder = holderRef.get() ?: return
        holder.reloadShelf()
        response?.errMsg?.let { ToastHelper.showToast(it) }
    }

    override fun onError(code: Int, e: Throwable?) {
    }
}
