/*
 * Watches main-thread message timings delivered through Matrix's MessageOp and, while an ad
 * activity is on top, either finishes ad activities or removes ad views when the main thread is
 * judged too busy. start() creates an "adsHandler" background thread and registers a lifecycle
 * listener that keeps activityList as weak references in creation order. Once server config is
 * loaded, start() also installs the message listener. Each message callback posts its work through
 * t2t to that thread, where slow messages are reported, bursts of short messages are counted, and
 * time spent while an ad is on top is compared with SnServerConfig.getAdsDuration().
 * isMonitorActive is cleared when an ad page opens and set again once a check has decided, which
 * gates the close path. Every event goes to SnCommonConfig.reportEvent under ANR_TRACE_KEY.
 */
package com.cd.ads

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.cd.ads.data.HistoryMessageData
import com.tormelin.shennong.SnCommonConfig
import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.app.IOnAppStatusChangedListener
import com.tormelin.shennong.config.IMatrixConfigListener
import com.tormelin.shennong.config.SnServerConfig
import com.tormelin.shennong.utils.AppInfoUtils
import com.tencent.matrix.trace.core.MessageOp
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.trace.listeners.IMessageListener
import com.tencent.matrix.trace.util.AppUtil
import com.tencent.matrix.util.GsonHelper
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedList
import kotlin.jvm.internal.Ref

/**
 * Singleton whose fields are shared between lifecycle callbacks and tasks posted to the adsHandler
 * thread; only activityList is ever locked, with synchronized(activityList).
 */
object AdsCanary {
    const val TAG = "Matrix.AdsCanary"

    /**
     * Event key for every reportEvent call in this object; the subtype field tells the kinds
     * apart.
     */
    const val ANR_TRACE_KEY = "anrTrace"

    /**
     * Subtype values written into the "subtype" field of reported events.
     */
    const val SUBTYPE_ENTER_AD_PAGE = "enterAdPage"

    const val SUBTYPE_CHECK_AND_FINISH_AD = "checkAndFinishAd"

    const val SUBTYPE_DENSE_MESSAGE = "denseMessage"

    const val SUBTYPE_BLOCK_MESSAGE = "blockMessage"

    const val SUBTYPE_BLOCK_SERVICE = "blockService"

    const val SUBTYPE_BLOCK_RECEIVER = "blockReceiver"

    const val SUBTYPE_MANY_MESSAGES = "manyMessages"

    const val TIMEOUT_MS = 60_000

    const val NEGATIVE_TIMEOUT_MS = -TIMEOUT_MS

    /**
     * Also listed in adActivityNames, but finishAdActivities treats it specially: the activity
     * stays open and only ad views inside its content are removed.
     */
    const val TEXT_VIEWER_ACTIVITY = "com.tormelin.bookread.text.TextViewerActivity"

    /**
     * Makes start() run its setup at most once.
     */
    @Volatile
    private var isStarted = false

    /**
     * Size of messageList after the last trim; the next analysis waits until the list has grown by
     * 100 entries beyond it, unless a message of 500 ms or more arrives.
     */
    private var messageCount = 0L

    /**
     * True means the ad-close check is idle; false means an ad page was entered and
     * OnMessageDoAction collects and checks messages.
     */
    @Volatile
    private var isMonitorActive = true

    /**
     * Messages recorded while an ad activity is on top, oldest first; cleared by
     * finishAdActivities.
     */
    private val messageList: LinkedList<HistoryMessageData> = LinkedList()

    /**
     * Entries of the current 10-second window used by recordMessage to detect bursts of messages.
     */
    private val manyMessageList: LinkedList<HistoryMessageData> = LinkedList()

    /**
     * Weak references in creation order, so the last element is the newest live activity; a
     * cleared reference stays in the list until its activity is destroyed.
     */
    private val activityList: LinkedList<WeakReference<Activity>> = LinkedList()

