/*
 * Stateless Runnable that calls ConsumeInputEvents.InputEventTimeoutAction.exitProcess() when run;
 * the int constructor argument is ignored.
 */
package com.cd.anr.hooker;

public final class InputEventTimeoutActionRunnable implements java.lang.Runnable {
    public InputEventTimeoutActionRunnable() {
    }

    @Override
    public final void run() {
        ConsumeInputEvents.InputEventTimeoutAction.exitProcess();
    }

    public InputEventTimeoutActionRunnable(int i) {
    }
}
