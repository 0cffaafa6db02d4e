package com.tormelin.bookread.text.textpanel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the views attached over the page (ad panels, pay parts) that the page layout moved, so
 * they can re-check whether they are showing.
 */
public final class AttachViewStateHelper {

    /** A view attached over a page, told when the attached layer is laid out again. */
    public interface OnVisibilityChangeListener {
        void onLayoutChanged(int offset);
    }

    private static final List<OnVisibilityChangeListener> LISTENERS = new CopyOnWriteArrayList<>();

    private AttachViewStateHelper() {
    }

    public static void register(OnVisibilityChangeListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregister(OnVisibilityChangeListener listener) {
        LISTENERS.remove(listener);
    }

    /** Called by the page view after it re-attaches or scrolls its attached views by offset pixels. */
    public static void notifyLayoutChanged(int offset) {
        for (OnVisibilityChangeListener listener : LISTENERS) {
            listener.onLayoutChanged(offset);
        }
    }
}