    /**
     * Used as a set of ad activity class names (values are ignored); addAdActivity adds more
     * names.
     */
    private val adActivityNames = mutableMapOf<String, Boolean>().apply {
        put(TEXT_VIEWER_ACTIVITY, true)
        put("com.tormelin.advertise.AdvertiseAttachActivity", true)
        put("com.tormelin.advertise.AdvertiseRewardLoadActivity", true)
        put("com.vungle.ads.internal.ui.VungleActivity", true)
        put("com.vungle.warren.ui.VungleActivity", true)
        put("com.google.android.gms.ads.AdActivity", true)
        put("com.facebook.ads.AudienceNetworkActivity", true)
        put("com.unity3d.services.ads.adunit.AdUnitActivity", true)
        put("com.unity3d.services.ads.adunit.AdUnitTransparentActivity", true)
        put("com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity", true)
        put("com.unity3d.services.ads.adunit.AdUnitSoftwareActivity", true)
        put("com.applovin.adview.AppLovinFullscreenActivity", true)
        put("com.applovin.sdk.AppLovinWebViewActivity", true)
        put("com.applovin.adview.AppLovinFullscreenThemedActivity", true)
        put("com.applovin.mediation.hybridAds.MaxHybridMRecAdActivity", true)
        put("com.applovin.mediation.hybridAds.MaxHybridNativeAdActivity", true)
    }

    /**
     * Exact class names only, so a subclass of a listed view is not matched by isAdView.
     */
    private val adViewNames = mutableMapOf<String, Boolean>().apply {
        put("com.google.android.gms.ads.AdView", true)
        put("com.google.android.gms.ads.nativead.NativeAdView", true)
        put("com.applovin.mediation.ads.MaxAdView", true)
        put("com.applovin.mediation.nativeAds.MaxNativeAdView", true)
    }

    /**
     * Number of consecutive 10-second windows with more than 1700 messages; reaching 3 reports and
     * resets it.
     */
    private var manyMessagesCount: Int = 0

    /**
     * Summed durations of messages in the current window; reaching 1100 ms discards the window.
     */
    private var accumulatedDuration: Long = 0

    /**
     * Null until start(), so t2t and delayToTask silently drop tasks posted earlier.
     */
    private var handler: Handler? = null

    var appInfo: String? = null

    /**
     * Uptime of the last accepted ad-page entry, used for a 3-second debounce.
     */
    private var lastTriggerTime = 0L

    /**
     * Uptime of the last finish report, so at most one such report is sent every 3 seconds.
     */
    private var lastFinishTime = 0L

    /**
     * Set by handleEnterAdPage and cleared when reportAppInfo runs, blocking further entries until
     * then.
     */
    private var checkAdAppStatus = false

    /**
     * Age limit in ms for messageList entries in OnMessageDoAction; reportMessage instead reads
     * AppInfoUtils.getBlockMessageTimeout().
     */
    private var blockMessageTimeout = 8_000L

    /**
     * Returns AdsCanary for chaining; adding a name twice still leaves a single entry.
     */
    fun addAdActivity(activityName: String) = this.apply {
        adActivityNames[activityName] = true
    }

    fun addAdView(viewName: String) = this.apply {
        adViewNames[viewName] = true
    }

    /**
     * Skips all setup when already started or when SnCommonConfig reports the SDK as disabled.
     */
    fun start() {
        if (isStarted) return
        if (SnCommonConfig.getInstance().isDisabled()) return
        isStarted = true
        SnCommonConfig.getInstance().setSdkVersion("1.0.649")
        MatrixLog.setIsDebug(SnCommonConfig.getInstance().isDebug())
        MatrixLog.i(TAG, "start  --> ")
        AppUtil.isDebug = SnCommonConfig.getInstance().isDebug()
        // The handler must exist before the lifecycle listener is registered, because entering an
        // ad page posts AdsCanaryRunnable through t2t.
        val handlerThread = MatrixHandlerThread.getNewHandlerThread("adsHandler", Thread.NORM_PRIORITY)
        handler = Handler(handlerThread.looper)
        // Activity tracking starts at once, even if server config loads later.
        SnNetworHelper.addAppStatusListener(AdsCanaryAppStatusListener())
        // If config is already loaded, the message listener is installed now; otherwise
        // AdsCanaryConfigListener.onLoaded later makes the same two calls. SnNetworHelper.start()
        // runs in both cases.
        val doAction = {
            MatrixLog.i(TAG, "start  --> isConfigLoaded : ${SnServerConfig.isConfigLoaded}")
            if (SnServerConfig.isConfigLoaded) {
                monitorMessage()
                AdsControl.start()
            } else {
                SnServerConfig.addListener(AdsCanaryConfigListener())
            }
            SnNetworHelper.start()
        }
        doAction.invoke()
    }

