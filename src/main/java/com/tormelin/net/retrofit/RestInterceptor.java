/*
 * Sends every request in an OkHttp chain to RestCreator.OkHttpHolder.Companion.interceptRequest
 * and returns whatever response that method produces, keeping no state here.
 */
package com.tormelin.net.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class RestInterceptor implements Interceptor {
    public RestInterceptor() {
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        return RestCreator.OkHttpHolder.Companion.interceptRequest(chain);
    }

    public RestInterceptor(int variant) {
    }
}
