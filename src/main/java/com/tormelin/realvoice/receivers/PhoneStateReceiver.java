/*
 * Logs call activity: an outgoing-call broadcast logs the dialled number, and any other broadcast
 * registers this receiver's listener for call-state changes. That listener then logs each hang-up,
 * answer and ringing event, with the incoming number when ringing.
 */
package com.tormelin.realvoice.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.TelephonyUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class PhoneStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        LogManager.d("action" + intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) { // 如果是去电
            LogManager.d("call OUT:" + intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
        } else { // 如果是来电
            // Every non-outgoing broadcast calls listen again, each time with the same listener
            // field of this receiver instance.
            TelephonyUtils.listen(context, phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Kept as a field so repeated registrations from this instance pass one listener object rather
     * than a new one per broadcast.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // States other than these three fall through without logging.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    LogManager.d("  挂断");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogManager.d("  接听");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    LogManager.d("响铃:来电号码" + incomingNumber);
                    break;
            }
        }
    };
}
