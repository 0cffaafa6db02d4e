/*
 * Stateless Runnable that calls ConsumeInputEvents.loadMethodsOnInit() when run; the int
 * constructor argument is ignored.
 */
package com.cd.anr.hooker;

public final class ConsumeInputEventsRunnableC implements java.lang.Runnable {
    public ConsumeInputEventsRunnableC() {
    }

    @Override
    public final void run() {
        ConsumeInputEvents.loadMethodsOnInit();
    }

    public ConsumeInputEventsRunnableC(int i) {
    }
}
