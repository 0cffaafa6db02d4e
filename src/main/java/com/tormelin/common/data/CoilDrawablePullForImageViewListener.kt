/*
 * Tells pull listeners when a Coil request ends. Errors go to errorListener with errorUrl, and
 * successes go to successListener with successUrl but no image data.
 */
package com.tormelin.common.data

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class CoilDrawablePullForImageViewListener(
    private val errorListener: IDrawablePullover.onDrawablePullListener?,
    private val errorUrl: String,
    private val successListener: IDrawablePullover.onDrawablePullListener?,
    private val successUrl: String,
) : ImageRequest.Listener {

    /**
     * Start and cancellation produce no callback.
     */
    override fun onCancel(request: ImageRequest) = Unit

    override fun onError(
        request: ImageRequest,
        result: ErrorResult,
    ) {
        // Status is 0, and a message-less throwable becomes an empty string.
        errorListener?.onFail(
            errorUrl, 0,
            result.throwable.message ?: ""
        )
    }

    override fun onStart(request: ImageRequest) = Unit

    override fun onSuccess(
        request: ImageRequest,
        result: SuccessResult,
    ) {
        // The bitmap argument is always null and the drawable is not forwarded, so success
        // listeners must not rely on receiving the image.
        successListener?.onPulled(0, null, successUrl)
    }
}
