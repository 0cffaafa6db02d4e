/*
 * Keeps the monitoring switches and the identity strings in one process-wide object, backed by a
 * private SharedPreferences file. loadConfigs copies every stored preference into an in-memory map
 * once. Callers then read switches through getConfigByKey and the isXxxOpen helpers. saveConfigs
 * replaces the map with the server's JSON items and writes the same values to preferences.
 * Registered listeners receive onLoaded after loading and onChanged after server data arrives or
 * after the failure shutdown. Request failures are counted and persisted; once the count exceeds
 * five, the anr, slowfunction and adsStatus switches are forced to 0.
 */
package com.tormelin.shennong.config

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.tormelin.shennong.SnCommonConfig
import com.tormelin.shennong.utils.LogUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * 管理监控项配置
 */
object SnServerConfig {

    private const val TAG = "Matrix.SnServerConfig"

    private const val SP_FILE_PERFORMANCE_CONFIG = "sp_file_performance_config"
    private const val SP_KEY_REQUEST_SWITCH_COUNT = "sp_key_request_switch_count"
    private const val SP_KEY_APPID = "sp_key_app_id"
    private const val SP_KEY_LANGUAGE = "sp_key_language"
    private const val SP_KEY_CHANNEL = "sp_key_channel"
    private const val SP_KEY_USERID = "sp_key_user_id"

    private const val DATA_KEY_ITEM_CONFIGS = "data"
    private const val DATA_KEY_TYPE = "type"
    private const val DATA_KEY_STATUS = "status"

    const val DATA_KEY_ANR = "anr"
    const val DATA_KEY_SLOW_METHOD = "slowfunction"

    const val DATA_KEY_FUN_STATUS = "funStatus"  //监听开启关闭
    const val DATA_KEY_ADS = "adsStatus"

    /**
     * Makes isEvilMethodOpen and isAnrOpen return true whatever the map holds; it is kept only in
     * memory and is never persisted.
     */
    private var forceOpen = false

    var anrHappenInfo: String? = ""

    @Volatile
    var isForegroundService = false
    @Volatile
    var isForegroundReceiver = false

    /**
     * Lets loadConfigs run its body once; it becomes true even when reading preferences failed.
     */
    @Volatile
    var isConfigLoaded = false
    private var requestRetryCount: Int = 0
    /**
     * Values copied from preferences keep their stored type, so the map can also hold the counter
     * and identity strings; saveConfigs puts only Int values.
     */
    private val configMap = ConcurrentHashMap<String, Any>()
    private val configListener = CopyOnWriteArrayList<IMatrixConfigListener>()

    var mSharedPreferences: SharedPreferences? = null

    var userId: String? = null
        private set

    var language: String? = null
        private set

    var channel: String? = null
        private set

    var appId: String? = null
        private set

    /**
     * Created on first access from SnCommonConfig's context; because mSharedPreferences is public,
     * an instance assigned before that access is used instead.
     */
    private val sharedPreferences: SharedPreferences?
        get() {
            if (mSharedPreferences == null) {
                mSharedPreferences = SnCommonConfig.getInstance().getContext()
                    .getSharedPreferences(SP_FILE_PERFORMANCE_CONFIG, Context.MODE_PRIVATE)
            }
            return mSharedPreferences
        }

    val isConfigEmpty: Boolean
        get() = configMap.isEmpty()

    /**
     * Only a stored Int 1 counts as open; a missing key gives null, which is not equal to 1.
     */
    fun isEvilMethodOpen(): Boolean = forceOpen || getConfigByKey(DATA_KEY_SLOW_METHOD) == 1

    fun isAnrOpen(): Boolean = forceOpen || getConfigByKey(DATA_KEY_ANR) == 1

    /**
     * Holds the duration written by saveConfigs when ads are enabled; a missing or non-Int value
     * gives 0.
     */
    fun getAdsDuration(): Int {
        val status = getConfigByKey(DATA_KEY_ADS)
        return (status as? Int) ?: 0
    }

    fun setForceOpen(forceOpen: Boolean) {
        this.forceOpen = forceOpen
    }

    /**
     * Duplicates are detected with equals; the copy-on-write list lets the notify loops iterate
     * while other threads add listeners.
     */
    fun addListener(listener: IMatrixConfigListener) {
        if (!configListener.contains(listener)) {
            configListener.add(listener)
        }
    }


    /**
     * Changes memory only; nothing is persisted and no listener is told.
     */
    fun setConfigData(key: String, value: Any) {
        configMap[key] = value
    }

    fun getConfigByKey(key: String): Any? {
        return configMap[key]
    }

