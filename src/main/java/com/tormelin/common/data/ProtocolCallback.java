package com.tormelin.common.data;

/** Result of a protocol request: the parsed response, or an error code with its cause. */
public interface ProtocolCallback<T> {
    void onPulled(int requestCode, T response, ProtocolHeader header);

    void onError(int requestCode, int errorCode, ProtocolHeader header);

    default void onFailure(int requestCode, int errorCode, ProtocolHeader header, Throwable throwable) {
        ProtocolCallbackHelper.onFailure(this, requestCode, errorCode, header, throwable);
    }
}