    /**
     * Posts to the adsHandler thread, where most of this object's state is changed.
     */
    fun t2t(runnable: Runnable) {
        handler?.post(runnable)
    }

    fun delayToTask(runnable: Runnable, delayMs: Long) {
        handler?.postDelayed(runnable, delayMs)
    }

    /**
     * Only changes the trimming window used by OnMessageDoAction.
     */
    fun updateBlockMessageTimeout(timeout: Long) {
        blockMessageTimeout = timeout
    }

    fun log(msg: String) {
        MatrixLog.i(TAG, msg)
    }

    private fun monitorMessage() {
        MatrixLog.i(TAG, "monitorMessage  --> ")
        val listener = object : AdsCanaryMessageListener() {
        }
        MessageOp.addListener(listener)
    }

    /**
     * Debug builds only; logs the list newest first and skips cleared references.
     */
    private fun printActivityList() {
        if (SnCommonConfig.getInstance().isDebug().not()) return
        if (activityList.isEmpty()) return
        val size = activityList.size
        MatrixLog.i(TAG, "printActivitys  --> mActivityList.size : ${size}")
        for (i in size - 1 downTo 0) {
            val fragment = activityList[i].get()
            fragment?.let {
                MatrixLog.i(TAG, "${i}  --> ${it.javaClass.name}")
            }
        }
    }

    /**
     * Scans from newest to oldest and removes only the first reference to this activity; callers
     * hold the activityList lock.
     */
    private fun removeActivity(activity: Activity) {
        if (activityList.isEmpty()) return
        for (i in activityList.size - 1 downTo 0) {
            val fragment = activityList[i]
            if (fragment.get() == activity) {
                activityList.remove(fragment)
                break
            }
        }
    }

    /**
     * Example: ad pages created at uptime 10000 and 12000 give one trigger, since 2000 < 3000; a
     * third page is also ignored while checkAdAppStatus stays true.
     */
    private fun handleEnterAdPage() {
        if (SystemClock.uptimeMillis() - lastTriggerTime >= 3_000 && !checkAdAppStatus) {
            checkAdAppStatus = true
            lastTriggerTime = SystemClock.uptimeMillis()
            // Arms the message check by clearing isMonitorActive before the report task is queued.
            startAdActivity()
            t2t(AdsCanaryRunnable())
        }
    }

    /**
     * Runs on the adsHandler thread through AdsCanaryRunnable; clearing checkAdAppStatus lets the
     * next ad page trigger again.
     */
    private fun reportAppInfo() {
        appInfo = AppUtil.getAppInfo(SnCommonConfig.getInstance().getContext()) + "|time=" + lastTriggerTime
        checkAdAppStatus = false
        MatrixLog.i(TAG, "fetchAppInfo  --> $appInfo")
        SnCommonConfig.getInstance().setAppInfo(appInfo)
        val reportData = hashMapOf<String, Any>()
        reportData["appInfo"] = appInfo.toString()
        reportData["adPage"] = SnNetworHelper.getActivities()
        reportData["subtype"] = SUBTYPE_ENTER_AD_PAGE
        reportData["timestamp"] = System.currentTimeMillis()
        reportData["status"] = 0
        SnCommonConfig.getInstance().reportEvent(ANR_TRACE_KEY, reportData)
    }

    /**
     * Runs one second after finishing starts, so adPage reads "pages before -> pages after";
     * isReaderPage is 0 here and 1 in the reader-page branch.
     */
    private fun reportAdPageFinished(
        beforePages: String,
        cpuTime: Int,
        duration: Int,
        wallTime: Int,
        msgType: Int,
        isOneMsg: Boolean
    ) {
        val reportData = hashMapOf<String, Any>()
        reportData["appInfo"] = AppUtil.getAppInfo(SnCommonConfig.getInstance().getContext())
        reportData["adPage"] = "$beforePages -> " + SnNetworHelper.getActivities()
        reportData["subtype"] = SUBTYPE_CHECK_AND_FINISH_AD
        reportData["content"] =
            "seesionId=${SnCommonConfig.getInstance().getSessionId()} | anrInfo=${SnServerConfig.anrHappenInfo}"
        reportData["timestamp"] = System.currentTimeMillis()
        reportData["status"] = 0
        reportData["cpuTime"] = cpuTime
        reportData["duration"] = duration
        reportData["wallTime"] = wallTime
        reportData["msgType"] = msgType
        reportData["isOneMsg"] = isOneMsg
        reportData["isReaderPage"] = 0
        reportData["msgTimeout"] = AppInfoUtils.getBlockMessageTimeout()
        SnCommonConfig.getInstance().reportEvent(ANR_TRACE_KEY, reportData)
    }

