/*
 * Builds a URL string for an integer by handing it to a new NetWriter.
 */
package com.tormelin;

import com.tormelin.netprotocol.netreader.NetWriter;

public final class UrlBuilder2 {
    public static String buildUrl(final int i) {
        return new NetWriter().url(i);
    }
}
