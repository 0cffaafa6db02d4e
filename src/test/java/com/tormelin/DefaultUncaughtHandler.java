package com.tormelin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM a default handler for uncaught exceptions before the app starts, as Android's
 * runtime does. Crashlytics' handler hands an uncaught exception on to the default one, and ends the
 * JVM with status 1 when there is none (Firebase measurement's worker thread fails to verify under
 * Robolectric now and then, which ended a test JVM midway).
 */
public class DefaultUncaughtHandler extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }
}
