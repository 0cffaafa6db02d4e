/*
 * Produces the OkHttp RequestBody a request sends.
 */
package com.tormelin.extend.creator

import okhttp3.RequestBody

interface BodyCreator {
    fun toRequestBody(): RequestBody
}
