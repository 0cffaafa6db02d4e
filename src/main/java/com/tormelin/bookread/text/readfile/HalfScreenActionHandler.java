package com.tormelin.bookread.text.readfile;

/** The reader, which carries out the half-screen pay wall's actions. */
public interface HalfScreenActionHandler {
    void executeHalfScreenAction(HalfScreenAction action, boolean isRetry);

    void handleActionLink(HalfScreenAction action);
}
