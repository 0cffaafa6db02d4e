/*
 * Hands payment results to the screens waiting for them, on the main thread: the single current
 * listener of the payment being made and any number of listeners registered for every charge.
 * markPayStart and notifyChargeSuccess build one list with the current listener first and call
 * each listener in turn. onActivityDestroy drops listeners whose host has gone, but only listeners
 * that are themselves an activity, context, fragment or view can be found gone; other listener
 * objects stay until removed.
 */
package com.tormelin.frame.pay;

import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands payment results to the screens that wait for them: the current listener of the payment
 * being made, and the listeners registered for any charge.
 */
public class PayUtils {

    public static class ChargeSuccessResult {
        public int resultState;
        public String orderId;
        public String channelId;
        public String customData;
        public String extraRechargePop;

        public ChargeSuccessResult() {
        }

        public ChargeSuccessResult(int resultState) {
            this.resultState = resultState;
        }
    }

    public interface PaySuccessListener {
        default void onPayStart() {
        }

        default void onSuccess() {
        }

        default void onChargeSuccess(ChargeSuccessResult result) {
            // Listeners that only care that a charge worked override onSuccess, and this forwards
            // to it.
            onSuccess();
        }

        default void onPayCancel() {
        }
    }

    /**
     * Volatile, since payment code may set or read it off the main thread.
     */
    private static volatile PaySuccessListener current;
    private static final List<PaySuccessListener> listeners = new CopyOnWriteArrayList<>();

    public static void setPaySuccessListener(PaySuccessListener listener) {
        current = listener;
    }

    public static PaySuccessListener getPaySuccessListener() {
        return current;
    }

    public static void clearPaySuccessListener() {
        current = null;
    }

    public static void addPaySuccessListener(PaySuccessListener listener) {
        // Duplicates and null are skipped, so a listener is called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removePaySuccessListener(PaySuccessListener listener) {
        listeners.remove(listener);
    }

    /** Drops the listeners that belong to pages already gone. */
    public static void onActivityDestroy() {
        if (current != null && Utils.isDestroyed(current)) {
            current = null;
        }
        for (PaySuccessListener listener : listeners) {
            if (Utils.isDestroyed(listener)) {
                // The copy-on-write list walks a snapshot, so removing during the loop does not
                // break it.
                listeners.remove(listener);
            }
        }
    }

    private static List<PaySuccessListener> all() {
        List<PaySuccessListener> all = new ArrayList<>(listeners);
        PaySuccessListener listener = current;
        if (listener != null && !all.contains(listener)) {
            // The current listener goes first and is not added twice when it is also registered.
            all.add(0, listener);
        }
        return all;
    }

    public static void markPayStart() {
        // On the main thread listeners run at once; from any other thread the work is posted.
        FrameConst.runOnUiThread(() -> {
            for (PaySuccessListener listener : all()) {
                listener.onPayStart();
            }
        });
    }

    public static void notifyChargeSuccess(ChargeSuccessResult result) {
        FrameConst.runOnUiThread(() -> {
            for (PaySuccessListener listener : all()) {
                listener.onChargeSuccess(result);
            }
        });
    }
}
