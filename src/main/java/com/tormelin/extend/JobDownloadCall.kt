/*
 * A cancellable handle for one download, holding the coroutine job and, once it exists, the
 * request. A cancel is remembered, so a request attached later by setNewCall is cancelled at once.
 */
package com.tormelin.extend

import com.tormelin.net.poxy.IHttpCall
import com.tormelin.net.poxy.IRequestCall
import kotlinx.coroutines.Job

/** Like JobHttpCall for downloads: callData holds the download result. */
class JobDownloadCall(var job: Job?, private var requestCall: IRequestCall?) : IHttpCall<String> {
    var callData: DownResponseData? = null

    @Volatile
    private var cancelled = false

    fun setNewCall(call: IRequestCall) {
        requestCall = call
        if (cancelled) call.cancel()
    }

    override fun getData(): Any? = callData

    override fun cancel() {
        cancelled = true
        job?.cancel()
        requestCall?.cancel()
    }

    override fun isExecuted(): Boolean {
        // Executed once cancelled, once the request says so, or when the job finished without
        // attaching a request.
        return cancelled || requestCall?.isExecuted() == true || job?.isCompleted == true && requestCall == null
    }
}
