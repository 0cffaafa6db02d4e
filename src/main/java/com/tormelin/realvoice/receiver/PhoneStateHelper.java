/*
 * Starts listening to the call state as soon as it is constructed. Ringing maps to onRinging and
 * idle maps to onIdle. unregister switches the listener to LISTEN_NONE and drops it, so later
 * calls do nothing.
 */
package com.tormelin.realvoice.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tormelin.changdulib.util.TelephonyUtils;

/**
 * Tells a callback when the phone rings and when the call is over, until unregister.
 */
public class PhoneStateHelper {

    public interface PhoneStateCallBack {
        void onRinging();

        void onIdle();
    }

    public final Context context;
    public PhoneStateListener listener;

    public PhoneStateHelper(Context context, final PhoneStateCallBack callBack) {
        this.context = context;
        listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                // Off-hook states, such as an answered or outgoing call, reach neither callback;
                // the phone number is ignored.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    callBack.onRinging();
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    callBack.onIdle();
                }
            }
        };
        TelephonyUtils.listen(context, listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void unregister() {
        if (listener != null) {
            // LISTEN_NONE with the same listener object stops its updates.
            TelephonyUtils.listen(context, listener, PhoneStateListener.LISTEN_NONE);
            listener = null;
        }
    }
}