    /**
     * Clears messageList and messageCount so the next check starts fresh. If the reader page is on
     * top, it reports (throttled) and removes ad views, returning true. Otherwise it walks the
     * stack from newest, finishing consecutive ad activities. It returns false when nothing is
     * tracked and isOneMsg is false, or when the walk meets a cleared reference.
     */
    fun finishAdActivities(
        isOneMsg: Boolean,
        cpuTime: Int,
        duration: Int,
        wallTime: Int,
        msgType: Int
    ): Boolean {
        MatrixLog.i(TAG, "finishAdActivitys  --> ")
        messageList.clear()
        messageCount = 0L
        val t = SystemClock.uptimeMillis()
        val topActivity = getTopActivity()
        // TextUtils.equals also handles a null top activity, which then simply does not match.
        if (TextUtils.equals(TEXT_VIEWER_ACTIVITY, topActivity?.javaClass?.name)) {
            if (t - lastFinishTime >= 3_000) {
                lastFinishTime = t
                val reportData = hashMapOf<String, Any>()
                reportData["appInfo"] = AppUtil.getAppInfo(SnCommonConfig.getInstance().getContext())
                reportData["adPage"] = SnNetworHelper.getActivities()
                reportData["subtype"] = SUBTYPE_CHECK_AND_FINISH_AD
                reportData["timestamp"] = System.currentTimeMillis()
                reportData["content"] =
                    "seesionId=${SnCommonConfig.getInstance().getSessionId()} | anrInfo=${SnServerConfig.anrHappenInfo}"
                reportData["status"] = 0
                reportData["cpuTime"] = cpuTime
                reportData["duration"] = duration
                reportData["wallTime"] = wallTime
                reportData["msgType"] = msgType
                reportData["isOneMsg"] = isOneMsg
                reportData["isReaderPage"] = 1
                reportData["msgTimeout"] = AppInfoUtils.getBlockMessageTimeout()
                SnCommonConfig.getInstance().reportEvent(ANR_TRACE_KEY, reportData)
            }
            MatrixLog.i(TAG, "finishAdActivitys  --> TextViewerActivity")
            // Clears isMonitorActive again, so messages keep being collected and checked while the
            // reader page stays on top.
            isMonitorActive = false
            try {
                // Only the search runs on this thread; traversalView posts each removal to the
                // main thread.
                topActivity?.window?.decorView?.findViewById<ViewGroup?>(android.R.id.content)
                    ?.let {
                        traversalView(it)
                    }
            } catch (th: Throwable) {
                MatrixLog.e(TAG, "finishAdActivitys  --->  ${th.message}")
            }
            return true
        }

        // Equivalent to an empty activityList with isOneMsg false; nothing is reported in that
        // case.
        if (!activityList.isNotEmpty() && !isOneMsg) return false

        if (t - lastFinishTime >= 3000) {
            lastFinishTime = t
            // Captures the page list now, before any activity finishes, for the delayed report.
            val beforePages = SnNetworHelper.getActivities()
            delayToTask({
                reportAdPageFinished(beforePages, cpuTime, duration, wallTime, msgType, isOneMsg)
            }, 1000)
        }

        try {
            for (i in activityList.size - 1 downTo 0) {
                val fragment = activityList[i]
                // A cleared reference ends the walk with false, even if newer ad activities were
                // already queued for finishing.
                val act = fragment.get() ?: return false
                // Example: stack [Main, AdA, AdB] finishes AdB then AdA and stops at Main, which
                // returns true.
                if (isAdActivity(act.javaClass.name).not()) {
                    return true
                }
                if (TextUtils.equals(TEXT_VIEWER_ACTIVITY, act.javaClass.name)) {
                    return true
                }
                MatrixLog.i(TAG, "finishAdActivitys  --> ${act.javaClass.name}")
                // Finishing is posted to the main thread because this method runs on the
                // adsHandler thread.
                MatrixHandlerThread.getDefaultMainHandler().post {
                    finishActivity(act)
                }
            }
        } catch (th: Throwable) {
            MatrixLog.e(TAG, "finishAdActivitys  --->  ${th.message}")
        }
        return true
    }

