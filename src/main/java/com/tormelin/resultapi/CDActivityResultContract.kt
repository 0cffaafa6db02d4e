/*
 * Registers an activity-result launcher at construction and keeps a single callback slot; each
 * launch overwrites that slot, and the registered handler passes every result to whatever callback
 * it holds then.
 */
package com.tormelin.resultapi

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

/**
 * To Launch an activity for a result and handle the returned result.
 */
class CDActivityResultContract<I : Any, O : Any>(
    activityResultCaller: ActivityResultCaller,
    activityResultContract: ActivityResultContract<I, O>
) {

    private val launcher: ActivityResultLauncher<I>? = activityResultCaller.registerForActivityResult(
        activityResultContract
    ) {
        deliverResult(this, it)
    }

    companion object {
        private fun <I : Any, O : Any> deliverResult(
            contract: CDActivityResultContract<I, O>,
            result: O
        ) {
            contract.callback?.onActivityResult(result)
        }
    }

    private var callback: ActivityResultCallback<O>? = null

    @JvmOverloads
    fun launch(input: I, callback: ActivityResultCallback<O>? = null) {
        // A launch made before an earlier one returns replaces its callback, so that earlier
        // result goes to the newer callback; a null callback drops results.
        this.callback = callback
        launcher?.launch(input)
    }

    fun unregister() {
        launcher?.unregister()
    }

}
