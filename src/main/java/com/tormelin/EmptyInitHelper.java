/*
 * Offers a static prepare method whose body does nothing when called.
 */
package com.tormelin;

public final class EmptyInitHelper {

    public static void prepare() {
        // DO NOTHING
    }
}
