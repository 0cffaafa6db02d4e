/*
 * Retries showing a dialog: if the weakly held activity is still alive, run calls showWithRetry
 * with the retry count plus one and logs and reports any exception. If the activity has been
 * collected, run does nothing.
 */
package com.tormelin.frame.dialogfragment

import android.app.Activity
import com.tormelin.analytics.AnalyticsSa
import com.tormelin.changdulib.LogManager
import java.lang.ref.WeakReference

class ShowRetryRunnable(
    private val reference: WeakReference<Activity?>,
    private val creator: DialogFragmentHelper.DialogFragmentCreator?,
    private val tag: String,
    private val retryCount: Int,
) :Runnable {
    override fun run() {
        reference.get()?.let {
            try {
                DialogFragmentHelper.showWithRetry(it, creator, tag, retryCount + 1)
            } catch (e: Exception) {
                LogManager.logError(e)
                AnalyticsSa.reportException(e)
            }
        }
    }
}
