package com.cd.ads

import com.cd.ads.data.FunctionControlInfo
import com.tormelin.shennong.config.IMatrixConfigListener
import com.tormelin.shennong.config.SnServerConfig
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import org.json.JSONObject

/**
 * Reads the ad switches of the server config and measures them against this device; the callback
 * hears on the main thread once they are read.
 */
object AdsControl {
    private const val TAG = "Matrix.AdsControl"

    private val CONTROL_KEYS = arrayOf(
        FunctionControlInfo.APM_TYPE_TOTALSIZE, FunctionControlInfo.APM_TYPE_TOTALMEM, FunctionControlInfo.APM_TYPE_AVAILMEM,
        FunctionControlInfo.APM_TYPE_CPUVALUE, FunctionControlInfo.APM_TYPE_THREADCOUNT, "isTotalSizeGreaterThanAvailMem",
        "adStatus", "adLoadStatus", "adLoadInReadStatus"
    )

    private val controlInfo = FunctionControlInfo()

    @Volatile
    private var callback: FunReduceInitCallback? = null

    private val configListener = object : IMatrixConfigListener {
        override fun onLoaded() {
            load()
        }

        override fun onChanged() {
            load()
        }
    }

    fun setCallback(callback: FunReduceInitCallback?) {
        this.callback = callback
    }

    /**
     * Ads load unless the switches say to skip them on this device.
     */
    fun isEnabled(): Boolean = controlInfo.nowAdLoadStatus() != 1

    fun start() {
        if (SnServerConfig.isConfigLoaded) {
            load()
        } else {
            SnServerConfig.addListener(configListener)
        }
    }

    private fun load() {
        val json = JSONObject()
        for (key in CONTROL_KEYS) {
            SnServerConfig.getConfigByKey(key)?.let { json.put(key, it) }
        }
        controlInfo.jsonToBean(json)
        MatrixLog.i(TAG, "load --> ${controlInfo.funInfoJson}")
        callback?.let { listener ->
            MatrixHandlerThread.getDefaultMainHandler().post { listener.onResult(true) }
        }
    }
}
