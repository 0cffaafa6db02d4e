package com.tormelin;

import android.app.Activity;

import com.cd.ads.AdsCanary;
import com.cd.ads.AdsControl;
import com.cd.ads.FunReduceInitCallback;

public class APMLineWorker {

    /**
     * Starts the ad-page watchdog and the ad-control start-up check; its result goes to callback.
     */
    public static void runReduceInit(Activity activity, FunReduceInitCallback callback) {
        AdsControl.INSTANCE.setCallback(callback);
        AdsCanary.INSTANCE.start();
        AdsControl.INSTANCE.start();
    }
}
