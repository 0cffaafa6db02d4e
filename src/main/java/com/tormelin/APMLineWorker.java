package com.tormelin;

import android.app.Activity;

import com.cd.ads.AdsControl;
import com.cd.ads.FunReduceInitCallback;

public class APMLineWorker {

    /**
     * Starts the ad-control start-up check; its result goes to callback.
     */
    public static void runReduceInit(Activity activity, FunReduceInitCallback callback) {
        AdsControl.INSTANCE.setCallback(callback);
        AdsControl.INSTANCE.start();
    }
}
