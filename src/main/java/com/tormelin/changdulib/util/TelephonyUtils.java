/*
 * Registers a phone-state listener with the system telephony service, and does nothing when that
 * service is absent or registration is refused.
 */
package com.tormelin.changdulib.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class TelephonyUtils {
    /** Registers the listener for the given events; nothing happens without telephony. */
    public static void listen(Context context, PhoneStateListener listener, int events) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            // A SecurityException, thrown when the events need a permission the app lacks, is
            // swallowed here.
            try {
                manager.listen(listener, events);
            } catch (SecurityException ignored) {
            }
        }
    }
}
