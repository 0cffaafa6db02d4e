/*
 * Stateless Runnable that calls AdsControl.runThirdAction() when run; the int constructor argument
 * is ignored.
 */
package com.cd.ads;

public final class AdsControlRunnableC implements java.lang.Runnable {
    public AdsControlRunnableC() {
    }

    @Override
    public final void run() {
        AdsControl.runThirdAction();
    }

    public AdsControlRunnableC(int i) {
    }
}
