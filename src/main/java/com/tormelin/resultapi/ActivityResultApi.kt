/*
 * Registers ActivityLifecycleCallbacks on the application so it receives activity lifecycle
 * events.
 */
package com.tormelin.resultapi

import android.app.Application

object ActivityResultApi {

    fun registerCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks())
    }
}