    private fun finishActivity(activity: Activity) {
        activity.finish()
    }

    fun startAdActivity() {
        isMonitorActive = false
        MatrixLog.i(TAG, "startAdActivity  --->")
    }

    /**
     * Reports only when isReportMessage approves the duration. Only msgWhat 1 can get a specific
     * subtype; anything else becomes denseMessage.
     */
    private fun reportMessage(
        tag: String?,
        msgWhat: Int,
        wallTime: Long,
        cpuTime: Long,
        duration: Long,
        stackList: List<StackTraceData>
    ) {
        if (isReportMessage(duration)) {
            val blockMessageTimeout = AppInfoUtils.getBlockMessageTimeout()
            val reportData = HashMap<String, Any>()
            reportData["content"] =
                "$tag | seesionId=${SnCommonConfig.getInstance().getSessionId()} | anrInfo=${SnServerConfig.anrHappenInfo} " +
                        "|isForeground=${SnNetworHelper.activityLifecycle.isAppForeground()}"
            reportData["msgType"] = msgWhat
            reportData["wallTime"] = wallTime
            reportData["cpuTime"] = cpuTime
            reportData["stack"] = GsonHelper.toJson(stackList)
            reportData["duration"] = duration
            reportData["appInfo"] = AppUtil.getAppInfo(SnCommonConfig.getInstance().getContext())
            reportData["adPage"] = SnNetworHelper.getActivities()
            reportData["timestamp"] = System.currentTimeMillis()
            reportData["msgTimeout"] = blockMessageTimeout
            if (msgWhat == 1) {
                // Example: a tag with "android.app.ActivityThread" and "null: 114" lasting 20000
                // ms becomes blockService when isForegroundService is true (20000 > 18000).
                // Otherwise it needs more than 198000 ms and stays denseMessage.
                if (tag?.contains("android.app.ActivityThread") == true &&
                    (tag.contains("null: 114") || tag.contains("null: 115"))
                ) {
                    if (SnServerConfig.isForegroundService) {
                        if (duration > 18_000L) {
                            reportData["subtype"] = SUBTYPE_BLOCK_SERVICE
                        }
                    } else {
                        if (duration > 198_000L) {
                            reportData["subtype"] = SUBTYPE_BLOCK_SERVICE
                        }
                    }
                } else if (tag?.contains("android.app.ActivityThread") == true &&
                    (tag.contains("null: 113") ||
                            tag.contains("android.app.LoadedApk\$ReceiverDispatcher\$Args"))
                ) {
                    if (SnServerConfig.isForegroundReceiver) {
                        if (duration > 8_900L) {
                            reportData["subtype"] = SUBTYPE_BLOCK_RECEIVER
                        }
                    } else {
                        if (duration > 58_000L) {
                            reportData["subtype"] = SUBTYPE_BLOCK_RECEIVER
                        }
                    }
                } else if (blockMessageTimeout < -8_000L && duration > 8_000L) {
                    reportData["subtype"] = SUBTYPE_BLOCK_MESSAGE
                }
            }
            // Any message not matched above is reported as denseMessage.
            if (reportData.containsKey("subtype").not()) {
                reportData["subtype"] = SUBTYPE_DENSE_MESSAGE
            }
            SnCommonConfig.getInstance().reportEvent(ANR_TRACE_KEY, reportData)
        }
    }

    /**
     * Exact class-name lookup; subclasses of listed activities do not match.
     */
    fun isAdActivity(activity: String): Boolean {
        return adActivityNames.containsKey(activity)
    }

    fun isAdView(viewName: String): Boolean {
        return adViewNames.containsKey(viewName)
    }

