/*
 * Forwards ad events to a ReadTaskDialogViewHolder held weakly. A message whose what is 9088
 * re-requests task info, and a reward advances progress. Other messages, loads and exposures do
 * nothing, and all callbacks are dropped once the holder is gone.
 */
package com.tormelin.bookread.text

import android.os.Message
import com.tormelin.advertise.AdvertiseActionHandler
import com.tormelin.advertise.AdvertiseInfo
import java.lang.ref.WeakReference

class TaskAdvertiseHandler(private val weakReference: WeakReference<ReadTaskDialogViewHolder>) :
    AdvertiseActionHandler() {

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            9088 -> {
                val holder = weakReference.get() ?: return
                holder.requestTaskInfo()
            }
        }
    }

    override fun onAdReward(advertiseInfo: AdvertiseInfo) {
        val holder = weakReference.get() ?: return
        holder.advanceProgress()
    }

    override fun onAdLoaded(advertiseInfo: AdvertiseInfo) {

    }

    override fun onAdExposure(advertiseInfo: AdvertiseInfo) {

    }
}
