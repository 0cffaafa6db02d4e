/*
 * Same shape as IapInitEventTask, except run() calls d() instead of e() on
 * InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2; both constructors are empty.
 */
package iap.tasks;

import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;

public final class IapInitTask implements Runnable {
    public IapInitTask() {}

    public IapInitTask(int i) {}

    @Override
    public final void run() {
        InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.d();
    }
}
