/*
 * Passes each log line that OkHttp's logging interceptor produces to
 * RestCreator.OkHttpHolder.Companion.logMessage, keeping no state of its own.
 */
package com.tormelin.net.retrofit;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    public HttpLogger() {
    }

    @Override // okhttp3.logging.HttpLoggingInterceptor.Logger
    public final void log(String str) {
        RestCreator.OkHttpHolder.Companion.logMessage(str);
    }

    public HttpLogger(int variant) {
    }
}
