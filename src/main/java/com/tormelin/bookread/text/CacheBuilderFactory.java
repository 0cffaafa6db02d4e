package com.tormelin.bookread.text;

import com.tormelin.extend.HttpCacheHelper;

/**
 * Builders that read a protocol answer of the given class from the request cache.
 */
public final class CacheBuilderFactory {

    public static <T> HttpCacheHelper.Builder<T> createBuilder(HttpCacheHelper helper, Class<T> dataClass) {
        return new HttpCacheHelper.Builder<T>().setDataClass(dataClass);
    }
}
