/*
 * Passes the outcome of a Coil image request to the caller's pull listeners. Failures go to
 * errorListener with errorUrl, and successes go to successListener with successUrl and a bitmap of
 * the result. A null listener drops that outcome.
 */
package com.tormelin.common.data

import androidx.core.graphics.drawable.toBitmap
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * 图片加载
 */
class CoilDrawableDisplayGifListener(
    private val errorListener: IDrawablePullover.onDrawablePullListener?,
    private val errorUrl: String,
    private val successListener: IDrawablePullover.onDrawablePullListener?,
    private val successUrl: String,
) : ImageRequest.Listener {

    /**
     * Cancellation and start are ignored, so a cancelled request reaches neither listener.
     */
    override fun onCancel(request: ImageRequest) = Unit

    override fun onError(
        request: ImageRequest,
        result: ErrorResult,
    ) {
        // The status code is always 0, and a throwable without a message is reported as an empty
        // string.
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
        // toBitmap turns the loaded drawable into a Bitmap before it is handed on.
        successListener?.onPulled(0, result.drawable.toBitmap(), successUrl)
    }
}
