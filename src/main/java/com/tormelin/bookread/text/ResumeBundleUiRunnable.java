/*
 * Second step of ResumeBundleRunnable: if the activity is alive, it calls
 * TextViewerActivity.callResumeWithBundle with the owner's intent and the built bundle.
 */
package com.tormelin.bookread.text;

import android.content.Intent;
import android.os.Bundle;

import com.tormelin.frame.Utils;

class ResumeBundleUiRunnable implements Runnable {
    private final ResumeBundleRunnable owner;
    private final Bundle resumeBundle;

    ResumeBundleUiRunnable(ResumeBundleRunnable owner, Bundle resumeBundle) {
        this.owner = owner;
        this.resumeBundle = resumeBundle;
    }

    @Override
    public void run() {
        TextViewerActivity activity = (TextViewerActivity) owner.activityRef.get();
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }
        Intent intent = owner.intent;
        Bundle bundle = resumeBundle;
        // A null bundle, whether from an exception or a null return, is replaced by the owner's
        // fallbackBundle.
        if (bundle == null) {
            bundle = owner.fallbackBundle;
        }
        TextViewerActivity.callResumeWithBundle(activity, intent, bundle);
    }
}
