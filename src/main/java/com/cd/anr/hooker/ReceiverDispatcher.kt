/*
 * Arms a timer for each broadcast the process dispatches and disarms it when that broadcast's
 * PendingResult finishes. The two hooks share pending: the dispatch hook stores an action keyed by
 * the Args object, and the finish hook removes the entry for the same object and cancels it. If
 * the timer fires first, the action reports the main thread's stack.
 */
package com.cd.anr.hooker

import android.content.BroadcastReceiver
import com.cd.anr.hooker.config.MyConfig.INSTANCE as MyConfig
import com.cd.anr.hooker.util.CommonUtils
import com.tormelin.shennong.config.SnServerConfig
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.StackUtil
import java.util.concurrent.ConcurrentHashMap
import top.dalnerio.pine1.Pine
import top.dalnerio.pine1.callback.MethodHook

/**
 * Watches the broadcasts dispatched to the app's receivers: one not finished within the system's
 * broadcast timeout is reported, and the process ends when finishBroadCast is set. Needs the Pine
 * hooks of the dispatch and of PendingResult.finish; without them nothing is watched.
 */
internal object ReceiverDispatcher {
    private const val TAG = "Matrix.ReceiverDispatcher"
    private const val CLASS_Args = "android.app.LoadedApk\$ReceiverDispatcher\$Args"

    /**
     * Dispatch record to its timeout action; an entry stays until finish removes it or the action
     * fires.
     */
    private val pending = ConcurrentHashMap<Any, Runnable>()

    @Volatile
    private var isLoaded = false

    fun loadMethods() {
        if (isLoaded) return
        // The flag is set before the try, so a failed lookup or hook is not tried again.
        isLoaded = true
        try {
            val getRunnable = Class.forName(CLASS_Args).getDeclaredMethod("getRunnable")
            val finish = BroadcastReceiver.PendingResult::class.java.getDeclaredMethod("finish")
            // The finish hook is installed only when the getRunnable hook succeeded, since &&
            // stops at the first false.
            val hooked = Pine.hook(getRunnable, object : MethodHook() {
                override fun beforeCall(frame: Pine.CallFrame?) {
                    val args = frame?.thisObject ?: return
                    // Example: with isForegroundReceiver true, a broadcast still unfinished 8,900
                    // ms after dispatch is reported.
                    val timeout = if (SnServerConfig.isForegroundReceiver) 8_900L else 58_000L
                    val action = Runnable {
                        pending.remove(args)
                        CommonUtils.reportData("broadcastTimeout", "receiver : $args, isFinish : ${MyConfig.isFinishBroadCast()}, stack : ${StackUtil.getMainThreadJavaStackTrace()}", "", 3, 0L, 0L, timeout)
                        if (MyConfig.isFinishBroadCast()) {
                            System.exit(0)
                        }
                    }
                    // Stored before posting so finish can find it; with no handler nothing is
                    // posted and the entry just waits for finish.
                    pending[args] = action
                    ConsumeInputEvents.getMyHandler()?.postDelayed(action, timeout)
                }
            }) && Pine.hook(finish, object : MethodHook() {
                override fun beforeCall(frame: Pine.CallFrame?) {
                    // Only a finishing object that is a key in pending cancels a timer; any other
                    // returns here.
                    val action = frame?.thisObject?.let { pending.remove(it) } ?: return
                    ConsumeInputEvents.getMyHandler()?.removeCallbacks(action)
                }
            })
            MatrixLog.i(TAG, "loadMethods  --> hooked : $hooked")
        } catch (e: Throwable) {
            MatrixLog.e(TAG, "loadMethods  --> error : ${e.message}")
        }
    }
}
