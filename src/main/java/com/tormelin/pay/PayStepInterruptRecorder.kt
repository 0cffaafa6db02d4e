/*
 * Tracks the timing and network state of a payment step in one shared RecorderData, saves it to
 * key-value storage, and later reports the saved record as an analytics event. recordStart and
 * recordEnd fill in the record in memory. persistAsync writes it as JSON on an IO coroutine.
 * reportInterrupt reads the stored JSON, removes it and sends it as the content of a single event.
 */
package com.tormelin.pay

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tormelin.analytics.AnalyticsSa
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.extend.Utils
import com.tormelin.frame.FrameConst
import com.tormelin.net.utils.NetworkUtils
import com.tormelin.storage.KVFactory
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object PayStepInterruptRecorder {

    private const val STORAGE_KEY = "PAY_STEP_INTERRUPT_RECORDER"
    private const val EVENT_NAME = "payInterruptEvent"

    private val kvStore by lazy {
        KVFactory.getDefault()
    }

    /**
     * There is a single in-memory record for all steps; each start or end call overwrites its
     * fields rather than creating a new record.
     */
    private val recorderData : RecorderData = RecorderData()

    fun clear() {
        // Any storage error is swallowed by runCatching, so clear never throws.
        runCatching {
            kvStore.remove(STORAGE_KEY)
        }
    }

    fun recordStart(step: String){
        runCatching {
            recorderData.step = step
            recorderData.starTime = System.currentTimeMillis()
            recorderData.isWap = NetworkUtils.isWap(FrameConst.appContext)
            recorderData.isWifi = NetworkUtils.isWifi(FrameConst.appContext)
            recorderData.isNetwork = NetworkUtils.isAvailableByContext(FrameConst.appContext)

        }
    }

    fun recordEnd(step: String){
        runCatching {
            recorderData.step = step
            recorderData.endTime = System.currentTimeMillis()
            recorderData.isWap = NetworkUtils.isWap(FrameConst.appContext)
            recorderData.isWifi = NetworkUtils.isWifi(FrameConst.appContext)
            recorderData.isNetwork = NetworkUtils.isAvailableByContext(FrameConst.appContext)
            // stepCast depends on starTime having been set by recordStart. For example, a start at
            // 1000 and an end at 1450 give 450; without any prior start, starTime stays 0 and
            // stepCast equals endTime.
            recorderData.stepCast = recorderData.endTime - recorderData.starTime
        }
    }

    fun persistAsync() {
        Utils.getGlobalScope().launch(
            SupervisorJob() + Dispatchers.IO
        ) {
            runCatching {
                // allTime runs from starTime to the moment this coroutine executes, not to
                // endTime, so it can differ from stepCast.
                recorderData.allTime = System.currentTimeMillis() - recorderData.starTime
                kvStore.putString(
                    STORAGE_KEY,
                    JSON.toJSONString(recorderData)
                )
            }
        }
    }

    fun reportInterrupt() {
        runCatching {
            val stringValue = kvStore.getString(STORAGE_KEY, "")
            if(stringValue.isNullOrEmpty()){
                return
            }
            // The stored record is removed before it is tracked, so a later call will not resend
            // it even if tracking fails.
            clear()
            val objectPool = ObjectPoolCenter.getInstance(JSONObject::class.java)
            val params = objectPool.create() as JSONObject
            params.put("content", stringValue)
            AnalyticsSa.trackEvent(EVENT_NAME, params)
            objectPool.release(params)
        }
    }

    // 缓存数据
    class RecorderData : Serializable{
        var step : String? = ""
        /**
         * The network flags default to true until the first recordStart or recordEnd overwrites
         * them.
         */
        var isWifi : Boolean? = true
        var isNetwork : Boolean? = true
        var isWap : Boolean? = true
        var starTime : Long = 0L
        var endTime : Long = 0L
        var allTime : Long = 0L
        var stepCast : Long = 0L
    }
}
