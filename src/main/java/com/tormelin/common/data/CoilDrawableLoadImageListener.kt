/*
 * Sends the result of a Coil image request to the pull listeners as a bitmap. Errors report
 * errorUrl, and successes report successUrl. A null listener skips that outcome.
 */
package com.tormelin.common.data

import androidx.core.graphics.drawable.toBitmap
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * 图片加载
 */
class CoilDrawableLoadImageListener(
    private val errorListener: IDrawablePullover.onDrawablePullListener?,
    private val errorUrl: String,
    private val successListener: IDrawablePullover.onDrawablePullListener?,
    private val successUrl: String,
) : ImageRequest.Listener {

    /**
     * Start and cancellation are not reported, so a cancelled load produces no callback at all.
     */
    override fun onCancel(request: ImageRequest) = Unit

    override fun onError(
        request: ImageRequest,
        result: ErrorResult,
    ) {
        // Failures always carry status 0 and the throwable's message, or an empty string when
        // there is none.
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
        // The drawable is converted to a Bitmap with toBitmap before it is passed on.
        successListener?.onPulled(0, result.drawable.toBitmap(), successUrl)
    }
}
