/*
 * Runnable whose run() calls ModelManager's static a(); it captures nothing, so one instance can
 * be reused.
 */
package ml.tasks;

import com.facebook.appevents.ml.ModelManager;

public final class ModelManagerATask implements Runnable {
    public ModelManagerATask() {}

    public ModelManagerATask(int i) {}

    @Override
    public final void run() {
        ModelManager.a();
    }
}
