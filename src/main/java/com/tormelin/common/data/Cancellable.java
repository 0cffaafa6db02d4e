package com.tormelin.common.data;

/** Long work checks this to stop early once its result is no longer wanted. */
public interface Cancellable {
    boolean isCancelled();
}
