package com.tencent.matrix.trace.data

/**
 * @Description: 用来组装用户记录的调用堆栈和间隔时间
 */
data class StackTraceData(val stack: String, val time: Long = 0L)
