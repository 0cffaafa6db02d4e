package com.tormelin.net.poxy;

import com.tormelin.extend.ResponseHelperKt;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** The outcome of a request made in sync mode (or the first answer of an async one). */
public class SynResponseData {
    public int code;
    public ResponseBody body;
    public Throwable extra;
    public Response rawResponse;

    public SynResponseData(int code, ResponseBody body, Throwable extra, Response rawResponse) {
        this.code = code;
        this.body = body;
        this.extra = extra;
        this.rawResponse = rawResponse;
    }

    /** The bean the interceptor already parsed for this response (taken once). */
    public Object getResult() {
        return ResponseHelperKt.parsedResult(rawResponse);
    }
}
