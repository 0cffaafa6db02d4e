package com.tormelin.analytics;

import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;

/**
 * 上报类请求：在已设好返回类型的请求上加协议号与地址，execute 发出
 */
public class AnalyticsRequest<T> {
    private final HttpHelper.Builder<T> builder;

    private AnalyticsRequest(HttpHelper.Builder<T> builder) {
        this.builder = builder;
    }

    public static <T> AnalyticsRequest<T> build(int protocolId, HttpHelper.Builder<T> builder, String url) {
        builder.setTag(protocolId);
        builder.setUrl(url);
        return new AnalyticsRequest<>(builder);
    }

    public AnalyticsRequest<T> setFlag(Boolean forcePull) {
        builder.setForcePull(forcePull);
        return this;
    }

    public AnalyticsRequest<T> setCallback(HttpCallback<T> callback) {
        builder.setCallback(callback);
        return this;
    }

    public void execute() {
        builder.get();
    }
}
