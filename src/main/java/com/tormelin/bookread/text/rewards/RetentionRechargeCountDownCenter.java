package com.tormelin.bookread.text.rewards;

import android.view.View;

import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.netprotocol.ProtocolData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Carries a recharge-retention offer's countdown from the retention dialog that was closed to the
 * open screens (reader, pay screens): each registered screen shows the rest of the countdown in
 * its floating retention view ({@link PayRetentionCountDownManager}).
 */
public final class RetentionRechargeCountDownCenter {

    private static final List<PayWaitCountDownListener> LISTENERS = new CopyOnWriteArrayList<>();

    /** The offer whose countdown runs, and when it ends (ms); a screen opened later picks it up. */
    private static ProtocolData.Response_3709 current;
    private static long endTime;

    private RetentionRechargeCountDownCenter() {
    }

    public static void register(PayWaitCountDownListener listener) {
        if (listener == null || LISTENERS.contains(listener)) {
            return;
        }
        LISTENERS.add(listener);
        if (current != null && endTime > System.currentTimeMillis()) {
            listener.onPayWaitCountDown(endTime, current);
        }
    }

    public static void unregister(PayWaitCountDownListener listener) {
        LISTENERS.remove(listener);
    }

    /**
     * A retention dialog closed with seconds left on its offer: reports it (element, sensors data
     * of the offer, the kind of offer as type) and hands the countdown to every screen.
     */
    public static void reportCountDown(View view, int seconds, ProtocolData.Response_3709 response, String elementId, int type) {
        if (response == null) {
            return;
        }
        AnalyticsHelper.trackElement(view, elementId, response.sensoresData, false, null);
        if (seconds <= 0) {
            return;
        }
        current = response;
        endTime = System.currentTimeMillis() + seconds * 1000L;
        for (PayWaitCountDownListener listener : LISTENERS) {
            listener.onPayWaitCountDown(endTime, response);
        }
    }

    /** Ends the running countdown (its offer was used). */
    public static void clear() {
        current = null;
        endTime = 0;
    }
}
