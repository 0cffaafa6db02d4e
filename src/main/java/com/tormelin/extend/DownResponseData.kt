package com.tormelin.extend

/**
 * description : response data
 */
data class DownResponseData(
        @JvmField var code: Int,
        var isSuccess: Boolean = false,
        var filePath: String?,
        @JvmField var throwable: Throwable?
)
