package com.tormelin.realvoice.receiver;

import android.content.Context;

/**
 * Tells a listener about headphones (see EarphoneChangeBroadcastReceiver) until unregister.
 */
public class EarPhoneHelper {

    public interface EarListener {
        /** A wired headset was plugged in. */
        void onConnected();

        /** A wired headset was pulled out. */
        void onDisconnected();

        /** A Bluetooth headset connected or disconnected. */
        void onStateChanged();
    }

    /** Hears only a headset being pulled out. The int is not used. */
    public abstract static class DefaultEarListener implements EarListener {
        public DefaultEarListener(int unused) {
        }

        public abstract void onEarphoneUnplugged();

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
            onEarphoneUnplugged();
        }

        @Override
        public void onStateChanged() {
        }
    }

    public final Context context;
    public EarphoneChangeBroadcastReceiver receiver = new EarphoneChangeBroadcastReceiver();

    public EarPhoneHelper(Context context, EarListener listener) {
        this.context = context;
        receiver.setEarListener(listener);
        EarphoneChangeBroadcastReceiver.register(context, receiver);
    }

    public void unregister() {
        if (receiver != null) {
            EarphoneChangeBroadcastReceiver.unregister(context, receiver);
            receiver = null;
        }
    }
}
