/*
 * Keeps process-wide consent state in front of whatever UserMessagePlatformApi UmpFactory
 * supplies. requestConsentInfoUpdate initialises the platform once and asks it for consent info.
 * showConsentFormIfNeeded shows the form only when shouldRequestConsent holds; the form's result
 * goes to handleConsentResult, which runs the caller's action and notifies listeners.
 * runAfterConsent parks an action in pendingRunnable until dispatchConsentEvents, which also fires
 * when the user picks non-personalised ads. A test-mode switch in TestConfig bypasses consent
 * everywhere.
 */
package com.tormelin.ump

import android.app.Activity
import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.tormelin.changdulib.TestConfig
import com.tormelin.common.ToastHelper
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.frame.Utils
import com.tormelin.storage.KVFactory
import com.tormelin.tracking.TrackPositionHelper2

/**
 * UMP助手类，用于封装UMP相关操作
 */
object UMPHelper {
    
    const val TAG = "UMPHelper"
    const val DEBUG_MODE = false
    const val TEST_DEVICES_KEY = "ump_test_devices_key"
    
    // 用户广告类型键
    const val USER_AD_TYPE_KEY = "user_ad_type"
    // 用户广告类型：个性化广告
    const val USER_AD_TYPE_PERSONALIZED = 1
    // 用户广告类型：非个性化广告
    const val USER_AD_TYPE_NON_PERSONALIZED = 0

    // 监听器列表
    private val listeners = mutableListOf<UmpEventListener>()

    // 是否使用自定义同意流程
    private var customConsentOverride = false
    // 是否已获得用户同意
    private var consentGiven = false
    // 待执行的操作，在获得同意后执行
    private var pendingRunnable: Runnable? = null
    // 是否已请求同意信息更新，确保只执行一次
    private var consentInfoRequested = false

    // 判断应用是否处于准备好状态
    val isPlatformReady: Boolean        get() = UmpFactory.getInstance().isAvailable()
    // 判断是否使用自定义同意流程
    val isCustomConsentOverride: Boolean        get() = customConsentOverride
    // 判断是否已获得用户同意
    val isConsentGiven: Boolean        get() = consentGiven

    // 获取用户广告类型
    fun getUserAdType(): Int = KVFactory.getDefault().getInt(USER_AD_TYPE_KEY, -1)

    /**
     * Listeners are only kept while consent is still needed. One added in test mode, or after
     * consent is settled, is dropped and never notified.
     */
    fun addEventListener(listener: UmpEventListener) {
        if (shouldRequestConsent()) {
            listeners.add(listener)
        }
    }
    /**
     * 移除UMP事件监听器
     * 
     * @param listener 要移除的监听器
     * @return 是否成功移除
     */
    fun removeEventListener(listener: UmpEventListener): Boolean {
        return listeners.remove(listener)
    }

    /**
     * 通知所有监听器，并执行待执行的操作
     */
    fun dispatchConsentEvents() {
        // Listeners are not removed after being notified. They stay registered until
        // removeEventListener.
        listeners.forEach {
            it.onConsentChanged()
        }

        // The slot is cleared after running, so a later dispatch does not run the same action
        // twice.
        pendingRunnable?.apply {
            run()
            pendingRunnable = null
        }
    }

    /**
     * 设置用户广告类型
     * 
     * @param adType 广告类型，1表示个性化广告，其他值表示非个性化广告
     */
    fun setUserAdType(adType: Int) {
        KVFactory.getDefault().putInt(USER_AD_TYPE_KEY, adType)
        applyUserAdType(adType)
    }

    /**
     * 根据广告类型设置广告个性化
     * 
     * @param adType 广告类型，非1表示非个性化广告
     */
    fun applyUserAdType(adType: Int) {
        // Only 1 enables personalised ads. Both 0 and the unset default -1 from getUserAdType
        // count as non-personalised.
        val enablePersonalizedAds = adType == 1
        // 通知UMP API设置个性化广告
        UmpFactory.getInstance().setPersonalizedAds(enablePersonalizedAds)
        
        // 如果禁用了个性化广告，直接通知监听器
        if (!enablePersonalizedAds) {
            // Choosing non-personalised ads releases listeners and any pending action without
            // showing a form.
            dispatchConsentEvents()
        }
    }

    // 清除待执行的操作
    fun clearPendingRunnable() {
        pendingRunnable = null
    }

    /**
     * 添加测试设备ID
     */
    fun addTestDevice(testDeviceId:String?) {
        if (testDeviceId.isNullOrEmpty()) {
            return
        }
        if (TestConfig.getInstance().isEnabled()) {
            // Only one id is stored, and it overwrites any earlier one. It takes effect when
            // initialize next runs.
            KVFactory.getDefault().putString(TEST_DEVICES_KEY, testDeviceId)
            ToastHelper.showToast("测试设备添加完成------请重启")
        }
    }

