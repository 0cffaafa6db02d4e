/*
 * Creates a request builder by calling newBuilder on a new HttpHelper.
 */
package com.tormelin;

import com.tormelin.extend.HttpHelper;

public final class HttpBuilderFactory {
    public static <T> HttpHelper.Builder<T> createBuilder(HttpHelper.Companion helper) {
        return new HttpHelper().newBuilder();
    }
}
