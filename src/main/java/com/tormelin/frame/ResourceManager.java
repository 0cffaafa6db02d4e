/*
 * Tells registered pages and helpers when the app's resources, such as language or skin, change.
 */
package com.tormelin.frame;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells the registered pages and helpers when the app's resources (language, skin) change.
 */
public class ResourceManager {

    public interface ResourceChangeListener {
        void onResourceChange();
    }

    /**
     * A set ignores a second registration of the same listener, and a copy-on-write set walks a
     * snapshot, so a listener can unregister itself during notification without breaking the loop.
     */
    private static final Set<ResourceChangeListener> listeners = new CopyOnWriteArraySet<>();

    public static void register(ResourceChangeListener listener) {
        listeners.add(listener);
    }

    public static void unregister(ResourceChangeListener listener) {
        listeners.remove(listener);
    }

    public static void notifyResourceChange() {
        // Listeners run on the caller's thread in registration order.
        for (ResourceChangeListener listener : listeners) {
            listener.onResourceChange();
        }
    }
}
