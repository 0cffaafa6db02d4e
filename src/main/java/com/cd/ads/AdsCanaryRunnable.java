/*
 * Stateless Runnable that calls AdsCanary.reportAppInfoNow() when run; the int constructor
 * argument is ignored.
 */
package com.cd.ads;

public final class AdsCanaryRunnable implements java.lang.Runnable {
    public AdsCanaryRunnable() {
    }

    @Override
    public final void run() {
        AdsCanary.reportAppInfoNow();
    }

    public AdsCanaryRunnable(int i) {
    }
}
