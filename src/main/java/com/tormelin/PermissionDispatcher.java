/*
 * Contract: request the permissions, with listener to hear the result.
 */
package com.tormelin;

public interface PermissionDispatcher {
    void requestPermission(String[] permissions, PermissionResultListener listener);
}
