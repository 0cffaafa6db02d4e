package com.tormelin.common.data;

import android.os.Handler;
import android.os.Looper;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;

import java.util.HashMap;

/**
 * Sends a protocol request and delivers the parsed response, or the error, to the callback on
 * the requester's looper.
 */
public class ProtocolRequester {
    private final Handler handler;

    public ProtocolRequester(Looper looper) {
        handler = new Handler(looper);
    }

    /**
     * params are sent with the request (null for none); a null header describes the request by
     * its url. An action request always goes to the server; forcePull does the same for others.
     */
    public <T> void requestData(RequestCategory category, int requestCode, String url, Class<T> dataClass,
                                HashMap<String, Object> params, ProtocolHeader header, ProtocolCallback<T> callback, boolean forcePull) {
        ProtocolHeader requestHeader = header != null ? header : new ProtocolHeader(url, category);
        HttpHelper.Builder<T> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(dataClass);
        builder.setTag(requestCode);
        builder.setUrl(url);
        builder.setParams(params);
        builder.setForcePull(forcePull || category == RequestCategory.ACT);
        builder.setCallback(new HttpCallback<T>() {
            @Override
            public void onPulled(T data) {
                handler.post(() -> callback.onPulled(requestCode, data, requestHeader));
            }

            @Override
            public void onError(int code, Throwable e) {
                handler.post(() -> {
                    if (e != null) {
                        callback.onFailure(requestCode, code, requestHeader, e);
                    } else {
                        callback.onError(requestCode, code, requestHeader);
                    }
                });
            }
        });
        builder.get();
    }
}
