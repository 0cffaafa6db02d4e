/*
 * Wraps a lazily built Gson, separate from the top-level gson, in conversions that catch every
 * exception.
 */
package com.tencent.matrix.util

import com.google.gson.Gson

object GsonHelper {

    val gson: Gson by lazy {
        createGson()
    }

    fun <T> fromJson(str: String?, clazz: Class<T>?): T? {
        return try {
            gson.fromJson(str, clazz)
        } catch (e: Exception) {
            // Malformed input yields null rather than an exception.
            null
        }
    }

    fun toJson(o: Any): String {
        return try {
            gson.toJson(o)
        } catch (e: Exception) {
            ""
        }
    }
}
