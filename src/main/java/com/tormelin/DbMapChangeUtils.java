/*
 * Offers a change-listener registration entry point whose body does nothing with the listener.
 */
package com.tormelin;

public final class DbMapChangeUtils {

    public static void registerChangeListener(DbMap.DBMapChangeListener dBMapChangeListener) {
    }
}