    /**
     * Reads the preferences file directly, not the map; a missing key or an unavailable file gives
     * 0.
     */
    fun getSpInt(key: String): Int {
        sharedPreferences?.let {
            return it.getInt(key, 0)
        }
        LogUtil.e(TAG, "getSpInt -> sp is null")
        return 0
    }

    fun getInt(key: String): Int {
        val status = getConfigByKey(key);
        return (status as? Int) ?: 0
    }

    /**
     * The count continues from the value restored by loadConfigs, e.g. a stored 5 becomes 6 here,
     * which triggers the shutdown in updateRequestCount.
     */
    fun incRequestFailCount() {
        requestRetryCount++

        updateRequestCount(requestRetryCount);
    }

    fun updateRequestCount(count: Int) {
        try {
            val prefs = sharedPreferences
            if (prefs != null) {
                val editor = prefs.edit()
                editor.putInt(SP_KEY_REQUEST_SWITCH_COUNT, count)

                //失败次数超过5次后强制关闭监听
                if (count > 5) {
                    editor.putInt(DATA_KEY_ANR, 0)
                    editor.putInt(DATA_KEY_SLOW_METHOD, 0)
                    editor.putInt(DATA_KEY_ADS, 0)
                    configMap[DATA_KEY_ANR] = 0
                    configMap[DATA_KEY_SLOW_METHOD] = 0
                    configMap[DATA_KEY_ADS] = 0
                    notifyChanged()
                }
                editor.apply()
            } else {
                LogUtil.e(TAG, "saveConfigs -> sp is null")
            }
        } catch (e: Throwable) {
            LogUtil.e(TAG, "saveConfigs -> error : $e")
        }

    }

    /**
     * Null or empty input is ignored; any later non-empty id overwrites the earlier one in memory,
     * in preferences and in SnCommonConfig.
     */
    fun savaUserId(userId: String?) {
        if (TextUtils.isEmpty(userId)) {
            return
        }
        this.userId = userId
        saveString(SP_KEY_USERID, userId!!)

        SnCommonConfig.getInstance().setUserId(userId)
    }

    fun savaAppId(appId: String?) {
        // Only the first non-empty appId is kept; once one is set, including one restored by
        // loadConfigs, later values are ignored. savaChannel follows the same rule.
        if (!TextUtils.isEmpty(appId) && TextUtils.isEmpty(this.appId)) {
            this.appId = appId
            saveString(SP_KEY_APPID, appId!!)

            SnCommonConfig.getInstance().setAppId(appId)
        }
    }

    /**
     * Unlike appId and channel, a new non-empty language replaces the previous one.
     */
    fun savaLanguage(language: String?) {
        if (TextUtils.isEmpty(language)) {
            return
        }
        this.language = language
        saveString(SP_KEY_LANGUAGE, language!!)

        SnCommonConfig.getInstance().setLanguage(language)
    }

    fun savaChannel(channel: String?) {
        if (!TextUtils.isEmpty(channel) && TextUtils.isEmpty(this.channel)) {
            this.channel = channel
            saveString(SP_KEY_CHANNEL, channel!!)

            SnCommonConfig.getInstance().setChannel(channel)
        }
    }

    /**
     * apply writes asynchronously; a failure is only logged and is not reported to the caller.
     */
    fun saveString(key: String, value: String) {
        try {
            val prefs = sharedPreferences
            if (prefs != null) {
                val editor = prefs.edit()
                editor.putString(key, value)
                editor.apply()
            } else {
                LogUtil.e(TAG, "saveString -> sp is null")
            }
        } catch (e: Throwable) {
            LogUtil.e(TAG, "saveString -> error : $e")
        }

    }

    fun notifyLoaded() {
        for (listener in configListener) {
            listener.onLoaded()
        }
    }

    fun notifyChanged() {
        LogUtil.i(TAG, "notifyChanged -> ")
        for (listener in configListener) {
            listener.onChanged()
        }
    }

    @Synchronized
    fun loadConfigs() {
        try {
            if (isConfigLoaded) {
                return
            }
            val prefs = sharedPreferences
            if (prefs != null) {
                // Cleared first so that the map mirrors the file exactly, including the retry
                // counter and the identity keys.
                configMap.clear()
                for ((key, value) in prefs.all) {
                    LogUtil.i(TAG, "loadConfigs -> $key : $value")
                    configMap[key] = value as Any
                }
                //保底处理，防止抓不到发布未做监听时间
                if (!configMap.containsKey(DATA_KEY_ANR)) {
                    // With no stored anr entry, ANR monitoring defaults to on until a server
                    // response says otherwise.
                    configMap[DATA_KEY_ANR] = 1
                }

                requestRetryCount = prefs.getInt(SP_KEY_REQUEST_SWITCH_COUNT, 0)
                appId = prefs.getString(SP_KEY_APPID, null)
                channel = prefs.getString(SP_KEY_CHANNEL, null)
                language = prefs.getString(SP_KEY_LANGUAGE, null)
                userId = prefs.getString(SP_KEY_USERID, null)
                appId?.let { SnCommonConfig.getInstance().setAppId(it) }
                userId?.let { SnCommonConfig.getInstance().setUserId(it) }
                language?.let { SnCommonConfig.getInstance().setLanguage(it) }
                channel?.let { SnCommonConfig.getInstance().setChannel(it) }

            } else {
                LogUtil.e(TAG, "loadConfigs -> sp is null")
            }
            LogUtil.i(TAG, "loadConfigs -> requestRetryCount: $requestRetryCount, configMap: $configMap")
        } catch (e: Throwable) {
            LogUtil.e(TAG, "loadConfigs -> error: " + e.message)
        }

        // Reached even when prefs was null or reading threw, so the first caller still marks the
        // load done and notifies listeners.
        isConfigLoaded = true
        notifyLoaded()
    }

