/*
 * Wraps a raw byte array as an OkHttp request body typed application/x-www-form-urlencoded,
 * without changing the bytes.
 */
package com.tormelin.extend.creator

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ByteArrayBodyCreator(val byteArray: ByteArray) : BodyCreator {
    override fun toRequestBody(): RequestBody {
        return byteArray.toRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull())
    }
}
