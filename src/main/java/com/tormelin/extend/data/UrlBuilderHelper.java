package com.tormelin.extend.data;

public class UrlBuilderHelper {
    /** The URL of a builder without an action id. */
    public static String build(UrlBuilder builder) {
        return builder.build(0);
    }

    /** For builders that keep no parameters of their own: the value is dropped. */
    public static void append(UrlBuilder builder, String key, Object value) {
    }
}
