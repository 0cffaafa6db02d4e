/*
 * Creates task holders for the activity's adapter on the calling dispatcher, then adds them on the
 * main thread, looking the activity up again because it may be gone by then.
 */
package com.tormelin.welfare

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

suspend fun preloadTaskHolders(activityRef: WeakReference<WelfareActivity>) {
    val adapter = activityRef.get()?.let {
        WelfareActivity.getAdapterOf(it)
    }
    adapter?.createTaskHolders()?.let {
        withContext(Dispatchers.Main) {
            activityRef.get()?.let { activity ->
                WelfareActivity.getAdapterOf(activity)?.addTaskHolders(it)
            }
        }
    }
}
