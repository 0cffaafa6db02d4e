/*
 * Called with the request's call when it starts and again when it ends.
 */
package com.tormelin.net.poxy;

public interface IRequestBack {
    void onRequestStart(IRequestCall call);

    void onRequestEnd(IRequestCall call);
}
