package com.tormelin.common;

import com.tormelin.netprotocol.netreader.NetWriter;

/** Completes a server address taken from data: web addresses with a query get the session, common parameters and signature; a file's address (no query) stays as it is. */
public class URLEmender {

    public static String emend(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://")) || url.indexOf('?') < 0) {
            return url;
        }
        return NetWriter.finalSign(url);
    }
}
