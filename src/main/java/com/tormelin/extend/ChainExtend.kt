/*
 * Lets an OkHttp interceptor override the connect, read and write timeouts of a single request
 * through request headers. A header whose value is not a number falls back to a configured default
 * timeout. Each override returns a new chain, so the result is passed through the three steps in
 * turn and the final chain is returned for the interceptor to proceed with.
 */
package com.tormelin.extend

import com.tormelin.net.app.ConfigKeys
import com.tormelin.net.app.NetInit
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor

/**
 * The default comes from the REQ_TIMEOUT config entry, or is 30000 ms when NetInit has none.
 */
fun getRequestTimeout(): Long =
       NetInit.getOrNull(ConfigKeys.REQ_TIMEOUT)?:30000L

fun Interceptor.Chain.applyTimeoutHeaders(): Interceptor.Chain {
    val request = request()
    if (request.headers.size <= 0) {
        return this
    }

    val timeoutConnectionStr = request.header(HeaderKey.CONNECTTIMEOUTMILLIS.name)
    val timeoutReadStr = request.header(HeaderKey.READTIMEOUTMILLIS.name)
    val timeoutWriteStr = request.header(HeaderKey.WRITETIMEOUTMILLIS.name)
    var chain: Interceptor.Chain = this
    if (NetInit.isDebug()) {
        // debug trace of this chain
        hashCode()
    }

    val defaultRequestTimeOut = getRequestTimeout()

    // 每个接口请求独立的超时时间
    // 连接超时时间
    if (!timeoutConnectionStr.isNullOrEmpty()) {
        try {
            // A value of "5000" gives 5000 ms, while "abc" falls back to the default rather than
            // skipping the override; if the call throws, the exception is swallowed and the chain
            // is left as it was.
            val timeout = timeoutConnectionStr.toLongOrNull()?:defaultRequestTimeOut
            chain = this.withConnectTimeout(timeout.toInt(), TimeUnit.MILLISECONDS)
        } catch (ignore: Exception) {
        }
    }
    // 读取超时时间
    if (!timeoutReadStr.isNullOrEmpty()) {
        try {
            val timeout = timeoutReadStr.toLongOrNull()?:defaultRequestTimeOut
            // Built on chain rather than this so the connect override applied above is kept.
            chain = chain.withReadTimeout(timeout.toInt(), TimeUnit.MILLISECONDS)
        } catch (ignore: Exception) {
        }
    }
    // 写入超时时间
    if (!timeoutWriteStr.isNullOrEmpty()) {
        try {
            val timeout = timeoutWriteStr.toLongOrNull()?:defaultRequestTimeOut
            chain = chain.withWriteTimeout(timeout.toInt(), TimeUnit.MILLISECONDS)
        } catch (ignore: Exception) {
        }
    }
    return chain
}
