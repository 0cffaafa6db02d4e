/*
 * Turns headset broadcasts into EarListener calls. A wired-plug event with state 1 becomes
 * onConnected and any other state becomes onDisconnected; every Bluetooth headset connection
 * change becomes onStateChanged. The static register and unregister helpers serve EarPhoneHelper,
 * which sets the listener before registering.
 */
package com.tormelin.realvoice.receiver;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tormelin.widgets.receivers.ReceiverCompat;

/**
 * Hears headphones: a wired headset plugged in or out, and a Bluetooth headset's connection
 * changing.
 */
public class EarphoneChangeBroadcastReceiver extends BroadcastReceiver {
    public EarPhoneHelper.EarListener earListener;

    public void setEarListener(EarPhoneHelper.EarListener earListener) {
        this.earListener = earListener;
    }

    public static void register(Context context, EarphoneChangeBroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        ReceiverCompat.registerReceiver(context, receiver, filter, false);
    }

    public static void unregister(Context context, EarphoneChangeBroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // it is swallowed, so repeated calls are harmless.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // not registered
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state at registration comes as a sticky broadcast; only changes count.
        if (earListener == null || isInitialStickyBroadcast()) {
            return;
        }
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // A missing state extra reads as 0 and so counts as a disconnect.
            if (intent.getIntExtra("state", 0) == 1) {
                earListener.onConnected();
            } else {
                earListener.onDisconnected();
            }
        } else {
            // The filter admits only two actions, so this branch is the Bluetooth change; its
            // connection state is not read.
            earListener.onStateChanged();
        }
    }
}
