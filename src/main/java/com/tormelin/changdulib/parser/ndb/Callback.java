package com.tormelin.changdulib.parser.ndb;

public interface Callback<T> {
    void onResult(T result);
}
