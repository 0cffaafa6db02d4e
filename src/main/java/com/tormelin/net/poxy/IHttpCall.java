/*
 * A request call that also exposes its data as a plain Object.
 */
package com.tormelin.net.poxy;

public interface IHttpCall<T> extends IRequestCall {
    Object getData();
}
