/*
 * Forwards a Coil request's outcome to OnPullDrawableListener callbacks. Failures go to
 * errorListener with errorUrl, and successes go to successListener with successUrl and a bitmap. A
 * null listener drops that outcome.
 */
package com.tormelin.common.data

import androidx.core.graphics.drawable.toBitmap
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class CoilDrawablePullListener(
    private val errorListener: IDrawablePullover.OnPullDrawableListener?,
    private val errorUrl: String,
    private val successListener: IDrawablePullover.OnPullDrawableListener?,
    private val successUrl: String,
) : ImageRequest.Listener {

    /**
     * Start and cancellation are ignored, so a cancelled request triggers neither listener.
     */
    override fun onCancel(request: ImageRequest) = Unit

    override fun onError(
        request: ImageRequest,
        result: ErrorResult,
    ) {
        // Failures report status -1 here, and a throwable with no message gives an empty string.
        errorListener?.onFail(
            errorUrl,
            -1,
            result.throwable.message ?: ""
        )
    }

    override fun onStart(request: ImageRequest) = Unit

    override fun onSuccess(
        request: ImageRequest,
        result: SuccessResult,
    ) {
        // Success reports status 0 with the drawable converted by toBitmap.
        successListener?.onPulled(
            0, result.drawable.toBitmap(), successUrl
        )
    }
}
