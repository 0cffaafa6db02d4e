package com.tormelin.bookread.text.rewards;

/** Watches whether the reader touched the pay wall of the chapter shown. */
public interface StyleDPageMonitor {
    void resetTouch();
}
