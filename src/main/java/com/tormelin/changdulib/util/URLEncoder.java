package com.tormelin.changdulib.util;

import java.io.UnsupportedEncodingException;

/** java.net.URLEncoder without the checked exception: an unknown charset gives the text unchanged. */
public class URLEncoder {
    public static String encode(String s, String charset) {
        if (s == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(s, charset);
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