    // Removes visible ad views found in the hierarchy, otherwise searches deeper.
    fun traversalView(view: ViewGroup?) {
        if (view == null) return
        val childCount = view.childCount
        for (i in 0 until childCount) {
            val childAt = view.getChildAt(i)
            // Only ViewGroups are inspected. A match must be visible and have non-zero width and
            // height, and its children are not searched further.
            if (childAt is ViewGroup) {
                val last =
                    isAdView(childAt.javaClass.name) && childAt.visibility == View.VISIBLE && childAt.width > 0 && childAt.height > 0
                if (last) {
                    MatrixLog.i(
                        TAG,
                        "traversalView  --> has find a AdView : ${childAt.javaClass.name}"
                    )
                    val parent = childAt.parent
                    if (parent !is ViewGroup) continue
                    // Removal is posted, so this loop keeps walking an unchanged hierarchy and its
                    // child indexes stay valid.
                    MatrixHandlerThread.getDefaultMainHandler().post {
                        removeChildView(parent, childAt)
                    }
                } else {
                    traversalView(childAt)
                }
            }
        }
    }

    /**
     * Looks only at the newest entry: a cleared reference there gives false, and an empty list
     * gives false.
     */
    fun isTopActivityAd(): Boolean {
        synchronized(activityList) {
            if (activityList.isEmpty()) {
                return false
            }
            var actName = ""
            for (i in activityList.size - 1 downTo 0) {
                val fragment = activityList[i]
                val activity = fragment.get() ?: return false
                actName = activity.javaClass.name
                break
            }
            return isAdActivity(actName)
        }
    }

    /**
     * Both server values must be Ints. Example: reportMsgStatus 1 and msgLimitTime 6000 return
     * true for 7000 ms and false for 6000 ms; a missing or non-Int value gives false.
     */
    fun isReportMessage(duration: Long): Boolean {
        val reportMsgStatus = SnServerConfig.getConfigByKey("reportMsgStatus")
        val status = reportMsgStatus is Int && reportMsgStatus == 1
        if (status) {
            val msgLimitTime = SnServerConfig.getConfigByKey("msgLimitTime")
            return msgLimitTime is Int && msgLimitTime < duration
        }
        return false
    }

    private fun removeChildView(parent: ViewGroup, view: View) {
        parent.removeView(view)
    }

    /**
     * Returns null for an empty list or when the newest reference is cleared.
     */
    fun getTopActivity(): Activity? {
        synchronized(activityList) {
            if (activityList.isEmpty()) return null
            return activityList[activityList.size - 1].get()
        }
    }

    // Reports when more than 1700 messages pile up within 10 seconds three times in a row.
    fun recordMessage(
        msgWhat: Int,
        wallTime: Long,
        cpuTime: Long,
        duration: Long,
        startTime: Long
    ) {
        // A window whose messages sum to 1100 ms or more is dropped, so only floods of short
        // messages count. Example: 1700 messages of 0.5 ms sum to 850 ms and are kept.
        accumulatedDuration += duration
        if (accumulatedDuration >= 1_100) {
            manyMessageList.clear()
            manyMessagesCount = 0
            accumulatedDuration = 0
            return
        }

        // recordTime here is uptime, unlike the wall-clock times OnMessageDoAction stores in
        // messageList.
        val historyMessage = HistoryMessageData(wallTime, msgWhat, cpuTime, duration, SystemClock.uptimeMillis())
        manyMessageList.add(historyMessage)
        // The window closes on the first message arriving 10 s or more after the window's oldest
        // entry; that message is included in the size.
        if (SystemClock.uptimeMillis() - manyMessageList.first.recordTime >= 10_000) {
            val size = manyMessageList.size
            if (size > 1700) {
                manyMessagesCount++
                if (manyMessagesCount >= 3) {
                    manyMessagesCount = 0
                    val anrHappenInfo = SnServerConfig.anrHappenInfo
                    val nsi = SnCommonConfig.getInstance().getSessionId()
                    val reportData = HashMap<String, Any>()
                    reportData["content"] =
                        "seesionId=$nsi | anrInfo=$anrHappenInfo |isForeground=${SnNetworHelper.activityLifecycle.isAppForeground()}"
                    reportData["msgType"] = msgWhat
                    reportData["wallTime"] = wallTime
                    reportData["cpuTime"] = cpuTime
                    reportData["stack"] = "messageList.size : $size"
                    // Reported before the reset below, so the value is the window's summed
                    // duration.
                    reportData["duration"] = accumulatedDuration
                    reportData["appInfo"] = AppUtil.getAppInfo(SnCommonConfig.getInstance().getContext())
                    reportData["adPage"] = SnNetworHelper.getActivities()
                    reportData["timestamp"] = System.currentTimeMillis()
                    reportData["msgTimeout"] = 0
                    reportData["subtype"] = SUBTYPE_MANY_MESSAGES
                    SnCommonConfig.getInstance().reportEvent(ANR_TRACE_KEY, reportData)
                }
            } else {
                // A window with 1700 or fewer messages breaks the streak.
                manyMessagesCount = 0
            }
            manyMessageList.clear()
            accumulatedDuration = 0
        }
    }

