/*
 * Runnable that forwards run() to ANRDetector's static a(); both constructors build the same
 * stateless object.
 */
package anr.tasks;

import com.facebook.internal.instrument.anrreport.ANRDetector;

public final class ANRDetectorTask implements Runnable {
    public ANRDetectorTask() {}

    public ANRDetectorTask(int i) {}

    @Override
    public final void run() {
        ANRDetector.a();
    }
}
