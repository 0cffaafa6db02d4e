/*
 * Receives the outcome of one PermissionRequester request.
 */
package com.tormelin;

public interface PermissionResultListener {
    void onGranted(String[] permissions);

    void onDenied(String[] permissions);
}
