package com.tencent.matrix.trace.util

import android.os.Build
import android.os.Process
import android.os.SystemClock
import java.util.Locale

object Utils {

    /**
     * The share of one CPU this process has used since it started, as "cpuRate=0.123|".
     */
    fun getCpuRate(): String {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return ""
        val elapsed = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
        if (elapsed <= 0) return ""
        return "cpuRate=" + String.format(Locale.US, "%.3f", Process.getElapsedCpuTime() / elapsed.toFloat()) + "|"
    }
}
