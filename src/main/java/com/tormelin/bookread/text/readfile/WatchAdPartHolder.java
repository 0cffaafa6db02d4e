package com.tormelin.bookread.text.readfile;

/**
 * Holds the callback fired when watching an ad is done.
 */
public class WatchAdPartHolder {
    public interface WatchAdListener {
        /** Watching an ad was started. */
        default void onWatchAdStart() {
        }

        void onWatchAdDone();
    }
}
