package com.tormelin.extend

import com.tormelin.net.poxy.IHttpCall
import com.tormelin.net.poxy.IRequestCall
import com.tormelin.net.poxy.SynResponseData
import kotlinx.coroutines.Job

/**
 * The call handed back to the caller of an HttpHelper request. It holds the coroutine that starts
 * the request (job), the live request once it has started, and the processor's answer (callData).
 */
abstract class JobHttpCall<T>(var job: Job?, private var requestCall: IRequestCall?) : IHttpCall<T> {
    var callData: SynResponseData? = null

    @Volatile
    private var cancelled = false

    fun setNewCall(call: IRequestCall) {
        requestCall = call
        if (cancelled) call.cancel()
    }

    override fun cancel() {
        cancelled = true
        job?.cancel()
        requestCall?.cancel()
    }

    override fun isExecuted(): Boolean {
        return cancelled || requestCall?.isExecuted() == true || job?.isCompleted == true && requestCall == null
    }
}
