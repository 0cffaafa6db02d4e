package com.tormelin.common.data;

/** Describes a protocol request to its callback: the request's url and category. */
public class ProtocolHeader {
    public final String url;
    public final RequestCategory category;

    public ProtocolHeader(String url, RequestCategory category) {
        this.url = url;
        this.category = category;
    }
}
