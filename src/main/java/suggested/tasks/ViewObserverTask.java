/*
 * Runnable that captures a ViewObserver at construction and passes that same instance to the
 * static ViewObserver.a on every run.
 */
package suggested.tasks;

import com.facebook.appevents.suggestedevents.ViewObserver;

public final class ViewObserverTask implements Runnable {
    public final ViewObserver viewObserver;

    public ViewObserverTask(ViewObserver viewObserver) {
        this.viewObserver = viewObserver;
    }

    @Override
    public final void run() {
        ViewObserver.a(this.viewObserver);
    }
}
