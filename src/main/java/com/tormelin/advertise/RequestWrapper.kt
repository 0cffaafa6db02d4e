/*
 * Puts a non-empty keyword into a request bundle under KEY_MAX_KEYWORD; a null bundle or an empty
 * keyword writes nothing.
 */
package com.tormelin.advertise

import android.os.Bundle

/**
 * 请求参数包装：把 MAX 的关键词放进广告请求的 Bundle
 */
object RequestWrapper {
    const val KEY_MAX_KEYWORD = "MAX_KEYWORD"

    fun wrap(keyword: String?, bundle: Bundle?) {
        if (!keyword.isNullOrEmpty()) {
            bundle?.putString(KEY_MAX_KEYWORD, keyword)
        }
    }
}
