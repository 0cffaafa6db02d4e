package com.tormelin.home;

import android.os.Bundle;

import com.ralmetix.app.PayAgent;
import com.tormelin.net.utils.ExecutorUtil;

import java.util.ServiceLoader;

/**
 * After a payment page or paid event, and on each return to the app, the pay agents finish any
 * purchase the store completed but the server has not yet credited.
 */
public class PayBusinessWork {
    public static final int SOURCE_FOREGROUND = 6;

    /**
     * A full-screen ad sends the app through pause and resume; that return is not checked.
     */
    public static boolean adShown = false;

    public static void execute(final int source) {
        if (source == SOURCE_FOREGROUND && adShown) {
            adShown = false;
            return;
        }
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Bundle args = new Bundle();
                args.putInt("source", source);
                for (PayAgent agent : ServiceLoader.load(PayAgent.class)) {
                    if (agent.isDeviceSupport()) {
                        agent.fix(args);
                    }
                }
            }
        });
    }

    public static void onAdShow() {
        adShown = true;
    }

    public static void reset() {
        adShown = false;
    }
}
