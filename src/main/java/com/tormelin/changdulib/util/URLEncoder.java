package com.tormelin.changdulib.util;

import java.io.UnsupportedEncodingException;

/** java.net.URLEncoder with a null text encoded as ""; encodeValue is UTF-8 without the checked exception. */
public class URLEncoder {
    public static String encode(String s, String charset) throws UnsupportedEncodingException {
        return s == null ? "" : java.net.URLEncoder.encode(s, charset);
    }

    public static String encodeValue(String s) {
        try {
            return encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
