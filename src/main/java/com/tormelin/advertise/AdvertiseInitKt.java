/*
 * Holds one static init-result hook; its body ignores the listener and data.
 */
package com.tormelin.advertise;

import android.os.Bundle;

public final class AdvertiseInitKt {

    public static void onInitResult(AdvertiseInitListener listener, String loggingId, Bundle info) {
    }
}
