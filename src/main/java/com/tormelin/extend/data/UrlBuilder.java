package com.tormelin.extend.data;

public interface UrlBuilder {
    void append(String key, Object value);

    String build();

    /** The URL for the given action id; 0 adds no action id. */
    String build(int actionId);
}
