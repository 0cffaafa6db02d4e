package com.tormelin.download;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the query part of action and page urls.
 */
public class UrlChecker {

    /** The part after '?', without any '#' fragment; "" when there is none. */
    public static String getQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return "";
        }
        int end = url.indexOf('#', start);
        return end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
    }

    /** The decoded value of key in a query such as "a=1&keyword=x"; null when absent. */
    public static String getParam(String key, String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(key)) {
                return eq < 0 ? "" : Uri.decode(pair.substring(eq + 1));
            }
        }
        return null;
    }
}
