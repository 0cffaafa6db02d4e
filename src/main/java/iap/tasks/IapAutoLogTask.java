/*
 * Runnable whose run() invokes InAppPurchaseAutoLogger.b(); neither constructor keeps state, so
 * instances are interchangeable.
 */
package iap.tasks;

import com.facebook.appevents.iap.InAppPurchaseAutoLogger;

public final class IapAutoLogTask implements Runnable {
    public IapAutoLogTask() {}

    public IapAutoLogTask(int i) {}

    @Override
    public final void run() {
        InAppPurchaseAutoLogger.b();
    }
}
