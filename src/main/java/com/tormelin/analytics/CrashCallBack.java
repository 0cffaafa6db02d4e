/*
 * Callback for a crash, either plain or with a retry count and info text.
 */
package com.tormelin.analytics;

public interface CrashCallBack {
    void onCrash(Throwable ex);

    void onCrashWithInfo(Throwable ex, int retryTimes, String crashInfo);
}