    /**
     * Receives every message Matrix reports; the heavy work is posted to the adsHandler thread.
     */
    internal open class AdsCanaryMessageListener : IMessageListener {

        override fun onMessage(
            tag: String?,
            msgWhat: Int,
            wallTime: Long,
            cpuTime: Long,
            duration: Long,
            startTime: Long,
            stackList: List<StackTraceData>,
            index: Int
        ) {
            // A non-positive ads duration disables this listener. Messages over 5000 ms are
            // reported; finished messages feed the many-messages count, and while an ad page is
            // open each message feeds the check that closes ads.
            if (SnServerConfig.getAdsDuration() <= 0) return
            if (duration > 5_000L) {
                t2t {
                    reportMessage(
                        tag, msgWhat, wallTime, cpuTime, duration,
                        stackList
                    )
                }
            }
            // Reads the ads duration once, so the posted task and OnMessageDoAction compare
            // against the same value even if config changes meanwhile.
            val adsDuration = Ref.IntRef()
            adsDuration.element = SnServerConfig.getAdsDuration()
            t2t {
                if (msgWhat == 0) {
                    recordMessage(msgWhat, wallTime, cpuTime, duration, startTime)
                }
                // A single message at least as long as the limit goes straight to the finish
                // check; shorter ones are gathered by OnMessageDoAction, but only while armed.
                if (duration >= adsDuration.element) {
                    finishAdActivitiesIfNeeded(cpuTime, duration, wallTime, msgWhat)
                } else if (!isMonitorActive) {
                    runDoAction(OnMessageDoAction(wallTime, msgWhat, cpuTime, duration, adsDuration))
                }
            }
        }

        /**
         * Does nothing unless armed. Either way it disarms, and it finishes only when an ad
         * activity is on top, with isOneMsg true.
         */
        private fun finishAdActivitiesIfNeeded(cpuTime: Long, duration: Long, wallTime: Long, msgWhat: Int) {
            if (isMonitorActive) return
            if (isTopActivityAd()) {
                isMonitorActive = true
                finishAdActivities(true, cpuTime.toInt(), duration.toInt(), wallTime.toInt(), msgWhat)
            } else {
                isMonitorActive = true
            }
        }

        /**
         * Catches any throwable and logs it, so a failing check does not escape the posted task.
         */
        private fun runDoAction(doAction: () -> Unit) {
            try {
                doAction.invoke()
            } catch (th: Throwable) {
                MatrixLog.e(TAG, "onMessage::doAction  --->  ${th.message}")
            }
        }
    }

    /**
     * Posted by handleEnterAdPage, so reportAppInfo runs on the adsHandler thread.
     */
    internal open class AdsCanaryRunnable : Runnable {

        override fun run() {
            reportAppInfo()
        }
    }

    /**
     * Only creation and destruction matter here; the foreground and background callbacks are
     * empty.
     */
    internal open class AdsCanaryAppStatusListener : IOnAppStatusChangedListener {

        override fun onForeground(activity: Intent?) {

        }

        override fun onBackground(activity: Intent?) {

        }

        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            // Only an ads duration of exactly 0 stops tracking here, while onMessage also stops
            // for negative values.
            if (SnServerConfig.getAdsDuration() == 0) return
            if (activity != null) {
                synchronized(activityList) { activityList.add(WeakReference(activity)) }
                printActivityList()
                // Creating an activity whose class is in adActivityNames counts as entering an ad
                // page.
                if (isAdActivity(activity.javaClass.name)) {
                    handleEnterAdPage()
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity?) {
            if (SnServerConfig.getAdsDuration() == 0) return
            if (activity != null) {
                synchronized(activityList) { removeActivity(activity) }
                printActivityList()
            }
        }
    }

