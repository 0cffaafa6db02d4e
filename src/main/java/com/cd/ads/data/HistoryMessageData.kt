/*
 * Immutable record of one message's wall time, type, CPU time, duration and record time.
 */
package com.cd.ads.data

data class HistoryMessageData(
    val wallTime: Long,
    val msgType: Int,
    val cpuTime: Long,
    val duration: Long,
    val recordTime: Long,
)
