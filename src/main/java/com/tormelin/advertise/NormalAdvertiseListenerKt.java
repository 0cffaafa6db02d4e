/*
 * Static dispatch hooks for result, info and pay events on a NormalAdvertiseListener; each body is
 * empty and forwards nothing.
 */
package com.tormelin.advertise;

public final class NormalAdvertiseListenerKt {

    public static void dispatchResult(NormalAdvertiseListener listener, AdvertiseResult result) {

    }
    
    public static void dispatchInfo(NormalAdvertiseListener listener, AdvertiseInfo info) {

    }
    
    public static void dispatchPayEvent(NormalAdvertiseListener listener, AdvertiseInfo info) {

    }
}