    /**
     * 存储服务端下发的配置
     * type      服务端的监控项控制字段
     * funStatus 监听开关
     */
    @Synchronized
    fun saveConfigs(json: String) {
        // If the data array is absent, optJSONArray returns null into a non-null variable and an
        // exception is thrown. That exception is logged, and the map and the preferences stay
        // untouched.
        try {
            LogUtil.i(TAG, "saveConfigs -> $json")
            val jsonObject = JSONObject(json)
            val configs: JSONArray = jsonObject.optJSONArray(DATA_KEY_ITEM_CONFIGS)
            val prefs = sharedPreferences
            if (prefs == null) {
                LogUtil.e(TAG, "saveConfigs -> sp is null")
            }

            // A null editor means the map is still rebuilt, but nothing is persisted and the
            // counter is not reset on disk.
            val editor = prefs?.edit()
            //拿到配置就把计数清零
            editor?.putInt(SP_KEY_REQUEST_SWITCH_COUNT, 0)
            // Keys missing from this response disappear from memory while preferences keep them.
            // For example, a response without an anr item leaves anr absent, so isAnrOpen turns
            // false despite the default set in loadConfigs.
            configMap.clear()
            var di = 0
            val len = configs.length()
            //获取服务端配置后处理配置信息
            while (di < len) {
                val config = configs.get(di) as JSONObject
                val type = config.optString(DATA_KEY_TYPE)
                // A missing funStatus reads as 0, i.e. off.
                var funStatus = config.optInt(DATA_KEY_FUN_STATUS)

                var slowConfig: JSONObject?
                var ikey: String
                if (TextUtils.equals(type, DATA_KEY_ADS)) {
                    // For an ads item, the stored status becomes the duration when enabled, e.g.
                    // funStatus 1 with duration 30 stores 30, while funStatus 0 stores 0.
                    funStatus = if (funStatus == 1) config.optInt("duration") else 0
                    slowConfig = config.optJSONObject("commonMap")

                    if (slowConfig != null) {
                        val keys = slowConfig.keys()
                        while (keys.hasNext()) {
                            ikey = keys.next()
                            // Other commonMap entries become top-level Int keys, and non-numeric
                            // values read as 0; duration is skipped because it is already the
                            // status.
                            if (!TextUtils.isEmpty(ikey) && !TextUtils.equals(ikey, "duration")) {
                                val value = slowConfig.optInt(ikey)
                                editor?.putInt(ikey, value)
                                configMap[ikey] = value
                            }
                        }
                    }
                } else if (TextUtils.equals(type, DATA_KEY_ANR)) {
                    //处理ANR间隔时间
                    slowConfig = config.optJSONObject("commonMap")
                    // The ANR item handles its commonMap the same way, but its own status stays
                    // the raw funStatus.
                    if (slowConfig != null) {
                        val keys = slowConfig.keys()
                        while (keys.hasNext()) {
                            ikey = keys.next()
                            if (!TextUtils.isEmpty(ikey) && !TextUtils.equals(ikey, "duration")) {
                                val value = slowConfig.optInt(ikey)
                                editor?.putInt(ikey, value)
                                configMap[ikey] = value
                            }
                        }
                    }
                }

                // Every item, whatever its type, stores its status under its type name. For
                // example, slowfunction with funStatus 1 makes isEvilMethodOpen true.
                editor?.putInt(type, funStatus)
                configMap[type] = funStatus
                di++
            }
            // A single apply covers the whole response; if an item throws midway, the map stays
            // partly rebuilt and the editor is never applied.
            editor?.apply()
            LogUtil.i(TAG, "saveConfigs -> configMap : $configMap")
            notifyChanged()
        } catch (e: Throwable) {
            LogUtil.e(TAG, "saveConfigs -> error: " + e.message)
        }

    }

}
