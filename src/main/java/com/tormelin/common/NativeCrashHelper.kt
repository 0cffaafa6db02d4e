/*
 * Passes the signal array and a listener to CDNativeGuard; on a caught signal, the listener
 * reports its number to analytics, waits, then ends the process. installGuard must be called on
 * the shared instance before anything can be reported.
 */
package com.tormelin.common

import android.app.Application
import android.content.Context

import com.tormelin.analytics.AnalyticsSa
import com.tormelin.component.nativeguard.CDNativeGuard
import com.tormelin.component.nativeguard.CDNativeListener

class NativeCrashHelper private constructor() {

    // 安装 native 崩溃日志
    fun installGuard(application: Application) {
        // A new listener is created on each call, while signals is the one shared companion array.
        CDNativeGuard.init(signals, application, NativeCrashListener())
    }

    private class NativeCrashListener : CDNativeListener {
        override fun onCrash(context: Context, signal: Int) {
            exitWithReport(context, signal)
        }
    }

    companion object {
        // 已注册的信号类型
        @JvmField
        val signals = intArrayOf(
            6, // SIGABRT
            5, // SIGTRAP
            7, // SIGBUS
            11, // SIGSEGV
            4 // SIGILL
        )

        // 唯一实例
        @JvmField
        val instance: NativeCrashHelper = NativeCrashHelper()

        /**
         * 开始写入日志并退出
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun exitWithReport(context: Context, signal: Int) {
            reportAndExit(context, signal)
        }

        /**
         * 记日志并退出
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun reportAndExit(context: Context, signal: Int) {
            try {
                // A reporting failure is swallowed so that the exit still runs; signal 11, for
                // example, is sent as "11".
                AnalyticsSa.reportNativeCrash(signal.toString())
            } catch (ignore: Throwable) {
            }
            // 退出前稍作等待
            Thread.sleep(500)
            // If sleep is interrupted, its InterruptedException propagates to the caller and this
            // exit is skipped.
            Runtime.getRuntime().exit(0)
        }
    }
}