    /**
     * One check per short message while armed: it records the message, trims old entries and
     * decides whether the ad pages have kept the main thread busy long enough to close them.
     */
    class OnMessageDoAction(
        private val wallTime: Long,
        private val msgWhat: Int,
        private val cpuTime: Long,
        private val duration: Long,
        private val adsDuration: Ref.IntRef
    ) : () -> Unit {

        override fun invoke() {
            if (isTopActivityAd()) {
                // If the newest entry has msgType 1, the new message replaces it instead of adding
                // another entry.
                if (messageList.isNotEmpty() && messageList.last.msgType == 1) {
                    messageList.removeLast()
                }
                val currentTimeMillis = System.currentTimeMillis()
                messageList.add(
                    HistoryMessageData(
                        wallTime,
                        msgWhat,
                        cpuTime,
                        duration,
                        currentTimeMillis
                    )
                )
                val messageListSize = messageList.size
                // Example: after a trim leaves 40 entries, analysis runs again at 140 entries or
                // on any message of 500 ms or more; the first analysis runs at 100 entries.
                if ((messageListSize >= 100 && messageListSize >= messageCount + 100) || duration >= 500) {
                    var index = -1
                    // Example: now 100000 and timeout 8000 give cutoff 92000. The leading entries
                    // recorded before it are dropped, and the scan stops at the first newer entry.
                    val timeoutMsgTime = currentTimeMillis - blockMessageTimeout
                    for (i in 0 until messageListSize) {
                        val historyMessage = messageList[i]
                        val recordTime = historyMessage.recordTime
                        if (recordTime < timeoutMsgTime) {
                            index = i
                            continue
                        }
                        break
                    }
                    if (index != -1) {
                        val subList = messageList.subList(0, index + 1)
                        messageList.removeAll(subList.toList())
                    }
                    // Resets the growth baseline to the trimmed size.
                    messageCount = messageList.size.toLong()
                    var totalCpuTime = 0
                    var cumulativeTime = 0
                    var totalDuration = 0
                    if (messageList.isNotEmpty()) {
                        for (historyMessage in messageList) {
                            val messageCpuTime = historyMessage.cpuTime
                            // Negative CPU times are skipped, and durations of 20000 ms or more
                            // are left out of cumulativeTime.
                            if (messageCpuTime > 0) {
                                totalCpuTime += messageCpuTime.toInt()
                            }
                            val messageDuration = historyMessage.duration
                            if (messageDuration < 20_000L) {
                                cumulativeTime += messageDuration.toInt()
                            }
                            totalDuration += historyMessage.wallTime.toInt()
                        }
                        if (SnCommonConfig.getInstance().isDebug()) {
                            MatrixLog.i(
                                TAG, "onMessage  --->  index: $index, currentMessageCount: " +
                                        "$messageCount, adsDuration: ${adsDuration.element}, totalCpuTime:" +
                                        "$totalCpuTime, totalDuration : $cumulativeTime"
                            )
                        }
                        // Example: a limit of 3000 with cumulativeTime 5000 and totalCpuTime 1500
                        // gives 3500 ≥ 3000, so ads are finished; CPU time alone reaching the
                        // limit also triggers.
                        if (cumulativeTime - totalCpuTime >= adsDuration.element
                            || totalCpuTime >= adsDuration.element
                        ) {
                            // Disarms before finishing; the reader-page branch of
                            // finishAdActivities arms the check again.
                            isMonitorActive = true
                            finishAdActivities(
                                false, totalCpuTime,
                                cumulativeTime, totalDuration, msgWhat
                            )
                        }
                    }
                }
            } else {
                // No ad on top disarms the check; messageList keeps its entries until the next
                // finishAdActivities.
                isMonitorActive = true
            }
        }
    }

    /**
     * Registered only when config was not loaded at start(); onLoaded then does the deferred
     * hookup.
     */
    internal class AdsCanaryConfigListener : IMatrixConfigListener {
        override fun onLoaded() {
            MatrixLog.i(TAG, "start  --> onLoaded")
            monitorMessage()
            AdsControl.start()
        }

        override fun onChanged() {

        }
    }
}
