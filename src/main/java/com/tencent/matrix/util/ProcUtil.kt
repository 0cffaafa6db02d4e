package com.tencent.matrix.util

import java.io.File

val VSS_REGEX = Regex("VmSize:\\s*(\\d+)\\s*kB")
val RSS_REGEX = Regex("VmRSS:\\s*(\\d+)\\s*kB")
val THREADS_REGEX = Regex("Threads:\\s*(\\d+)\\s*")
val MEM_TOTAL_REGEX = Regex("MemTotal:\\s*(\\d+)\\s*kB")
val MEM_FREE_REGEX = Regex("MemFree:\\s*(\\d+)\\s*kB")
val MEM_AVA_REGEX = Regex("MemAvailable:\\s*(\\d+)\\s*kB")
val MEM_CMA_REGEX = Regex("CmaTotal:\\s*(\\d+)\\s*kB")
val MEM_ION_REGEX = Regex("ION_heap:\\s*(\\d+)\\s*kB")

/**
 * The number the regex's group captures in the line, 0 when it does not match.
 */
fun matchValue(regex: Regex, line: String): Long {
    return regex.find(line)?.groupValues?.get(1)?.toLongOrNull() ?: 0L
}

/**
 * Reads the file line by line; a file that cannot be read yields no lines.
 */
fun forEachLineQuietly(file: File, action: (String) -> Unit) {
    try {
        file.forEachLine(action = action)
    } catch (e: Throwable) {
        MatrixLog.e("Matrix.ProcUtil", "forEachLineQuietly --> ${file.path} : $e")
    }
}
