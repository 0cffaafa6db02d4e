package com.tormelin.common;

import com.tormelin.netprotocol.netreader.NetWriter;

/** Completes a server address taken from data: web addresses get the session, common parameters and signature. */
public class URLEmender {

    public static String emend(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        return NetWriter.finalSign(url);
    }
}
