/*
 * A Runnable whose run calls JobInfoSchedulerServiceHooker.reportDatasNow; the int constructor
 * ignores its argument.
 */
package com.cd.anr.hooker;

public final class JobSchedulerRunnable implements Runnable {

    public JobSchedulerRunnable() {
    }

    public JobSchedulerRunnable(int i) {
    }

    @Override
    public final void run() {
        JobInfoSchedulerServiceHooker.reportDatasNow();
    }
}
