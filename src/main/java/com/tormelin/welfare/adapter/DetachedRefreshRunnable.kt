/*
 * When run, resumes the advertise countdown on the weakly referenced view holder, or does nothing
 * if that holder was collected.
 */
package com.tormelin.welfare.adapter

import java.lang.ref.WeakReference

class DetachedRefreshRunnable(private val reference: WeakReference<WelfareTaskViewHolder>) :
    Runnable {
    override fun run() {
        val handler = reference.get()
        handler?.let {
            it.resumeAdvertiseCountDown()
        }
    }

}
