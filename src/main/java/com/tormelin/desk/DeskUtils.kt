/*
 * Provides a launcher-intent builder, a main-thread check and a lazily rebuilt coroutine scope.
 * The globalScope getter returns the cached scope while it is active. Otherwise it cancels the old
 * scope and builds a new one on Dispatchers.Main.immediate, with a handler that swallows uncaught
 * exceptions. The setter replaces the cache directly.
 */
package com.tormelin.desk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

object DeskUtils {
    private const val TAG = "DeskUtils"

    private var cachedScope: CoroutineScope? = null

    /**
     * The intent targets this app's own launcher entry through ACTION_MAIN plus the LAUNCHER
     * category within its package, and an optional bundle is attached as extras.
     */
    fun createLauncherIntent(context: Context, bundle: Bundle? = null): Intent {
        val launchIntent = Intent(Intent.ACTION_MAIN)
        launchIntent.setPackage(context.packageName)
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        launchIntent.addCategory(Intent.CATEGORY_DEFAULT)
        bundle?.let {
            launchIntent.putExtras(it)
        }
        return launchIntent
    }

    var globalScope: CoroutineScope
        get() {
            // 旧作用域仍活跃时复用，否则取消后重新创建
            if(null != cachedScope && cachedScope!!.isActive) return cachedScope!!
            // cancel throws when a scope has no Job, which is possible for a scope given through
            // the setter, and that failure is ignored.
            try {
                cachedScope?.cancel()
            } catch (e: Exception) {
            }
            // The handler discards every uncaught exception, so failures in launched coroutines
            // stay silent.
            val handler = CoroutineExceptionHandler { _, _ -> }
            cachedScope = try {
                // SupervisorJob keeps one failing child from cancelling its siblings, and
                // Main.immediate skips redispatch when already on the main thread.
                CoroutineScope(SupervisorJob().plus(Dispatchers.Main.immediate).plus(handler))
            } catch(e: Throwable) {
                // The CoroutineScope factory adds a plain Job here, so a failing child cancels
                // this scope and the next get builds a new one.
                CoroutineScope(Dispatchers.Main.immediate.plus(handler))
            }
            return cachedScope!!
        }
        set(scope) {
            // A supplied scope is reused by the getter only while it reports active.
            cachedScope = scope
        }

    fun isMainThread(): Boolean {
        return Looper.getMainLooper().isCurrentThread
    }
}