    // 初始化UMP平台
    fun initialize(context: Context) {
        UmpFactory.getInstance().init(context)
        // 测试设备重启后生效
        KVFactory.getDefault().getString(TEST_DEVICES_KEY, null)?.let {
            // Debug mode is enabled with the single stored id as the only test device.
            UmpFactory.getInstance().setDebugMode(true, listOf(it))
        }
    }

    /**
     * 设置自定义同意流程状态
     * 
     * @param override 是否自定义同意
     */
    fun setCustomConsentOverride(override: Boolean) {
        this.customConsentOverride = override
    }

    /**
     * 判断是否需要请求同意
     * 
     * @return true表示需要请求同意，false表示不需要
     */
    fun shouldRequestConsent(): Boolean {
        // 检查是否在测试模式下
        val isDebug = TestConfig.getInstance().isEnabled()
        // In test mode consent is never requested. Under customConsentOverride the local
        // consentGiven flag decides; otherwise the platform's canRequestAds does. Either way,
        // consent is needed only while the platform says it is required.
        if (isDebug) {
            return false
        }
        
        // 根据自定义设置或平台设置判断是否需要同意
        return if (customConsentOverride) {
            // 使用自定义同意设置
            UmpFactory.getInstance().isConsentRequired() && !consentGiven
        } else {
            // 使用平台默认设置
            UmpFactory.getInstance().isConsentRequired() && !UmpFactory.getInstance().canRequestAds()
        }
    }

    /**
     * 显示同意表单（如果需要）
     * 
     * @param act Activity实例
     * @param trackParams 埋点参数
     * @param runnable 用户同意后执行的操作
     */
    fun showConsentFormIfNeeded(act: Activity, trackParams: JSONObject, runnable: Runnable?) {
        // For a destroyed activity the runnable is not run at all.
        if (Utils.isActivityDestroyed(act)) return
        // 检查是否在测试模式下
        val isDebug = TestConfig.getInstance().isEnabled()

        if (isDebug) {
            runnable?.run()
            return
        }

        // 检查是否需要显示同意表单
        if (shouldRequestConsent()) {
            // 记录视图曝光事件
            val params = ObjectPoolCenter.getInstance(JSONObject::class.java).create() as JSONObject
            // The caller's tracking entries are copied into an object taken from the pool, and the
            // exposure event is sent from that copy.
            params.putAll(trackParams)
            TrackPositionHelper2.trackEvent(act, "element_expose", params)
            // 显示同意表单
            UmpFactory.getInstance().showConsentForm(act) { isAvailable ->
                handleConsentResult(runnable, trackParams, act, isAvailable)
            }
        } else {
            // When no consent is needed, the action runs straight away on the caller's thread.
            runnable?.run()
        }
    }

    /**
     * 请求更新同意信息
     * 确保只执行一次，并处理请求结果
     * 
     * @param act Activity实例
     */
    fun requestConsentInfoUpdate(act: Activity) {
        // 如果已经请求过，直接返回
        if (consentInfoRequested) {
            return
        }
        
        // 标记为已请求
        consentInfoRequested = true

        // The flag is set before the request, so a failed or unanswered request is not retried
        // while the process lives.
        initialize(act)
        // 发起UMP同意信息请求
        UmpFactory.getInstance().requestConsentInfoUpdate(
            act,
            RequestConsentInfoUpdateListener()
        )
    }

    // 处理同意结果
    private fun handleConsentResult(runnable: Runnable?,trackParams: JSONObject, act: Activity,hasConsent:Boolean) {

        // The stored result only affects shouldRequestConsent when customConsentOverride is on.
        consentGiven = hasConsent

        // When consent is refused, the runnable is dropped rather than kept in pendingRunnable.
        if (hasConsent) {
            runnable?.run()
            dispatchConsentEvents()
        }

        val params = ObjectPoolCenter.getInstance(JSONObject::class.java).create() as JSONObject
        params.putAll(trackParams)
        // The click event is tracked whatever the user chose.
        TrackPositionHelper2.trackEvent(act, "element_click", params)
    }

    // 重置UMP平台的同意状态
    fun resetConsent() {
        // This only resets the platform side. consentGiven, consentInfoRequested and any pending
        // action are left as they are.
        UmpFactory.getInstance().reset()
    }

    // 手动设置用户同意状态
    fun setConsentGiven(given: Boolean) {
        consentGiven = given
    }

    /**
     * 在获得同意后运行指定操作
     * 如果无需请求同意，则立即执行；否则将操作存储起来，等待获得同意后执行
     * 
     * @param runnable 要执行的操作
     */
    fun runAfterConsent(runnable: Runnable){
        if (shouldRequestConsent()) {
            // There is a single slot for pending actions, so a later call replaces an earlier
            // action that has not run yet.
            this.pendingRunnable = runnable
        } else {
            runnable.run()
        }
    }
}
