/*
 * Pairs a response body of type T with the okhttp Response it came from; both are fixed at
 * construction.
 */
package com.tormelin.net.poxy;

import okhttp3.Response;

public class HttpResponse<T> {
    private final T body;
    private final Response rawResponse;

    public HttpResponse(T body, Response rawResponse) {
        this.body = body;
        this.rawResponse = rawResponse;
    }

    public T getBody() {
        return body;
    }

    public Response getRawResponse() {
        return rawResponse;
    }
}
