package com.tencent.matrix.trace.util

/**
 * Start times are System.nanoTime values; costs are in milliseconds.
 */
object TimeUtil {

    fun getStartTime(): Long = System.nanoTime()

    fun getCostTime(startTime: Long): Long = nanos2Mills(System.nanoTime() - startTime)

    fun nanos2Mills(nanos: Long): Long = nanos / 1_000_000L
}
