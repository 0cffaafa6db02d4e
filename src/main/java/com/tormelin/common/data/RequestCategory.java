package com.tormelin.common.data;

/** What a protocol request is for. ACT: a user action sent to the server, never served from cache. */
public enum RequestCategory {
    ACT
}
