package com.tormelin.advertise;

/**
 * An ad view that frees its ad when it leaves the screen for good.
 */
public interface AdDisposable {
    void dispose();
}
