/*
 * Runs this module's network work on one background HandlerThread. start registers activity
 * lifecycle callbacks, then loads saved server configs, adds a listener that requests config again
 * whenever the app goes to background, notifies the common config and schedules a config request 3
 * s later. postRequest sends a body with retries and reports timing and outcome as an
 * AdControlNetWork event. Calls share the started flag, the lazily created handler and the
 * activity lifecycle tracker.
 */
package com.tormelin.shennong

import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.tormelin.shennong.app.ActivityLifecycle
import com.tormelin.shennong.app.IOnAppStatusChangedListener
import com.tormelin.shennong.bean.ResponseData
import com.tormelin.shennong.config.SnServerConfig
import com.tormelin.shennong.constant.SnConstants
import com.tormelin.shennong.utils.Base64Utils
import com.tormelin.shennong.utils.LogUtil
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

object SnNetworHelper {

    const val logTag = "Matrix.SnNetworHelper"

    val activityLifecycle = ActivityLifecycle()

    /**
     * The thread is named from logTag with a trailing underscore and is created and started on the
     * first access to handler.
     */
    private val handler: Handler by lazy {
        val handlerThread = HandlerThread("${logTag}_").apply { start() }
        Handler(handlerThread.looper)
    }

    @Volatile
    private var started = false

