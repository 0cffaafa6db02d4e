/*
 * A Runnable whose run calls ApplicationInit.initDeferredTasks, so a thread or executor can run
 * it.
 */
package com.tormelin;

public final class ApplicationInitDeferredTask implements Runnable {

    public ApplicationInitDeferredTask() {
    }

    @Override
    public final void run() {
        ApplicationInit.initDeferredTasks();
    }

    public ApplicationInitDeferredTask(int unused) {
    }

}
