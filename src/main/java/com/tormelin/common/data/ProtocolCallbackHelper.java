package com.tormelin.common.data;

/** A failure with a cause is reported to the callback as a plain error. */
public class ProtocolCallbackHelper {

    public static <T> void onFailure(ProtocolCallback<T> callback, int requestCode, int errorCode, ProtocolHeader header, Throwable throwable) {
        callback.onError(requestCode, errorCode, header);
    }
}
