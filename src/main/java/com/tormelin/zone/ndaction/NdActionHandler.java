package com.tormelin.zone.ndaction;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler that an action reports back to: messages for progress and results, and
 * onExecuteSuccess once the action ran with result 0.
 */
public class NdActionHandler extends Handler {

    public NdActionHandler(int unused) {
        super(Looper.getMainLooper());
    }

    public NdActionHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public void onExecuteSuccess() {
    }
}
