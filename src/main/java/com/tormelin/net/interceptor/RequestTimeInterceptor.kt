/*
 * Interceptor that strips the per-request timeout headers from the outgoing request and proceeds
 * through the chain returned by applyTimeoutHeaders(). It then tags the response with its
 * round-trip time in a REQUEST_TIME header.
 */
package com.tormelin.net.interceptor

import com.tormelin.extend.HeaderKey
import com.tormelin.extend.applyTimeoutHeaders
import com.tormelin.net.app.NetInit
import okhttp3.Interceptor
import okhttp3.Response

class RequestTimeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        System.currentTimeMillis()
        val requestNew = request.newBuilder()
        //移除超时设置
        requestNew.removeHeader(HeaderKey.CONNECTTIMEOUTMILLIS.name)
        requestNew.removeHeader(HeaderKey.READTIMEOUTMILLIS.name)
        requestNew.removeHeader(HeaderKey.WRITETIMEOUTMILLIS.name)
        // Called on the incoming chain, whose request still carries the timeout headers removed
        // from the copy above.
        val chainNew = chain.applyTimeoutHeaders()
        val response = chainNew.proceed(requestNew.build())
        System.currentTimeMillis()
        // Uses OkHttp's send and receive timestamps: a request sent at 1000 ms and received at
        // 1250 ms gives 250.
        val responseTime = response.receivedResponseAtMillis - response.sentRequestAtMillis
        if(NetInit.isDebug()){
            chainNew.connectTimeoutMillis()
            chainNew.readTimeoutMillis()
            chainNew.writeTimeoutMillis()
        }
        return response.newBuilder()
            .header("REQUEST_TIME", responseTime.toString())
            .build()
    }
}
