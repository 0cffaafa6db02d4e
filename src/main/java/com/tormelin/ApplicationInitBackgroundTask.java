/*
 * A Runnable whose run calls ApplicationInit.initBackgroundTasks, so a thread or executor can run
 * it.
 */
package com.tormelin;

public final class ApplicationInitBackgroundTask implements Runnable {

    public ApplicationInitBackgroundTask() {
    }

    @Override
    public final void run() {
        ApplicationInit.initBackgroundTasks();
    }

    public ApplicationInitBackgroundTask(int unused) {
    }

}
