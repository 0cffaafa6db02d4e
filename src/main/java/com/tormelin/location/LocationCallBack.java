package com.tormelin.location;

/** Gets the place found, or null when none could be found; called on the main thread. */
public interface LocationCallBack {
    void onLocationResult(Location location);
}
