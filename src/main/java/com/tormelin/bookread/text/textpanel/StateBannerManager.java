/*
 * Forwards minute ticks, clock changes and battery updates to one listener while started. start
 * registers a single receiver for all three actions and reports the time at once, so the display
 * need not wait for the next tick; stop unregisters it. The started flag makes a repeated start or
 * stop do nothing, and destroy also drops the listener, so broadcasts that still arrive are
 * ignored.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Listens, while started, to the minute ticks and the battery level, and passes them to its
 * listener for the status bar.
 */
public class StateBannerManager {

    public interface OnStateChangedListener {
        void onTimeChanged();

        void onBatteryChanged(float level);
    }

    public final Context context;
    public OnStateChangedListener listener;
    public boolean started;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null) {
                return;
            }
            // The battery level becomes a 0..1 fraction: level 57 on scale 100 gives 0.57, and a
            // scale of 0 or less gives 0 instead of dividing by zero.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                listener.onBatteryChanged(scale > 0 ? (float) level / scale : 0f);
            } else {
                // Any other action, a tick or a clock change, only signals that the time shown is
                // stale.
                listener.onTimeChanged();
            }
        }
    };

    public StateBannerManager(Context context) {
        this.context = context;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // The battery broadcast is sticky, so registering delivers the current level straight
        // away.
        context.registerReceiver(receiver, filter);
        if (listener != null) {
            listener.onTimeChanged();
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is swallowed here.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    public void destroy() {
        stop();
        listener = null;
    }
}
