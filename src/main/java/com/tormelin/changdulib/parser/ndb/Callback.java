package com.tormelin.changdulib.parser.ndb;

public interface Callback<T> {
    void onResult(T result);

    /** The work failed; listeners that need no failure notice leave it as is. */
    default void onError() {
    }
}
