/*
 * Keeps one lazily created, process-wide coroutine scope on Dispatchers.Main.immediate, and
 * rebuilds it whenever it is no longer active. runOnIo launches blocking work inside that scope on
 * Dispatchers.IO.
 */
package com.tormelin.extend

import com.tormelin.net.app.NetInit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object Utils {
    private var globalScope: CoroutineScope? = null
    /**
     * Returns the cached scope while its Job is active; otherwise it cancels the old scope and
     * builds a new one. SupervisorJob keeps one failed child from cancelling the others. If that
     * construction throws, CoroutineScope adds a plain Job, so the first failure cancels the scope
     * and the next call rebuilds it.
     */
    fun getGlobalScope(): CoroutineScope {
        val current = globalScope
        if (current != null && current.isActive) {
            return current
        }
        try {
            globalScope?.cancel()
        }catch (e: Exception) {
        }
        NetInit.isDebug()
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            if (NetInit.isDebug()) {
                e.printStackTrace()
            }
        }
        val result = try {
            CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + exceptionHandler)
        } catch (e: Throwable) {
            if (NetInit.isDebug()) {
                e.toString()
            }
            CoroutineScope(Dispatchers.Main.immediate + exceptionHandler)
        }
        globalScope = result

        return result
    }

    /**
     * Exceptions from the runnable are swallowed inside the coroutine, so they never reach the
     * exception handler or cancel the scope.
     */
    fun runOnIo(runnable: Runnable) {
        Utils.getGlobalScope().launch(Dispatchers.IO) {
            try {
                runnable.run()
            } catch (e: Throwable) { }
        }
    }

}
