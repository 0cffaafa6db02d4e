/*
 * Reports where a loaded image is stored on disk. On success, it reads the file behind key from
 * the shared Coil image loader's disk cache and gives that file to successListener along with url.
 * On failure, only the error message reaches errorListener.
 */
package com.tormelin.common.data

import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.tormelin.ApplicationInit

/**
 * 图片加载
 */
class CoilDrawableLoadFileListener(
    private val errorListener: IDrawablePullover.OnFileLoadListener?,
    private val key: String,
    private val successListener: IDrawablePullover.OnFileLoadListener?,
    private val url: String,
) : ImageRequest.Listener {

    override fun onCancel(request: ImageRequest) = Unit

    override fun onError(request: ImageRequest, result: ErrorResult) {
        // A throwable without a message gives an empty string.
        errorListener?.onFail(result.throwable.message ?: "")
    }

    override fun onStart(request: ImageRequest) = Unit

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        val context = ApplicationInit.appContext
        // The lookup uses key rather than url, so key must match the disk cache key of this
        // request. A missing cache or entry passes null, and use closes the snapshot after its
        // file path is taken.
        val diskCacheFile = Coil.imageLoader(context).diskCache?.openSnapshot(key)?.use { it.data.toFile() }
        successListener?.onSuccess(url, diskCacheFile)
    }
}
