/*
 * Static dispatch hooks for result, info and event on an AdvertiseListener; each body is empty, so
 * nothing reaches the listener.
 */
package com.tormelin.advertise;

import android.os.Bundle;

public final class AdvertiseListenerKt {
    public static void dispatchResult(AdvertiseListener listener, AdvertiseResult result) {

    }
    
    public static void dispatchInfo(AdvertiseListener listener, AdvertiseInfo info) {

    }

    public static void dispatchEvent(AdvertiseListener listener, String event, Bundle args) {

    }
}
