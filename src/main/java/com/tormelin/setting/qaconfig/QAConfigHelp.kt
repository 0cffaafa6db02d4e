/*
 * Keeps one QA test configuration in memory. It is loaded lazily from the default key-value store
 * as JSON and reused for the rest of the process. The capture, open-ball, retry, report-URL and
 * host-rewrite queries each return false, empty or the input unchanged unless the bean's enable
 * flag is set. Each setter changes the shared bean and then calls save, which writes JSON only
 * while the config is enabled and blanks the stored text otherwise. A saved config is only parsed
 * when QA_CONFIG.json exists under the storage root.
 */
package com.tormelin.setting.qaconfig

import com.alibaba.fastjson.JSON
import com.tormelin.changdulib.util.storage.StorageUtils
import com.tormelin.setting.qaconfig.data.QALocalHostConfigBean
import com.tormelin.setting.qaconfig.data.QALocalReportConfigBean
import com.tormelin.setting.qaconfig.data.QASelConfigBean
import com.tormelin.storage.KVFactory
import java.io.File

object QAConfigHelp {
    const val testConfigBeanKey = "KEY_TEST_CONFIG_BEAN"
    /**
     * Built on first access and then shared. A default bean is used when the stored text is null
     * or empty, when no config file exists, or when parsing throws.
     */
    @get:JvmName("qaSelConfigBean")
    private val qaSelConfigBean by lazy {

        val text = KVFactory.getDefault().getString(testConfigBeanKey, "")
        var bean: QASelConfigBean

        if (!text.isNullOrEmpty()) {
            try {
                // 有配置文件时才解析已保存的配置，不然自动配置空的bean
                bean = if (hasConfigFile()) {
                    JSON.parseObject(text, QASelConfigBean::class.java)
                } else {
                    QASelConfigBean()
                }
            } catch (e: Exception) {
                bean = QASelConfigBean()
            }

        } else {
            bean = QASelConfigBean()
        }
        bean
    }

    /**
     * 抓包开关
     */
    fun isCaptureNetEnabled(): Boolean {
        return qaSelConfigBean.enable && qaSelConfigBean.captureNet
    }

    /**
     * qa内测开关
     */
    fun toggleEnable() {
        // Switching off makes save blank the stored text, so the next process starts from a
        // default bean.
        qaSelConfigBean.enable = !qaSelConfigBean.enable
        save(qaSelConfigBean)
    }

    fun clearConfig() {
       // Only the stored text is blanked; the bean already loaded in memory keeps its values.
       KVFactory.getDefault().putString(testConfigBeanKey, "")
    }

    fun getReportUrl(): String {
        return if (qaSelConfigBean.enable) {
            // A missing report config yields an empty string, just as the disabled case does.
            qaSelConfigBean.reportConfigBean?.url ?: ""
        } else {
            ""
        }
    }

    fun getQaSelConfigBean(): QASelConfigBean {
        return qaSelConfigBean
    }

    fun hasConfigFile(): Boolean {
        // Looks for QA_CONFIG.json directly under StorageUtils.rootPath; any exception while
        // checking counts as no file.
        return try {
            val configPath = File(
                StorageUtils.rootPath,
                "QA_CONFIG.json"
            )
            configPath.exists() && configPath.isFile
        } catch (e: Exception) {
            false
        }
    }

    fun isOpenBallEnabled(): Boolean {
        return qaSelConfigBean.enable && qaSelConfigBean.isOpenBall
    }

    fun isRetryEnabled(): Boolean {
        return qaSelConfigBean.enable && qaSelConfigBean.isRetry
    }


    /**
     * 替换域名
     */
    fun replaceHost(originalUrl: String?): String? {
        val config = qaSelConfigBean
        if (!config.enable) {
            return originalUrl
        }

        val hostMap = config.qaLocalConfigBean?.hostMap

        var result = originalUrl

        if (!result.isNullOrEmpty() && hostMap != null && hostMap.size > 0) {
            for ((oldDomain, newDomain) in hostMap) {
                if (result!!.startsWith(oldDomain)) {
                    result = newDomain + result!!.substring(oldDomain.length)
                    // 只替换一次
                    break
                }
            }
        }

        return result
    }


    fun setCaptureNetAndRun(value: Boolean, run: () -> Unit) {
        val current = qaSelConfigBean

        // run executes only while enabled, and before captureNet changes. The new value is always
        // set in memory but persisted only if enabled.
        if (current.enable) {
            run()
        }
        current.captureNet = value

        save(current)
    }

    fun setRetry(value: Boolean) {
        val current = qaSelConfigBean
        current.isRetry = value

        save(current)
    }

    fun save(qaSelConfigBean: QASelConfigBean?) {
        // A null or disabled argument blanks the stored text. Otherwise the shared bean is written
        // as JSON.
        if (qaSelConfigBean != null && qaSelConfigBean.enable) {
            KVFactory.getDefault().putString(testConfigBeanKey, JSON.toJSONString(this.qaSelConfigBean))
        } else {
            KVFactory.getDefault().putString(testConfigBeanKey, "")
        }
    }

    fun setLocalHostConfig(qaLocalHostConfigBean: QALocalHostConfigBean?) {
        qaSelConfigBean.qaLocalConfigBean = qaLocalHostConfigBean
        save(qaSelConfigBean)
    }

    fun setReportConfig(localReportConfigBean: QALocalReportConfigBean?) {
        qaSelConfigBean.reportConfigBean = localReportConfigBean
        save(qaSelConfigBean)
    }
}
