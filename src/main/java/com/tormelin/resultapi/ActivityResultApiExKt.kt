@file:JvmName("ActivityResultApiExKt")

package com.tormelin.resultapi

import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Returns null when the activity's intent has no "activityResultApi" extra, when it is empty, or
 * when no contract is stored under that key.
 */
fun FragmentActivity.findContract(): CDActivityResultContract<Intent, ActivityResult>? {
    val key = intent.getStringExtra("activityResultApi")
    return if (TextUtils.isEmpty(key)) null else ActivityLifecycleCallbacks.contracts()[key] as CDActivityResultContract<Intent, ActivityResult>?
}

@JvmOverloads
fun Fragment.launchActivityForResult(
    intent: Intent,
    callback: ActivityResultCallback<ActivityResult>? = null
) {
    // requireActivity() throws if the fragment is not attached; the lookup uses the host
    // activity's intent, not the fragment's.
    val contract = requireActivity().findContract()
    // With no contract found, nothing is launched and the callback is never called.
    contract?.launch(intent, callback)
}

/**
 * Starts an activity for result.
 *
 * @param intentExtra A function to modify the intent before starting the activity.
 * @param callback A callback to handle the result of the activity.
 */
@JvmOverloads
inline fun <reified T : FragmentActivity> Fragment.launchActivityForResult(
    intentExtra: (Intent) -> Unit = {},
    callback: ActivityResultCallback<ActivityResult>? = null) {
        val intent = Intent(requireActivity(), T::class.java)
        // intentExtra runs before the lookup, so it runs even when nothing is launched.
        intentExtra.invoke(intent)
        val contract = requireActivity().findContract()
        contract?.launch(intent, callback)
}

@JvmOverloads
fun FragmentActivity.launchActivityForResult(
    intent: Intent,
    callback: ActivityResultCallback<ActivityResult>? = null
) {
    val contract = findContract()
    contract?.launch(intent, callback)
}

/**
 * Starts an activity for result.
 *
 * @param intentExtra A function to modify the intent before starting the activity.
 * @param callback A callback to handle the result of the activity.
 */
@JvmOverloads
inline fun <reified T : FragmentActivity> FragmentActivity.launchActivityForResult(
    intentExtra: (Intent) -> Unit = {},
    callback: ActivityResultCallback<ActivityResult>? = null) {
        val intent = Intent(this, T::class.java)
        intentExtra.invoke(intent)
        val contract = findContract()
        contract?.launch(intent, callback)
}
