package com.tencent.matrix.trace.util

import com.tencent.matrix.trace.database.HistoryMessageData
import com.tencent.matrix.util.MatrixLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Debug output of the records the monitors store.
 */
object SdkLog {

    private const val TAG = "Matrix.SdkLog"

    fun logDataWithTag(data: Any, tag: String) {
        MatrixLog.i(TAG, "$tag : $data")
    }

    /**
     * The tag carries the hour the record was stored in.
     */
    fun logDataWithHourTag(data: Any, tag: String) {
        logDataWithTag(data, tag + "_" + SimpleDateFormat("yyyyMMddHH", Locale.US).format(Date()))
    }

    fun logMessages(messages: List<HistoryMessageData>) {
        for (message in messages) {
            MatrixLog.i(TAG, "message : $message")
        }
    }

    fun logMessagesWithId(messages: List<HistoryMessageData>, anrId: Number) {
        MatrixLog.i(TAG, "anr $anrId : ${messages.size} messages")
        logMessages(messages)
    }
}
