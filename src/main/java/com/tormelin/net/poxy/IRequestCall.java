package com.tormelin.net.poxy;

public interface IRequestCall {
    void cancel();

    /** True once the request has finished, failed or been cancelled. */
    boolean isExecuted();
}
