/*
 * Builds the bundle for resuming reading from an intent, then hands it to ResumeBundleUiRunnable
 * through FrameConst.runOnUiThread. Any exception from callBuildResumeBundle is reported through
 * AnalyticsSa.reportException and leaves the bundle null, so the second step uses fallbackBundle
 * instead.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.frame.FrameConst;

import java.lang.ref.WeakReference;

class ResumeBundleRunnable implements Runnable {
    final TextViewerActivity activity;
    final Intent intent;
    final WeakReference activityRef;
    final Bundle fallbackBundle;

    ResumeBundleRunnable(TextViewerActivity activity, Intent intent, WeakReference activityRef, Bundle fallbackBundle) {
        this.activity = activity;
        this.intent = intent;
        this.activityRef = activityRef;
        this.fallbackBundle = fallbackBundle;
    }

    @Override
    public void run() {
        Bundle resumeBundle = null;
        try {
            resumeBundle = TextViewerActivity.callBuildResumeBundle(intent);
        } catch (Exception e) {
            AnalyticsSa.reportException(e);
        }

        // Posted even when building failed, so resuming still goes ahead.
        FrameConst.runOnUiThread((Activity) activityRef.get(), new ResumeBundleUiRunnable(this, resumeBundle));
    }
}
