/*
 * Static helpers for a ViewParagraph.ViewUpdateListener. refreshView calls the listener's
 * onVisibilityChanged with false.
 */
package com.tormelin.bookread.text.readfile;

import androidx.annotation.NonNull;

public final class ViewUpdateHelper {
    public static void notifyViewUpdate(@NonNull ViewParagraph.ViewUpdateListener listener,
                                        boolean redrawPage) {
    }

    public static void refreshView(@NonNull ViewParagraph.ViewUpdateListener listener) {
        listener.onVisibilityChanged(false);
    }
}
