package com.tormelin.extend

/**
 * description : response data
 */
data class DownResponseData(
        var code: Int,
        var isSuccess: Boolean = false,
        var filePath: String?,
        var t: Throwable?
)
