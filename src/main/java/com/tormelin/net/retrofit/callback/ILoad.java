/*
 * Callback for progress, given as a current size and a total size.
 */
package com.tormelin.net.retrofit.callback;

public interface ILoad {
    void onLoading(long currentSize, long totalSize);
}
