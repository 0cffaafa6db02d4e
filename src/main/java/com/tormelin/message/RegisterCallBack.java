/*
 * Result of push registration: a token, or an error code and text.
 */
package com.tormelin.message;

public interface RegisterCallBack {
    void onSuccess(String token);

    void onFailure(String code, String message);
}
