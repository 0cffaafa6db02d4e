package com.tormelin.tts;

/**
 * Progress of the text handed to TtsApi.startSpeaking.
 */
public interface TtsListener {

    void onSpeakBegin();

    /** percent of the whole text; start and end are the offsets of the sentence being spoken. */
    void onSpeakProgress(int percent, int start, int end);

    void onCompleted();
}
