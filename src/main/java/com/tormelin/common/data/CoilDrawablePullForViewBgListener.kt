/*
 * Uses a loaded image as a view's background. On success, it sets the drawable through
 * CdViewCompat and then notifies the listener with url. Errors, starts and cancellations do
 * nothing.
 */
package com.tormelin.common.data

import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.syreno.android.compat.CdViewCompat

class CoilDrawablePullForViewBgListener(
    private val imageView: View,
    private val listener: IDrawablePullover.OnPullDrawableListener?,
    private val url: String,
) : ImageRequest.Listener {

    override fun onCancel(request: ImageRequest) = Unit

    /**
     * A failed load leaves the background unchanged and does not notify the listener.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) = Unit

    override fun onStart(request: ImageRequest) = Unit

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        CdViewCompat.setBackground(imageView, result.drawable)
        // The listener runs after the background is set and receives status 0 and a null bitmap.
        listener?.onPulled(0, null, url)
    }
}
