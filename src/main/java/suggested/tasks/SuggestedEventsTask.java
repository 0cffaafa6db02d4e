/*
 * Runnable that invokes SuggestedEventsManager.a() on each run; constructor arguments are ignored
 * and no state is kept.
 */
package suggested.tasks;

import com.facebook.appevents.suggestedevents.SuggestedEventsManager;

public final class SuggestedEventsTask implements Runnable {
    public SuggestedEventsTask() {}

    public SuggestedEventsTask(int i) {}

    @Override
    public final void run() {
        SuggestedEventsManager.a();
    }
}
