/*
 * Static hook for watch-ad events that takes a non-null WatchMultiAdListener.
 */
package com.tormelin.bookread.text.readfile;

import androidx.annotation.NonNull;

public final class WatchMultiAdHelper {
    public static void onWatchAdEvent(@NonNull WatchMultiAdPartAbsHolder.WatchMultiAdListener listener) {
    }
}
