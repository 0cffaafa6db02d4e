package com.tormelin.advertise;

/**
 * An ad view that follows the day (1) and night (2) styles.
 */
public interface AdStyleable {
    void onStyleChange(int style);
}
