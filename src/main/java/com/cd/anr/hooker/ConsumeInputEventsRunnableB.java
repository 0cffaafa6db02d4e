/*
 * Stateless Runnable that calls ConsumeInputEvents.exitProcess() when run; the int constructor
 * argument is ignored.
 */
package com.cd.anr.hooker;

public final class ConsumeInputEventsRunnableB implements java.lang.Runnable {
    public ConsumeInputEventsRunnableB() {
    }

    @Override
    public final void run() {
        ConsumeInputEvents.exitProcess();
    }

    public ConsumeInputEventsRunnableB(int i) {
    }
}
