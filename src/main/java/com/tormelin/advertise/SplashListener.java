package com.tormelin.advertise;

/**
 * Callbacks of a splash ad.
 */
public interface SplashListener {
    void onADError(int code);

    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onADTick(long millisUntilFinished);
}
