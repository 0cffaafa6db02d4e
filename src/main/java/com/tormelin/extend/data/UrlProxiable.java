package com.tormelin.extend.data;

/** Decides URL replacement and retries when a request fails (see RequestInterceptor). */
public interface UrlProxiable {
    boolean isProxyWork();

    boolean isQARetry();

    /** When the app language last changed; cache older than this is not used. */
    long getLanguageChangeTime();

    boolean isForceRetry();

    String getRetryUrl(String url);

    String qaNewUrl(String errorUrl);

    void onNetWorkError(String errorUrl, Throwable errStatus);
}
