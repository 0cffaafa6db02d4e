/*
 * Stateless Runnable that calls AdsControl.runFirstAction() when run; the int constructor argument
 * is ignored.
 */
package com.cd.ads;

public final class AdsControlRunnableA implements java.lang.Runnable {
    public AdsControlRunnableA() {
    }

    @Override
    public final void run() {
        AdsControl.runFirstAction();
    }

    public AdsControlRunnableA(int i) {
    }
}
