package com.tormelin.extend.data;

import okhttp3.Request;

/** Turns response bytes into beans, and says how long a parsed result may be cached. */
public interface DataResolver {
    <D> D parser(Class<D> clazz, byte[] data) throws Exception;

    /** The clientinfo header value, or empty to let DataHelper build it from the URL. */
    String getClientInfo();

    String doUrlEncrypt(String url);

    /** True when the resolver rewrote the request itself; form re-encoding is then skipped. */
    default boolean doVideoEncrypt(Request source, Request.Builder builder) {
        return false;
    }

    /** Milliseconds the parsed data stays fresh; 0 or less means it is not cached. */
    <D> long getNextUpdateTime(D data);
}
