/*
 * Subclasses supply isEnabled and prepare. isValid checks headers in order: a disabled check or a
 * missing DATACLASS fails, a present CHECKTOKEN decides, and otherwise the check passes.
 */
package com.tormelin.net.interceptor

import com.tormelin.extend.HeaderKey
import okhttp3.Headers
import okhttp3.Request

abstract class DataValidityInterceptor {
    abstract fun isEnabled(): Boolean
    abstract fun prepare(data: Any?, request: Request.Builder): Boolean
    fun isValid(headers: Headers): Boolean {
        return when {
            isEnabled().not() -> false
            headers.get(HeaderKey.DATACLASS.name).isNullOrEmpty() -> false
            // Only "true", in any case, passes, so "1" fails.
            headers.get(HeaderKey.CHECKTOKEN.name) != null -> headers.get(HeaderKey.CHECKTOKEN.name).toBoolean()
            else -> true
        }
    }
}
