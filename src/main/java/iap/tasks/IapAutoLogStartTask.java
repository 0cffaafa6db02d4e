/*
 * Runnable that calls InAppPurchaseAutoLogger.a() on run; IapAutoLogTask has the same shape but
 * calls b().
 */
package iap.tasks;

import com.facebook.appevents.iap.InAppPurchaseAutoLogger;

public final class IapAutoLogStartTask implements Runnable {
    public IapAutoLogStartTask() {}

    public IapAutoLogStartTask(int i) {}

    @Override
    public final void run() {
        InAppPurchaseAutoLogger.a();
    }
}
