/*
 * Runs a Runnable on a chosen coroutine dispatcher (Main, IO or Default). It launches in the
 * activity's lifecycleScope when the activity is a LifecycleOwner, and otherwise in the scope
 * returned by Utils.getGlobalScope(). Every entry point goes through runOnDispatcher, which
 * catches exceptions thrown by the runnable inside the coroutine, logs them and reports them to
 * analytics. runOnMain and runOnIo also catch exceptions raised while launching.
 */
package com.tormelin.frame.kotlin

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tormelin.analytics.AnalyticsSa
import com.tormelin.changdulib.LogManager
import com.tormelin.extend.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * 协程封装
 */
object KotlinUtils {
    const val TAG = "KotlinUtils"

    //region 主线程 Main
    fun runOnMain(runnable: Runnable?) = runOnMain(null, runnable)

    fun runOnMain(activity: Activity?, runnable: Runnable?) {
        if (runnable == null) return
        try {
            runOnDispatcher(activity, runnable, Dispatchers.Main)
        } catch (e: Exception) {
            LogManager.logError(e)
            AnalyticsSa.reportException(e)
        }
    }
    //endregion

    //region IO线程
    fun runOnIo(activity:Activity?,runnable:Runnable?){
        try {
            runOnDispatcher(activity,runnable,Dispatchers.IO)
        }catch (e:Exception){
            LogManager.logError(e)
            AnalyticsSa.reportException(e)
        }
    }

    /**
     * A null runnable is passed through and dropped by runOnDispatcher's null check.
     */
    fun runOnIo(runnable: Runnable?){
        runOnIo(null,runnable)
    }

    //endregion

    //region  计算线程
    fun runOnDefault(activity: Activity?, runnable: Runnable?) {
        if (runnable == null) return
        runOnDispatcher(activity, runnable, Dispatchers.Default)
    }

    //endregion

    //region 常用基础方法
    fun runOnDispatcher(activity: Activity?, runnable: Runnable?, context: CoroutineContext) {
        if (runnable == null) return
        // A LifecycleOwner activity ties the job to its lifecycleScope, so the coroutine is
        // cancelled when that activity is destroyed. A null or non-lifecycle activity falls back
        // to the scope from Utils.getGlobalScope().
        if (activity is LifecycleOwner) {
            activity.lifecycleScope.launch(context) {
                try {
                    runnable.run()
                } catch (e: Exception) {
                    LogManager.logError(e)
                    AnalyticsSa.reportException(e)
                }
            }
        } else {
            Utils.getGlobalScope().launch(context) {
                try {
                    runnable.run()
                } catch (e: Exception) {
                    LogManager.logError(e)
                    AnalyticsSa.reportException(e)
                }
            }
        }
    }
    //endregion

}
