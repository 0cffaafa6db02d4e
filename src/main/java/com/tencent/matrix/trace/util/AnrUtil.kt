package com.tencent.matrix.trace.util

import android.os.Process
import com.tormelin.shennong.SnCommonConfig
import com.tencent.matrix.util.FileUtil
import java.io.File

object AnrUtil {

    /**
     * The files in the ANR caches directory, null when it cannot be listed.
     */
    val anrCacheFiles: Array<File>?
        get() = File(getAnrCachesPath()).listFiles()

    @JvmStatic
    fun getMyPid(): Int = Process.myPid()

    @JvmStatic
    fun getAnrCachesPath(): String = FileUtil.getAnrPath(SnCommonConfig.getInstance().getContext())

    fun hasAnrFiles(): Boolean = !anrCacheFiles.isNullOrEmpty()

    fun getFileNameNoExtension(path: String): String = File(path).nameWithoutExtension

    fun parseString2Long(value: String): Long = value.trim().toLongOrNull() ?: 0L

    fun parseString2Int(value: String): Int = value.trim().toIntOrNull() ?: 0
}
