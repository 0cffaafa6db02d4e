package com.tormelin.netprotocol;

import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * Sees every response that the resolver parses.
 */
public class ResponseInterceptor {

    /** A response that asks for a new login drops the session id, so the next request fetches one. */
    public static void intercept(Object result) {
        if (result instanceof BaseNdData && ((BaseNdData) result).resultState == BaseNdData.ERROR_RELOGIN) {
            NetWriter.clearSid();
        }
    }
}
