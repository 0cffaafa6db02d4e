/*
 * Wraps a JSON string as an OkHttp request body typed application/json with a UTF-8 charset.
 */
package com.tormelin.extend.creator

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class JsonBodyCreator(val json: String) : BodyCreator {
    override fun toRequestBody(): RequestBody {
        return json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
    }
}
