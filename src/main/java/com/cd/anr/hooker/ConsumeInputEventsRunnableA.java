/*
 * Stateless Runnable that calls ConsumeInputEvents.startLoadMethods() when run; the int
 * constructor argument is ignored.
 */
package com.cd.anr.hooker;

public final class ConsumeInputEventsRunnableA implements java.lang.Runnable {
    public ConsumeInputEventsRunnableA() {
    }

    @Override
    public final void run() {
        ConsumeInputEvents.startLoadMethods();
    }

    public ConsumeInputEventsRunnableA(int i) {
    }
}
