/*
 * Stateless Runnable that calls ConsumeInputEvents.ActivityDelayRunnable.exitProcess() when run;
 * the int constructor argument is ignored.
 */
package com.cd.anr.hooker;

public final class ActivityDelayActionRunnable implements java.lang.Runnable {
    public ActivityDelayActionRunnable() {
    }

    @Override
    public final void run() {
        ConsumeInputEvents.ActivityDelayRunnable.exitProcess();
    }

    public ActivityDelayActionRunnable(int i) {
    }
}
