/*
 * Stateless Runnable that calls AdsControl.runSecondAction() when run; the int constructor
 * argument is ignored.
 */
package com.cd.ads;

public final class AdsControlRunnableB implements java.lang.Runnable {
    public AdsControlRunnableB() {
    }

    @Override
    public final void run() {
        AdsControl.runSecondAction();
    }

    public AdsControlRunnableB(int i) {
    }
}
