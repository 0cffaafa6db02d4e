package com.tormelin.tts;

/**
 * Told when a TtsApi engine has started: 0 ready, any other code a failure.
 */
public interface TtsInitListener {
    void onInit(int code);
}
