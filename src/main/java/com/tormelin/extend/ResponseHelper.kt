/*
 * Builds OkHttp Response objects by hand. rebuildWithBody keeps an existing response's status and
 * headers but swaps in a new body and request. buildResponse wraps raw bytes in a plain 200
 * response, and networkUnavailableResponse returns a fixed failure response with an empty body.
 * The parsedResult extension looks up a cached bean, which HttpCallback.onSuccess prefers over
 * running its resolver.
 */
package com.tormelin.extend

import com.tormelin.extend.data.ParseDataCache
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ResponseHelper {
    companion object{
            /**
             * Null bytes become an empty body, so the result always has a body. The request passed
             * in replaces the response's original request.
             */
            fun rebuildWithBody(request: Request, response: Response, bytes: ByteArray?): Response {
                val body = bytes?.toResponseBody() ?: ByteArray(0).toResponseBody()
                return Response.Builder()
                    .code(response.code)
                    .protocol(response.protocol)
                    .message(response.message)
                    .headers(response.headers)
                    .body(body)
                    .request(request)
                    .build()
            }

            /**
             * No headers are set and the message is empty. Code 200 makes Response.isSuccessful
             * true for callers.
             */
            fun buildResponse(request: Request, byteArray: ByteArray): Response {
                val body = byteArray.toResponseBody()
                return Response.Builder()
                    .code(200)
                    .protocol(Protocol.HTTP_1_1)
                    .message("")
                    .body(body)
                    .request(request)
                    .build()
            }

            /**
             * Code 10030 falls outside 200..299, so Response.isSuccessful is false and callers
             * take their failure path.
             */
            fun networkUnavailableResponse(request: Request): Response {
                val emptyBody = ByteArray(0).toResponseBody()
                return Response.Builder()
                    .code(10030)
                    .protocol(Protocol.HTTP_1_1)
                    .message("network not alive")
                    .body(emptyBody)
                    .request(request)
                    .build()
            }

    }
}

/**
 * The bean RequestInterceptor parsed for this response, found in ParseDataCache by the key header.
 * It can be taken once.
 */
fun Response?.parsedResult(): Any? =
    this?.let { ParseDataCache.getData(it.header("PARSE_DATA_CACHE_KEY_HEADER")) }
