/*
 * Passes a request's success time to the weakly held view model's reportEvent; other timings are
 * dropped.
 */
package com.tormelin.welfare.viewmodel

import com.tormelin.net.poxy.IRequestTimeBack
import java.lang.ref.WeakReference

class WelfareLoadPageTimeBack(private val weak: WeakReference<WelfareViewModel>?) : IRequestTimeBack {
    override fun onRequestSuccessTime(l: Long) {
        weak?.get()?.reportEvent(l)
    }

    override fun onRequestTime(l: Long) {
    }
}
