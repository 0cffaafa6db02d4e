/*
 * Keeps a static, duplicate-free list of listeners and calls each one synchronously on the
 * caller's thread. SettingContent fires notifyModeChanged from setNightMode and setCurrentMode,
 * and notifyReset at the end of resetToDefault. The copy-on-write list lets a listener unregister
 * from inside its own callback.
 */
package com.tormelin.setting;

import java.util.concurrent.CopyOnWriteArrayList;

/** Tells registered screens when the reader switches between day and night, or when settings are reset. */
public class DayNightHelper {
    private static final CopyOnWriteArrayList<DayNightListener> listeners = new CopyOnWriteArrayList<>();

    public interface DayNightListener {
        void onModeChanged();

        void reset();
    }

    public static void addListener(DayNightListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeDayNightListener(DayNightListener listener) {
        listeners.remove(listener);
    }

    static void notifyModeChanged() {
        for (DayNightListener listener : listeners) {
            listener.onModeChanged();
        }
    }

    static void notifyReset() {
        for (DayNightListener listener : listeners) {
            listener.reset();
        }
    }
}
