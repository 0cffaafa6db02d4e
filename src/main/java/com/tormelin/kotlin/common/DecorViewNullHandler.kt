package com.tormelin.kotlin.common

import android.app.Activity
import android.os.Handler
import android.os.Looper

object DecorViewNullHandler {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Once the activity's onCreate has run (its window features are then set), makes sure its
     * window has a decor view, so later code that reads it does not get null.
     */
    fun handle(activity: Activity) {
        mainHandler.post {
            val window = activity.window
            if (!activity.isFinishing && window != null && window.peekDecorView() == null) {
                window.decorView
            }
        }
    }
}
