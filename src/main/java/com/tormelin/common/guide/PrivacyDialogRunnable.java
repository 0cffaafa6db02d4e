/*
 * Posted task that shows the privacy dialog later, and only while the guide activity is still
 * alive.
 */
package com.tormelin.common.guide;

import android.os.Bundle;

import java.lang.ref.WeakReference;

class PrivacyDialogRunnable implements Runnable{
    public final WeakReference<GuideActivity> reference;
   public final GuideActivity activity;
   public final Bundle bundle;
    public PrivacyDialogRunnable(GuideActivity activity, WeakReference<GuideActivity> reference, Bundle bundle) {
        this.reference = reference;
        this.activity = activity;
        this.bundle = bundle;
    }
    @Override
        public void run() {
        GuideActivity act = reference.get();
        // Returns when the activity has been collected, is finishing or is destroyed, so no dialog
        // opens on a closing screen.
        if (act == null || act.isFinishing() || act.isDestroyed()) {
            return;
        }

        GuideActivity.showPrivacyDialog(act, bundle);
    }
}
