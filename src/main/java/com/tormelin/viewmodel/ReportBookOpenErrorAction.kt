/*
 * Reports a failed book open as a BookOpenError analytics event. The event carries both paths,
 * whether each exists, the book id and the stack trace. Afterwards the file at realPath is deleted
 * if it exists.
 */
package com.tormelin.viewmodel

import android.util.Log
import com.tormelin.analytics.AnalyticsSa
import com.tormelin.changdulib.util.IoUtils
import java.io.File
import java.util.HashMap

/**
 * 记录打开读操作； 读取失败
 */
internal class ReportBookOpenErrorAction(
    private val pathFinal: String?,
    private val realPath: String?,
    private val bookIdFinal: String?,
    private val exception: Exception?)
{

    suspend fun run() {
        // Any Throwable from the file checks, tracking or deletion is caught here, so a failed
        // report never reaches the caller.
        try {
            // A null path counts as missing instead of being passed to File.
            val pathExist: Boolean = if (pathFinal == null) false else File(pathFinal).exists()
            val realPathExist: Boolean = if (realPath == null) false else File(realPath).exists()
            val map = HashMap<String, Any?>()
            map["path"] = pathFinal
            map["realPath"] = realPath
            map["bookID"] = bookIdFinal
            map["pathExist"] = pathExist
            map["realPathExist"] = realPathExist
            // bizMsg is an empty string when no exception was given.
            map["bizMsg"] = if (exception == null) "" else Log.getStackTraceString(exception)
            AnalyticsSa.trackEvent("BookOpenError", map)
            if (realPathExist) {
                IoUtils.deleteFile(
                    File(
                        realPath
                    )
                )
            }
        } catch (e: Throwable) {
            e.message
        }
    }
}
