/*
 * Implements UrlProxiable by always reporting the proxy as working. It passes itself to
 * UrlRetryHelper for the QA-retry and force-retry checks, the language-change time, the new QA URL
 * and network errors. Retry URLs come from Utils.applyUrlReplacement.
 */
package com.tormelin.download.url;

import com.tormelin.extend.data.UrlProxiable;
import com.tormelin.extend.data.UrlRetryHelper;
import com.tormelin.mainutil.tutil.Utils;

public class UmengUrlProxy implements UrlProxiable {
    public UmengUrlProxy() {}

    /**
     * The int argument is ignored, so this builds the same object as the no-argument constructor.
     */
    public UmengUrlProxy(int i) {}

    @Override
    public boolean isProxyWork() {
        return true;
    }

    @Override
    public boolean isQARetry() {
        return UrlRetryHelper.isQARetry(this);
    }

    @Override
    public long getLanguageChangeTime() {
        return UrlRetryHelper.getLanguageChangeTime(this);
    }

    @Override
    public boolean isForceRetry() {
        return UrlRetryHelper.isForceRetry(this);
    }

    @Override
    public String getRetryUrl(String url) {
        return Utils.applyUrlReplacement(url);
    }

    @Override
    public String qaNewUrl(String errorUrl) {
        return UrlRetryHelper.qaNewUrl(this, errorUrl);
    }

    @Override
    public void onNetWorkError(String errorUrl, Throwable errStatus) {
        UrlRetryHelper.onNetWorkError(this, errorUrl, errStatus);
    }
}
