/*
 * Receives parsed data together with a file path.
 */
package com.tormelin.net.poxy;

public interface IDataReadyBack<T> {
    void onDataReady(T data, String filePath);
}