    fun start() {
        // Once started is set, later calls return at once, which keeps repeat calls from
        // registering the lifecycle callbacks again.
        if (started) return
        started = true

        SnCommonConfig.SnCommonConfigHolder.instance.getApplication()
            .registerActivityLifecycleCallbacks(activityLifecycle)

        val action = Runnable {
            SnServerConfig.loadConfigs()
            addAppStatusListener(object : IOnAppStatusChangedListener {
                override fun onForeground(it: Intent) {
                    LogUtil.i(logTag, "onForeground ----->")
                }

                override fun onBackground(it: Intent) {
                    LogUtil.i(logTag, "onBackground ----->")
                    requestConfigAsync()
                }
            })
            SnCommonConfig.SnCommonConfigHolder.instance.onStart()
            postDelayedOnRequestThread(Runnable { requestConfigAsync() }, 3000)
        }
        // Off the main thread the setup runs inline on the caller's thread, and on the main thread
        // it is posted to the request thread, so config loading does not run on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            action.run()
        } else {
            postOnRequestThread(action)
        }
    }

    fun isForeground(): Boolean {
        return activityLifecycle.isAppForeground()
    }

    fun getActivities(): String {
        return activityLifecycle.getActivitys()
    }

    fun addAppStatusListener(listener: IOnAppStatusChangedListener) {
        activityLifecycle.addOnAppStatusChangedListener(listener)
    }

    fun getRequestHandler(): Handler {
        return handler
    }

    fun isRetryConnectionCode(code: Int): Boolean {
        // False for 403, 404 and any 5xx code, true for everything else; for example 502 gives
        // false, while 200 or 408 give true.
        return code != 404 && code != 403 && (code < 500 || code >= 600)
    }

    fun isMonitorOpen(): Boolean {
        return SnServerConfig.isAnrOpen() || SnServerConfig.isEvilMethodOpen()
    }

    fun reportEvent(event: String, status: Int, time: Long) {
        val map = HashMap<String, Any>()
        try {
            map["timestamp"] = time
            map["status"] = status
            SnCommonConfig.SnCommonConfigHolder.instance.reportEvent(event, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportRequest(
        subType: String,
        serverUrl: String,
        msg: String?,
        requestCode: String,
        retry: Boolean,
        time: Long
    ) {
        val map = HashMap<String, Any>()
        try {
            // time is expected to be a SystemClock.uptimeMillis value taken when the request
            // began, so requestTime is the elapsed milliseconds.
            map["requestTime"] = SystemClock.uptimeMillis() - time
            // Concatenating with an empty string stores a null msg as the text null instead of a
            // null value.
            map["message"] = "" + msg
            map["requestCode"] = "" + requestCode
            map["serverUrl"] = "" + serverUrl
            map["isRetry"] = retry
            map["subType"] = subType
            SnCommonConfig.SnCommonConfigHolder.instance.reportEvent("AdControlNetWork", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isStatusOk(json: String?): Boolean {
        return if (TextUtils.isEmpty(json)) {
            false
        } else {
            try {
                // optInt gives 0 for a missing or non-numeric status, so only status 1 counts as
                // ok; blank input or unparsable JSON also gives false.
                JSONObject(json!!).optInt("status") == 1
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }
        }
    }

    fun postRequest(url: String, bodyData: String, tag: String): ResponseData? {
        return postRequest(url, bodyData, tag, true)
    }

    fun requestConfigAsync() {
        postOnRequestThread(Runnable {
            val switchUrl = SnConstants.switchUrl
            val postData = SnCommonConfig.SnCommonConfigHolder.instance.getPostData()
            val data = postRequest(switchUrl, postData, "downByDeviceId")
            LogUtil.e(logTag, "requestConfig -> isOk : " + data?.isOk())
            if (data != null && data.isOk()) {
                // result is asserted non-null whenever isOk is true; any other outcome, including
                // a null response, raises the stored failure count.
                SnServerConfig.saveConfigs(data.result!!)
            } else {
                SnServerConfig.incRequestFailCount()
            }
        })
    }

    fun postDelayedOnRequestThread(runnable: Runnable, delay: Long) {
        getRequestHandler().postDelayed(runnable, delay)
    }

    fun postOnRequestThread(runnable: Runnable) {
        getRequestHandler().post(runnable)
    }

    fun postRequest(
        url: String,
        bodyData: String,
        tag: String,
        encodeEnable: Boolean,
        retryCount: Int = 1,
        reportEnable: Boolean = true
    ): ResponseData? {
        var err: String? = null
        var responseData: ResponseData? = null
        if (LogUtil.isDebug()) {
            LogUtil.i(
                logTag,
                "requestWithRetry -----> tag: $tag, url : $url, bodyData : $bodyData"
            )
        }
        val requestTime = SystemClock.uptimeMillis()
        var isRetry = false
        var finalPostData = bodyData
        // 仅采集上报接口的请求体做 Base64 编码
        if (encodeEnable && url.contains("/shengnong/api/collection/receive/v2")) {
            finalPostData = Base64Utils.encodeData(bodyData)!!
        }
        if (LogUtil.isDebug()) {
            LogUtil.i(logTag, "requestWithRetry -----> postData : $finalPostData")
        }
        // i counts the remaining attempts: retryCount 3 allows up to three posts and stops at the
        // first ok response, while retryCount 0 or less makes no request and returns null.
        var i = retryCount
        while (true) {
            val index = i - 1
            if (i <= 0) {
                break
            }
            try {
                // A thrown error leaves responseData as it was, so it keeps an earlier attempt's
                // response, and err keeps the latest message even when a later attempt succeeds.
                responseData = SnNetwork.getInstance().post(url, finalPostData)
            } catch (t: Throwable) {
                err = t.message
                LogUtil.e(logTag, t.message)
            }
            if (responseData == null || !responseData.isOk()) {
                i = index
                // isRetry becomes true after any failed attempt, even when no further attempt
                // follows, as with the default retryCount of 1.
                isRetry = true
            } else {
                break
            }
        }
        LogUtil.i(
            logTag,
            "requestWithRetry ----->  tag: $tag, code: ${responseData?.code} result : ${responseData?.result}, isRetry: $isRetry"
        )
        if (reportEnable) {
            if (responseData != null && responseData.isOk()) {
                reportRequest(tag, url, responseData.result, responseData.code.toString(), isRetry, requestTime)
            } else if (!TextUtils.isEmpty(err)) {
                // When responseData is null, calling toString on the safe-call result reports the
                // text null as the code.
                reportRequest(tag, url, err!!, responseData?.code.toString(), isRetry, requestTime)
            } else {
                reportRequest(tag, url, "data is empty", responseData?.code.toString(), isRetry, requestTime)
            }
        }
        if (responseData != null) {
            responseData.errorMsg = err
        }
        if (responseData != null) {
            responseData.isRetry = isRetry
        }
        return responseData
    }

    @Throws(IOException::class)
    fun readStream(inStream: InputStream): ByteArray {
        val outSteam = ByteArrayOutputStream()
        val buffer = ByteArray(1024 * 8)
        while (true) {
            val len = inStream.read(buffer, 0, buffer.size)
            if (len == -1) {
                break
            }
            outSteam.write(buffer, 0, len)
        }
        outSteam.flush()
        return outSteam.toByteArray()
    }
}
