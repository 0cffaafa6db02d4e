/*
 * Holds shared helpers: a supervised coroutine scope on the default dispatcher, the log function
 * the calendar code calls throughout, a main-thread check and the app label lookup used as the
 * fallback calendar name.
 */
package com.tormelin.calendar

import android.content.Context
import android.os.Looper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object Utils {
    var TAG: String = "CalendarModule"

    /**
     * 没有加 SupervisorJob 时，当其中一个子协程因为异常失败时，调用 cancel() 取消 CoroutineScope 里的其他子协程。
     * 当 CoroutineScope 由于添加了 SupervisorJob 而变成监督作用域后，
     * 一个子协程出现异常并不会导致其他子协程被取消。
     *
     *  CoroutineExceptionHandler.invoke可以在context指定CoroutineExceptionHandler，
     *  也可以在
     *  CoroutineScope启动协程时由GlobalScope.launch(handler) { },
     *  CoroutineScope.launch(handler) { }，
     */
    val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e ->
            logMessage(e.message)
        })

    // 日志输出已关闭
    fun logMessage(message: String?) {
    }

    /**
     * True only on the main looper's thread.
     */
    fun isMainThread(): Boolean {
        return Looper.getMainLooper().isCurrentThread
    }

    /**
     * Returns an empty string for a null context or any failure reading the label.
     */
    fun getAppLabel(context: Context?): String {
        if (context == null) {
            return ""
        }
        return try {
            context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        } catch (e: Exception) {
            ""
        }
    }
}
