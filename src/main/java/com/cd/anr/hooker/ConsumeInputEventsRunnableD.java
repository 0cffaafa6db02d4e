/*
 * Stateless Runnable that calls ConsumeInputEvents.endApplicationOnCreate() when run; the int
 * constructor argument is ignored.
 */
package com.cd.anr.hooker;

public final class ConsumeInputEventsRunnableD implements java.lang.Runnable {
    public ConsumeInputEventsRunnableD() {
    }

    @Override
    public final void run() {
        ConsumeInputEvents.endApplicationOnCreate();
    }

    public ConsumeInputEventsRunnableD(int i) {
    }
}
