/*
 * Keeps the application and the listener handed in by init, and a started flag that lets start and
 * stop run their hooks only when the state changes.
 */
package com.tencent.matrix.plugin;

import android.app.Application;

/**
 * A monitor that Matrix initialises, starts and stops; the listener hears each step.
 */
public abstract class Plugin {

    protected Application application;
    protected PluginListener listener;
    private boolean started;

    public void init(Application application, PluginListener listener) {
        this.application = application;
        this.listener = listener;
        if (listener != null) {
            listener.onInit(this);
        }
    }

    /**
     * Synchronized with stop, so onStart and onStop never overlap, and a second start before a
     * stop does nothing. The flag is set before onStart, so a plugin whose onStart throws still
     * counts as started.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        onStart();
        if (listener != null) {
            listener.onStart(this);
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        onStop();
        if (listener != null) {
            listener.onStop(this);
        }
    }

    protected abstract void onStart();

    protected abstract void onStop();
}
