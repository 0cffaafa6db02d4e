/*
 * Gathers process and device memory, thread, descriptor and CPU readings, either as one
 * pipe-separated text wrapped in braces or as a map of unscaled numbers. getAppInfo reads
 * /proc/self/status and /proc/self/fd, adds storage and CPU text from other helpers, then appends
 * ActivityManager, Java heap and native heap sizes through appendMemeryInfo when a context is
 * given. getMemeryInfo collects the same system and heap figures in bytes and adds selected
 * /proc/meminfo lines, while isLowMemory only asks ActivityManager for its low-memory flag.
 */
package com.tencent.matrix.trace.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Debug
import com.cd.ads.ThrowableFormatter
import com.tencent.matrix.util.FileUtil
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.MEM_AVA_REGEX
import com.tencent.matrix.util.MEM_CMA_REGEX
import com.tencent.matrix.util.MEM_FREE_REGEX
import com.tencent.matrix.util.MEM_ION_REGEX
import com.tencent.matrix.util.MEM_TOTAL_REGEX
import com.tencent.matrix.util.RSS_REGEX
import com.tencent.matrix.util.THREADS_REGEX
import com.tencent.matrix.util.VSS_REGEX
import com.tencent.matrix.util.forEachLineQuietly
import com.tencent.matrix.util.matchValue
import java.io.File

object AppUtil {

    val TAG = "Matrix.AppUtil"
    /**
     * Captures the digit run after "FDSize:", so a line like "FDSize:\t256" yields the group
     * "256"; trailing whitespace is allowed.
     */
    val FDSIZE_REGEX = Regex("FDSize:\\s*(\\d+)\\s*")
    /**
     * Divisor that turns byte counts into KiB by integer division, so 1536 bytes becomes 1.
     */
    const val KB = 1024L
    var isDebug: Boolean = false

    /**
     * Appends key=value| pairs for system memory, then the Java heap, then the native heap, each
     * divided by KB; the caller owns sb and adds any surrounding braces.
     */
    fun appendMemeryInfo(app: Context, sb:StringBuilder) {
        val info = ActivityManager.MemoryInfo()
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.getMemoryInfo(info)
        sb.append("sysAvailMem=").append(info.availMem / KB).append("|")
        sb.append("sysLowMemory=").append(info.lowMemory).append("|")
        sb.append("sysTotalMem=").append(info.totalMem / KB).append("|")
        sb.append("sysThreshold=").append(info.threshold / KB).append("|")
        val maxMem = Runtime.getRuntime().maxMemory()
        val total = Runtime.getRuntime().totalMemory()
        val free = Runtime.getRuntime().freeMemory()
        sb.append("appMemMax=").append(maxMem / KB).append("|")
        sb.append("appMemTotal=").append(total / KB).append("|")
        sb.append("appMemFree=").append(free / KB).append("|")
        // Fraction of the maximum Java heap in use, to three decimals: total 64 MiB, free 16 MiB
        // and max 256 MiB give 48/256 = 0.1875, written as 0.188.
        sb.append("appMemRate=").append(String.format("%.3f", (total - free)/maxMem.toFloat())).append("|")
        val nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize()
        val nativeHeapSize = Debug.getNativeHeapSize()
        val nativeHeapFreeSize = Debug.getNativeHeapFreeSize()

        sb.append("nativeHeapAllocatedSize=").append(nativeHeapAllocatedSize / KB).append("|")
        sb.append("nativeHeapFreeSize=").append(nativeHeapFreeSize / KB).append("|")
        sb.append("nativeHeapSize=").append(nativeHeapSize / KB).append("|")
    }


