/*
 * Runnable that resumes a weakly held view holder's advertise countdown, skipping the call once
 * the holder has been collected.
 */
package com.tormelin.welfare.adapter

import java.lang.ref.WeakReference

 class AttachedRefreshRunnable(private val reference: WeakReference<WelfareTaskViewHolder>) :
    Runnable {
    override fun run() {
        val handler = reference.get()
        handler?.let {
            it.resumeAdvertiseCountDown()
        }
    }

}
