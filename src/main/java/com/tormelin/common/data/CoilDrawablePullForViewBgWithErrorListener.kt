/*
 * Sets a background on one of two views depending on how a Coil request ends. On success, the
 * result goes on successView and the listener is notified. On failure, the error drawable goes on
 * errorView.
 */
package com.tormelin.common.data

import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.syreno.android.compat.CdViewCompat

class CoilDrawablePullForViewBgWithErrorListener(
    private val errorView: View,
    private val successView: View,
    private val listener: IDrawablePullover.OnPullDrawableListener?,
    private val url: String,
) : ImageRequest.Listener {

    override fun onCancel(request: ImageRequest) = Unit

    /**
     * ErrorResult.drawable is the request's error drawable, if one was set. The listener is not
     * told about failures.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {
        CdViewCompat.setBackground(errorView, result.drawable)
    }

    override fun onStart(request: ImageRequest) = Unit

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        CdViewCompat.setBackground(successView, result.drawable)
        // The listener is notified only after successView has its background, and it gets status 0
        // and a null bitmap.
        listener?.onPulled(0, null, url)
    }
}
