/*
 * Top-level JSON helpers over one lazily created Gson; most of them turn failures into null.
 */
package com.tencent.matrix.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

val gson: Gson by lazy {
    createGson()
}

fun <T> fromJson(str: String?, clazz: Class<T>?): T? {
    return try {
        gson.fromJson(str, clazz)
    } catch (e: Exception) {
        null
    }
}

inline fun <reified T> fromJson2(str: String?): T? {
    return if (str.isNullOrEmpty()) {
        null
    } else
        try {
            // The anonymous TypeToken keeps generic arguments such as List<String>, which a Class
            // would lose.
            gson.fromJson(str, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            null
        }
}

fun toJson(o: Any): String? {
    return try {
        gson.toJson(o)
    } catch (e: Exception) {
        null
    }
}

/**
 * This extension does not catch exceptions.
 */
inline fun <reified T> Gson.fromJson(json: String): T = fromJson(json, object : TypeToken<T>() {}.type)

fun createGson(): Gson = Gson()
