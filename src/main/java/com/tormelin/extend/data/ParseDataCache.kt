/*
 * Passes one object between callers under a generated key. putData stores it and getData removes
 * and returns it, both under one lock. The LruCache holds a single entry, so each put evicts any
 * earlier one.
 */
package com.tormelin.extend.data

import android.text.TextUtils
import android.util.LruCache

/**
 * 解析数据缓存
 */
object ParseDataCache {
    private val LOCK: Any = Any()

    private val dataCache: LruCache<String, Any> by lazy {
        LruCache(1)
    }

    /**
     * 获取唯一key值
     */
    fun getDataKey(data: Any?): String {
        // The key joins the hash code with the current time in milliseconds, so two calls for the
        // same object usually get different keys.
        return if (data == null) "" else data.hashCode().toString() + "_" + System.currentTimeMillis()
    }

    /**
     * 存储数据
     */
    fun putData(key: String?, data: Any?) {
        synchronized(LOCK) {
            if (TextUtils.isEmpty(key) || data == null) return
            dataCache.put(key, data)
        }
    }

    /**
     * 获取数据
     */
    fun getData(key: String?): Any? {
        synchronized(LOCK) {
            if (!TextUtils.isEmpty(key)) {
                // Reading removes the entry, so a second getData with the same key returns null.
                return dataCache.remove(key)
            }
            return null
        }
    }
}