    /**
     * Builds a single brace-wrapped line of key=value| fields; a null context only skips the
     * memory section.
     */
    fun getAppInfo(application: Context?): String {
        val sb = StringBuilder()
        sb.append("{")

        try {
            // Lines are picked by prefix, so only VmSize, VmRSS, Threads and FDSize contribute, in
            // the order the kernel lists them.
            forEachLineQuietly(File("/proc/self/status")) {
                if (it.startsWith("VmSize")) {
                    sb.append("VmSize=").append(matchValue(VSS_REGEX, it)).append("|")
                } else if (it.startsWith("VmRSS")) {
                    sb.append("VmRSS=").append(matchValue(RSS_REGEX, it)).append("|")
                } else if (it.startsWith("Threads")) {
                    sb.append("Threads=").append(matchValue(THREADS_REGEX, it)).append("|")
                } else if (it.startsWith("FDSize")) {
                    sb.append("FDSize=").append(matchValue(FDSIZE_REGEX, it)).append("|")
                }
            }

            // a missing fd directory counts as zero open descriptors
            val fdCount = File("/proc/self/fd").listFiles()?.size ?: 0
            sb.append("fdCount=").append(fdCount).append("|")

            FileUtil.getInternalSdSize(sb)

            sb.append(Utils.getCpuRate())

            application?.let {
                appendMemeryInfo(it, sb)
            }

            sb.append("}")

        } catch (e: Throwable) {
            MatrixLog.e(TAG, ThrowableFormatter.format(e, StringBuilder("getAppInfo --> ")))
        }

        return sb.toString()
    }

    /**
     * Unlike appendMemeryInfo, values stay in bytes as returned, and this method has no try block
     * of its own, so a failing call reaches the caller.
     */
    fun getMemeryInfo(app: Application): MutableMap<String, Any?> {

        val dataMap: MutableMap<String, Any?> = HashMap()
        val info = ActivityManager.MemoryInfo()
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.getMemoryInfo(info)

        dataMap["AM::availMem"] = info.availMem
        dataMap["AM::lowMemory"] = info.lowMemory
        dataMap["AM::totalMem"] = info.totalMem
        dataMap["AM::threshold"] = info.threshold


        val maxMem = Runtime.getRuntime().maxMemory()
        val total = Runtime.getRuntime().totalMemory()
        val free = Runtime.getRuntime().freeMemory()
        dataMap["appMemMax"] = maxMem
        dataMap["appMemTotal"] = total
        dataMap["appMemFree"] = free
        val nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize()
        val nativeHeapSize = Debug.getNativeHeapSize()
        val nativeHeapFreeSize = Debug.getNativeHeapFreeSize()

        dataMap["nativeHeapAllocatedSize"] = nativeHeapAllocatedSize
        dataMap["nativeHeapFreeSize"] = nativeHeapFreeSize
        dataMap["nativeHeapSize"] = nativeHeapSize

        // Each matched line writes to a fixed key, so if several lines share a prefix such as
        // ION_heap, the last one read is kept; values are whatever matchValue extracts, not
        // rescaled.
        forEachLineQuietly(File("/proc/meminfo")) {

            if (it.startsWith("MemTotal")) {
                // 设备的 RAM 总量
                dataMap["MemTotal"] = matchValue(MEM_TOTAL_REGEX, it)
            } else if (it.startsWith("MemFree")) {
                // 剩余可用 RAM 量。
                dataMap["MemFree"] = matchValue(MEM_FREE_REGEX, it)
            } else if (it.startsWith("MemAvailable")) {
                // 可用内存量
                dataMap["MemAvailable"] = matchValue(MEM_AVA_REGEX, it)
            } else if (it.startsWith("CmaTotal")) {
                // 连续内存分配器 (CMA) 为物理上连续的相关内存的分配请求保留一块内存区域
                dataMap["CmaTotal"] = matchValue(MEM_CMA_REGEX, it)
            } else if (it.startsWith("ION_heap")) {
                // ION 是 Android 主线为替代专有内存分配器（例如 PMEM 和附属内存）而采用的物理内存分配器。
                dataMap["ION_heap"] = matchValue(MEM_ION_REGEX, it)
            }
        }
        return dataMap
    }

    fun isLowMemory(application: Application?): Boolean {
        // A null application answers false without querying the system.
        application?: return false
        val info = ActivityManager.MemoryInfo()
        val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.getMemoryInfo(info)
        return info.lowMemory
    }
}
