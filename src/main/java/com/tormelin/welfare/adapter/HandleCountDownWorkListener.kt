/*
 * Relays countdown worker events to a weakly held view holder: each tick passes the remaining time
 * to the companion updater, and completion triggers a task refresh. Both are ignored after the
 * holder is collected.
 */
package com.tormelin.welfare.adapter

import com.tormelin.pay.CountDownWorkerListener
import java.lang.ref.WeakReference

class HandleCountDownWorkListener(private val reference: WeakReference<WelfareTaskViewHolder>) :
    CountDownWorkerListener {

    override fun onTick(lastTime: Long) {
        val handler = reference.get()
        handler?.let {
            WelfareTaskViewHolder.updateCountDownFromWorker(it, lastTime)
        }
    }

    override fun onComplete() {
        val handler = reference.get()
        handler?.let {
            WelfareTaskViewHolder.refreshTaskWithCallback(it)
        }
    }
}
