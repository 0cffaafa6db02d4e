/*
 * Holds a static helper whose single method accepts a handler and an error and does nothing with
 * either.
 */
package com.tormelin.zone.ndaction;

public final class NdActionErrorHelper {
    public static void ignoreError(IActionHandler handler, Throwable error) {

    }
}
