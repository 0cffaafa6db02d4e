/*
 * Stateless Runnable that calls AdsControl.runFourthAction() when run; the int constructor
 * argument is ignored.
 */
package com.cd.ads;

public final class AdsControlRunnableD implements java.lang.Runnable {
    public AdsControlRunnableD() {
    }

    @Override
    public final void run() {
        AdsControl.runFourthAction();
    }

    public AdsControlRunnableD(int i) {
    }
}
