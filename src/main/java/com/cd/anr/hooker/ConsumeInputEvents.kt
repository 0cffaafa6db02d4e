/*
 * Watches the main thread for stalls during application start, activity creation and input
 * dispatch, reports each stall through CommonUtils.reportData, and can force batched input events
 * through or end the process. start() runs applicationBegin() and initHooker(); initHooker()
 * registers a message listener and lifecycle callbacks, then schedules loadMethods(), which
 * resolves InputEventReceiver methods by reflection and hooks its Java dispatchInputEvent. Timeout
 * checks are delayed runnables posted to the handler from getMyHandler(), and each is cancelled by
 * the matching "end" callback. Input receivers gathered by the hook or by findInputEventReceiver()
 * go into inputReceiverMap, which consumeBatchedInputEventsInSystemServer() later walks.
 */
package com.cd.anr.hooker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.InputEvent
import android.view.ViewParent

import com.cd.anr.hooker.checker.MainThreadBlockedChecker
import com.cd.anr.hooker.config.MyConfig.INSTANCE as MyConfig
import com.cd.anr.hooker.util.CommonUtils
import com.tormelin.shennong.SnCommonConfig
import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.config.SnServerConfig
import com.tormelin.shennong.utils.LogUtil
import com.tencent.matrix.trace.core.MessageOp
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.trace.listeners.IMessageListener
import com.tencent.matrix.trace.util.TimeUtil
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.MatrixUtil
import com.tencent.matrix.util.StackUtil

import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

import me.weishu.reflection.Reflection

import top.dalnerio.pine1.Pine
import top.dalnerio.pine1.callback.MethodHook

/**
 * Holds all state in one process-wide singleton, so every caller shares the same cached reflection
 * handles, receiver map, handler and one-shot flags.
 */
object ConsumeInputEvents {
    private const val TAG = "Matrix.ConsumeInputEvents"
    @Volatile
    private var isStarted = false

    /**
     * Cached reflection lookups, each filled on first successful use and reused afterwards; a null
     * means the lookup has not run yet or found nothing.
     */
    private var inputEventReceiverField: Field? = null
    private var inputEventReceiverClass: Class<*>? = null
    private var viewRootImplClass: Class<*>? = null
    private var consumeBatchedInputEventsMethod: Method? = null
    private var dispatchInputEventMethod: Method? = null

    /**
     * Receivers keyed by their toString(); weak values let a receiver be collected, and stale
     * entries are pruned when the map is walked.
     */
    private val inputReceiverMap = ConcurrentHashMap<String, WeakReference<Any>>()

    private var debugHooker = 0

    /**
     * Created lazily by getMyHandler(); every timeout runnable and forced exit is posted here.
     */
    private var threadHandler: Handler? = null

    /**
     * Timestamp from TimeUtil.getStartTime() of the last forced consume, compared in nanoseconds;
     * zero before the first one, so the first consume is never throttled.
     */
    @Volatile
    private var lastClearInputTime = 0L

    @Volatile
    private var hasHookedOnInputEvent = false

    /**
     * Wall-clock milliseconds set once in applicationBegin(); a value of zero tells
     * applicationOnCreateEnd() that no start was recorded.
     */
    private var startTime = 0L

    /**
     * Runs as the timeout path of applicationOnCreateEnd, passing isNormal = 0 so the
     * blocked-thread branch is taken.
     */
    private val delayApplicationOnCreate = Runnable {
        applicationOnCreateEnd(0)
    }

    /**
     * Fires when an activity has not reached onResume within activityOnCreateBlockTime(); its
     * fields are rewritten before each post, so one instance serves every activity.
     */
    class ActivityDelayRunnable(
        var startTime: Long,
        var name: String,
    ) : Runnable {
        override fun run() {
            if (SnCommonConfig.getInstance().isDebug()) {
                MatrixLog.i(TAG, "activityOnCreateTimeout  --> ")
            }
            // Elapsed time since the onActivityCreated timestamp; it is reported even when it is
            // computed after the main thread has recovered.
            val wasteTime = TimeUtil.getCostTime(startTime)
            val isMainThreadBlocked = CommonUtils.isMainThreadBlocked()
            // Reports only if the main thread still looks blocked when the delay expires, so a
            // slow but finished creation is not reported.
            if (isMainThreadBlocked) {
                CommonUtils.reportData(
                    subkey = "activityOnCreateTimeout",
                    msg = "name : $name, costTime : $wasteTime, onCreateBlockTime : ${MyConfig.activityOnCreateBlockTime()}, isFinish : ${MyConfig.isFinishActivityOnCreateTimeout()}, activity: ${CommonUtils.getTopActivity()}, astacks: ${SnNetworHelper.getActivities()}, " +
                            " stack : ${StackUtil.getMainThreadJavaStackTrace()}", msgDetail = "", type = 3, startNs = 0L, endNs = 1L, wasteTime = wasteTime,
                )
            }
            // Process exit needs both the config switch and a still-blocked main thread; it is
            // posted rather than run inline.
            if (MyConfig.isFinishActivityOnCreateTimeout() && isMainThreadBlocked) {
                getMyHandler()?.post {
                    System.exit(0)
                }
            }
        }

    }

    /**
     * Single shared instance; onActivityCreated overwrites its startTime and name and
     * onActivityResumed removes it, so only the most recent creation is timed.
     */
    private val delayActivityOnCreate = ActivityDelayRunnable(0L, "")

    /**
     * Posted by the dispatchInputEvent hook and removed in afterCall; it runs only when a dispatch
     * outlasts inputDelayTime().
     */
    class InputEventTimeoutAction(var startTime: Long = 0L, var inpuEvent: InputEvent?) : Runnable {

        override fun run() {
            val wasteTime = TimeUtil.getCostTime(startTime)
            // Always reports first, then at most one recovery action runs: single consume takes
            // priority over restart.
            CommonUtils.reportData("InputEventsExecuteTimeout", "input event run timeout", inpuEvent.toString(), type = 3, startNs = 0L, endNs = 0L, wasteTime = wasteTime)
            if (MyConfig.isSingleConsumeInputEvent()) {
                // Passes a fixed wasteTime of 4900, so the consume goes ahead only when
                // getHookInputTime() is between 3600 and 4900; for example 4000 passes, 5000
                // returns early.
                consumeBatchedInputEventsInSystemServer("isSingleConsumeInputEvent --- true", 3, 0L, 0L, 4900L)
            } else if (MyConfig.isRestartInput()) {
                getMyHandler()?.post {
                    System.exit(0)
                }
            }
        }
    }

    /**
     * Shared across all dispatches; the hook overwrites inpuEvent and startTime each time, so a
     * report describes the latest dispatch.
     */
    private val inputEventTimeoutAction = InputEventTimeoutAction(0L, null)

    /**
     * Scans ViewRootImpl's declared fields for mInputEventReceiver, makes it accessible and caches
     * it; if the class or field is missing it returns null and rescans on the next call.
     */
    private fun getInputEventReceiverField(): Field? {
        if (inputEventReceiverField == null) {
            getViewRootImplClass()?.declaredFields?.let {
                for (field in it) {
                    if (SnCommonConfig.getInstance().isDebug()) {
                        MatrixLog.i(TAG, "getInputEventReceiverField  -->  field ----- $field")
                    }
                    if (TextUtils.equals(field.name, "mInputEventReceiver")) {
                        field.isAccessible = true
                        inputEventReceiverField = field
                        MatrixLog.i(TAG, "getInputEventReceiverField  --> clazzViewRootImpl found field ----- ${field.name}")
                        break
                    }
                }
            }
        }

        return inputEventReceiverField
    }

    /**
     * Resolves the class once; on failure the error is logged, null is returned and the next call
     * tries again.
     */
    private fun getInputEventReciverClass(): Class<*>? {
        if (inputEventReceiverClass == null) {
            try {
                inputEventReceiverClass = Class.forName("android.view.InputEventReceiver")

            } catch (e: Throwable) {
                MatrixLog.e(TAG, "getInputEventReciverClass --> ${e.message}")
            }
        }
        return inputEventReceiverClass
    }

    /**
     * Same lazy, retry-on-failure lookup as getInputEventReciverClass, for ViewRootImpl.
     */
    private fun getViewRootImplClass(): Class<*>? {
        if (viewRootImplClass == null) {
            try {
                viewRootImplClass = Class.forName("android.view.ViewRootImpl")

            } catch (e: Throwable) {
                MatrixLog.e(TAG, "getViewRootImplClass --> ${e.message}")
            }
        }
        return viewRootImplClass
    }

    /**
     * Returns the method cached by loadMethods() when present; otherwise searches declared methods
     * for the first consumeBatchedInputEvents without making it accessible, and returns null if
     * none is found or reflection throws.
     */
    private fun getConsumeBatchedInputEventsMethod(): Method? {
        if (consumeBatchedInputEventsMethod == null) {
            try {
                val clazzInputEventReciver = getInputEventReciverClass()
                clazzInputEventReciver?.declaredMethods?.let { methods ->
                    LogUtil.i(TAG, "getConsumeBatchedInputEventsMethod  -->  methods.size : ${methods.size}")
                    for (method in methods) {
                        if (TextUtils.equals(method.name, "consumeBatchedInputEvents")) {
                            setConsumeInputEventsMethod(method)
                            break
                        }
                    }
                } ?: run {
                    LogUtil.i(TAG, "getConsumeBatchedInputEventsMethod  -->  methods == null")
                }
            } catch (e: Throwable) {
                LogUtil.i(TAG, "getConsumeBatchedInputEventsMethod  -->  error : ${e.message}")
            }
        }

        return consumeBatchedInputEventsMethod
    }

    private fun isStarted(): Boolean {
        return isStarted
    }

    /**
     * Runs twice from initHooker(), once at once and once after 1000 ms; the reflection scan is
     * skipped once consumeBatchedInputEventsMethod is set, while the hook starters below run on
     * each call that gets past the isHooked return.
     */
    private fun loadMethods() {
        if (consumeBatchedInputEventsMethod == null) {
            try {
                val clazzInputEventReciver = getInputEventReciverClass()
                clazzInputEventReciver?.declaredMethods?.let { methods ->
                    MatrixLog.i(TAG, "loadMethods  -->  methods.size : ${methods.size}")
                    for (method in methods) {
                        if (SnCommonConfig.getInstance().isDebug()) {
                            MatrixLog.i(TAG, "loadMethods  -->  method ----- $method")
                        }
                        // Both matching methods are made accessible here because
                        // consumeBatchedInputEventsInSystemServer() later invokes the cached one
                        // directly.
                        if (TextUtils.equals(method.name, "consumeBatchedInputEvents")) {
                            method.isAccessible = true
                            setConsumeInputEventsMethod(method)

                        } else if (TextUtils.equals(method.name, "dispatchInputEvent")) {
                            // skip the native overload, only the Java dispatch method is hooked
                            if (!method.toString().startsWith("private native void android.view.InputEventReceiver.dispatchInputEvent(int")) {
                                method.isAccessible = true
                                dispatchInputEventMethod = method
                            }
                        }
                    }
                } ?: run {
                    MatrixLog.i(TAG, "loadMethods  -->  methods == null")
                }
            } catch (e: Throwable) {
                MatrixLog.i(TAG, "loadMethods  -->  error : ${e.message}")
            }
        }

        // Extra hookers are started according to config flags.
        if (MyConfig.isAutoFinishInputEvents()) {
            InputEventHooker.start()
        }
        if (MyConfig.hookReceiverWay > 0) {
            MyInputEventReceiver.start()
        }

        // The dispatch hook is installed only when the input timeout is at least 4000 ms, matching
        // the same threshold inside the hook.
        if (MyConfig.inputDelayTime() >= 4000L) {
            dispatchInputEventMethod?.let {
                // isHooked keeps the hook from being installed twice; when it is already set this
                // returns from loadMethods() and skips the two loadMethods calls below.
                if (isHooked) {
                    return
                }
                isHooked = true
                pineHookMethod(it)
            }
        }

        // Runs after the dispatch hook has been handled, on the same handler thread as the rest of
        // loadMethods().
        ReceiverDispatcher.loadMethods()
        SensorsHooker.loadMethods()
    }

    /**
     * Must be called before consumeBatchedInputEventsInSystemServer() can do anything, since it
     * returns early while this flag is false.
     */
    fun setHookOnInputEvent() {
        hasHookedOnInputEvent = true
    }

    /**
     * Installs before and after callbacks on the given method; they do work only when called on
     * the main thread, and the timeout is armed in beforeCall and disarmed in afterCall.
     */
    private fun pineHookMethod(method: Method) {
        MatrixLog.i(TAG, "pineHookMethod  --> name : ${method.name}")
        Pine.hook(
            method,
            object : MethodHook() {
                override fun beforeCall(frame: Pine.CallFrame?) {
                    super.beforeCall(frame)
                    val isMainThread = MatrixUtil.isMainThread()
                    val name = frame?.method?.name
                    // Marks in the server config, under "f_" plus the method name, that the hooked
                    // method was entered.
                    SnServerConfig.setConfigData("f_$name", 1)
                    if (SnCommonConfig.getInstance().isDebug()) {
                        MatrixLog.i(TAG, "$name :: beforeCall ---> isMainThread : $isMainThread")
                    }
                    if (isMainThread) {
                        if (TextUtils.equals(name, "dispatchInputEvent")) {
                            // Each dispatching receiver is recorded so a later forced consume can
                            // reach it even if findInputEventReceiver() never saw its window.
                            frame?.thisObject?.let {
                                addInputReceiver(it)
                            }
                            if (MyConfig.inputDelayTime() >= 4_000L) {
                                frame?.args?.let { args ->
                                    for (obj in args) {
                                        if (obj is InputEvent) {
                                            inputEventTimeoutAction.inpuEvent = obj
                                            break
                                        }
                                    }
                                }
                                // report a timeout unless afterCall cancels it in time
                                inputEventTimeoutAction.startTime = TimeUtil.getStartTime()
                                // If the same dispatch is entered again before afterCall, another
                                // post is queued, but removeCallbacks in afterCall clears every
                                // pending copy at once.
                                getMyHandler()?.postDelayed(inputEventTimeoutAction, MyConfig.inputDelayTime())
                            }
                        }
                    }
                }

                override fun afterCall(frame: Pine.CallFrame?) {
                    super.afterCall(frame)
                    val isMainThread = MatrixUtil.isMainThread()
                    if (SnCommonConfig.getInstance().isDebug()) {
                        MatrixLog.i(TAG, "${frame?.method?.name} :: afterCall isMainThread: $isMainThread, cost: ${TimeUtil.getCostTime(inputEventTimeoutAction.startTime)} ${inputEventTimeoutAction.inpuEvent}")
                    }

                    if (isMainThread) {
                        if (MyConfig.inputDelayTime() >= 4_000L) {
                            // Cancels the pending timeout; if the dispatch throws, this line runs
                            // only if the hook library still calls afterCall.
                            getMyHandler()?.removeCallbacks(inputEventTimeoutAction)
                        }
                    }
                }

            })

    }

    /**
     * Synchronized because both the handler-thread scan and getConsumeBatchedInputEventsMethod()
     * can write the cached method.
     */
    @Synchronized
    private fun setConsumeInputEventsMethod(high: Method) {
        consumeBatchedInputEventsMethod = high
    }

    /**
     * Keeps one entry per toString() key: a live entry is kept as is, a cleared one is replaced,
     * so the same receiver added twice costs one entry.
     */
    fun addInputReceiver(inputReceiver: Any) {
        val key = inputReceiver.toString()
        if (inputReceiverMap.containsKey(key)) {
            val receiverWeakReference = inputReceiverMap[key]
            if (receiverWeakReference?.get() == null) {
                inputReceiverMap[key] = WeakReference(inputReceiver)
            }
        } else {
            inputReceiverMap[key] = WeakReference(inputReceiver)
        }
    }

    @Volatile
    private var applicationHasBegin = false
    /**
     * Runs only on its first call; it records the start time and, when the configured timeout is
     * at least 5000 ms, arms delayApplicationOnCreate.
     */
    fun applicationBegin() {
        if (applicationHasBegin) {
            return
        }

        applicationHasBegin = true

        startTime = System.currentTimeMillis()

        val delayTime = MyConfig.applicationOnCreateTimeout()
        if (delayTime >= 5000L) {
            getMyHandler()?.postDelayed(delayApplicationOnCreate, delayTime)
        }

    }

    /**
     * Called with isNormal = 0 by the timeout runnable and with the default 1 when creation ends
     * normally; the normal call also cancels the pending timeout. Example: with a timeout of 8000
     * ms the runnable reports at about 8000 ms if the thread is still blocked; a normal end after
     * 6000 ms reports CostTime1 instead.
     */
    fun applicationOnCreateEnd(isNormal: Int = 1) {
        // Job data is reported on every call, before the early return for a zero timeout.
        JobInfoSchedulerServiceHooker.reportDatas()
        if (MyConfig.applicationOnCreateTimeout() == 0L) {
            return
        }

        getMyHandler()?.removeCallbacks(delayApplicationOnCreate)
        if (startTime > 0L) {
            val endTime = System.currentTimeMillis()
            val name = "applicationOnCreate"
            val costTime = endTime - startTime
            MatrixLog.i(TAG, "applicationOnCreateEnd -- > isNormal : ${isNormal}, costTime : ${costTime}, nowTime : ${endTime}, startTime : ${startTime}")
            // Costs below 5000 ms are logged only; they are not reported.
            if (costTime >= 5000) {
                if (isNormal == 0) {
                    val isMainThreadBlocked = CommonUtils.isMainThreadBlocked()
                    if (isMainThreadBlocked) {
                        CommonUtils.reportData(name + "Timeout", "${name} isNormal : ${isNormal}, costTime: ${costTime}, isFinish : ${MyConfig.isFinishApplicationOnCreateTimeout()}, stack: ${StackUtil.getMainThreadJavaStackTrace()}", msgDetail = "application time out", type = 0, startNs = costTime, endNs = 0L, wasteTime = costTime)
                    }
                    if (MyConfig.isFinishApplicationOnCreateTimeout() && isMainThreadBlocked) {
                        getMyHandler()?.post {
                            System.exit(0)
                        }
                    }
                } else {
                    CommonUtils.reportData(name + "CostTime1", "${name} isNormal : ${isNormal}, costTime: ${costTime}, isFinish : ${MyConfig.isFinishApplicationOnCreateTimeout()}", msgDetail = "application time out", type = 0, startNs = costTime, endNs = 0L, wasteTime = costTime)
                }
            }
        }
    }

    /**
     * Forces each recorded receiver to consume its batched input events after a long main-thread
     * stall. Example: with getHookInputTime() = 4000 and wasteTime = 5000, and no consume in the
     * last 3000 ms, each live receiver is invoked once and the result is reported.
     */
    fun consumeBatchedInputEventsInSystemServer(msg: String?, type: Int, startNs: Long, endNs: Long, wasteTime: Long) {
        val hookInputTime = MyConfig.getHookInputTime()
        LogUtil.i(TAG, "consumeBatchedInputEventsInSystemServer  --> duration: ${wasteTime}, hookInput : $hookInputTime, hasHookedOnInputEvent : $hasHookedOnInputEvent")
        // Does nothing until setHookOnInputEvent() has been called and a non-zero threshold is
        // configured.
        if (hookInputTime == 0 || !hasHookedOnInputEvent) {
            return
        }
        if (hookInputTime < 3600 || wasteTime < hookInputTime) {
            return
        }
        val nowTime = TimeUtil.getStartTime()
        // Throttle: consumes less than 3000 ms apart are dropped, and lastClearInputTime is set
        // only once a consume is actually attempted.
        val diffTime = TimeUtil.nanos2Mills(nowTime - lastClearInputTime)
        LogUtil.i(TAG, "consumeBatchedInputEventsInSystemServer  -->  diffTime : ${diffTime}")
        if (diffTime < 3000L) {
            return
        }
        val method = getConsumeBatchedInputEventsMethod()
        if (SnCommonConfig.getInstance().isDebug()) {
            LogUtil.i(TAG, "consumeBatchedInputEventsInSystemServer  -->  method : $method, inputReceiverMap.isEmpty : ${inputReceiverMap.isEmpty()}")
        }

        // Tries to fill an empty map from the current window before giving up.
        if (inputReceiverMap.isEmpty()) {
            CommonUtils.loadCurrentReceiver()
        }

        // The failure is reported without touching lastClearInputTime, so the next stall can try
        // again at once.
        if (method == null || inputReceiverMap.isEmpty()) {
            CommonUtils.reportData(
                subkey = "switchHookInputBefore",
                msg = "consumeBatchedInputEvents -> before  method: ${method == null}, inputReceiverMap.isEmpty : ${inputReceiverMap.isEmpty()}", msgDetail = msg, type = type, startNs = startNs, endNs = endNs, wasteTime = wasteTime,
            )
            return
        }

        lastClearInputTime = nowTime

        // Removing entries while iterating keys is allowed because ConcurrentHashMap key iteration
        // does not throw on concurrent change.
        for (key in inputReceiverMap.keys) {
            val receiverWeakReference = inputReceiverMap[key]
            if (receiverWeakReference == null || receiverWeakReference.get() == null) {
                inputReceiverMap.remove(key)
                continue
            }

            try {
                // Passes -1 as the only argument; a failure on one receiver is reported and the
                // loop moves on to the next.
                val result = method.invoke(receiverWeakReference.get(), -1)

                LogUtil.i(TAG, "consumeBatchedInputEventsInSystemServer::consumeBatchedInputEvents  --> key : $key, result: $result ")
                val acv = CommonUtils.getTopActivity()
                CommonUtils.reportData(
                    subkey = "switchHookInputNew",
                    msg = "consumeBatchedInputEvents -> result: $result", msgDetail = "activity: $acv, astacks: ${SnNetworHelper.getActivities()}, $msg", type = type, startNs = startNs, endNs = endNs, wasteTime = wasteTime,

                    )
            } catch (e: Throwable) {
                LogUtil.e(TAG, "consumeBatchedInputEventsInSystemServer  -->  error: ${e.message} ")
                CommonUtils.reportData(
                    subkey = "switchHookInputNew",
                    msg = "consumeBatchedInputEvents -> error: ${e.message}", msgDetail = msg, type = type, startNs = startNs, endNs = endNs, wasteTime = wasteTime,
                )
            }
        }


    }

    fun debugHook(value: Int) {
        debugHooker = value
    }

    /**
     * Walks up the view parents from the activity's decor view until it finds a parent whose class
     * name is exactly ViewRootImpl (a subclass does not match), then stores its input receiver;
     * any reflection error is logged and ignored.
     */
    fun findInputEventReceiver(weakActivity: WeakReference<Activity>) {
        try {
            if (SnCommonConfig.getInstance().isDebug()) {
                MatrixLog.i(TAG, "findInputEventReceiver  -->  activity : ${weakActivity.get()}")
            }
            if (weakActivity.get() == null) {
                return
            }
            (weakActivity.get()?.window?.decorView?.parent)?.let { currentViewRoot ->
                var parent: ViewParent? = currentViewRoot
                while (parent != null) {
                    if (TextUtils.equals(parent.javaClass.name, "android.view.ViewRootImpl")) {
                        MatrixLog.i(TAG, "findInputEventReceiver  --->  viewRootImpl : $parent")
                        var recevier: Any? = getInputEventReceiverField()?.get(parent)
                        if (recevier != null) {
                            addInputReceiver(recevier)
                        }
                        break
                    }
                    parent = parent.parent

                }
            }
        } catch (e: Throwable) {
            MatrixLog.e(TAG, "findInputEventReceiver  --->  error : ${e.message}")
        }
    }

    fun setDebugHooker(value: Int) {
        debugHooker = value
    }

    /**
     * Creates the handler on first use from a new handler thread at maximum priority, so later
     * calls return the same handler; the check and the set are not synchronized.
     */
    fun getMyHandler(): Handler? {
        val myHandler = getThreadHandler() ?: Handler(MatrixHandlerThread.getNewHandlerThread("InputEvents", Thread.MAX_PRIORITY).looper).also {
            setThreadHandler(it)
        }
        return myHandler
    }

    fun getDebugHooker(): Int {
        return debugHooker
    }

    fun getThreadHandler(): Handler? {
        return threadHandler
    }

    fun setThreadHandler(value: Handler?) {
        threadHandler = value
    }

    @Volatile
    private var isReflected = false

    @Volatile
    private var isHooked = false

    /**
     * Runs once per process and never on an emulator; the hooks are set up only when hookInputWay
     * is positive.
     */
    fun start() {
        MatrixLog.i(TAG, "start  --> isStarted : ${isStarted()}, isEmulator : ${SnCommonConfig.getInstance().isEmulator()}")
        if (isStarted() || SnCommonConfig.getInstance().isEmulator()) {
            return
        }
        isStarted = true
        SnCommonConfig.getInstance().setVersion("1.0.103")
        val wayHookInput = MyConfig.hookInputWay

        MatrixLog.i(TAG, "start  --> wayHookInput : $wayHookInput")
        if (wayHookInput > 0) {
            applicationBegin()

            // The block-check delay is set before initHooker() registers its listener; the
            // remaining MessageOp settings are applied afterwards.
            MessageOp.setCheckBlockDelayTime(910L)
            initHooker()
            MessageOp.setSyncNotifyMessage(MyConfig.isSyncNotifyMessage())
            MessageOp.setNotifyMessageLimitSize(MyConfig.notifyMessageLimitSize())
            MessageOp.setFetchPeriod(MyConfig.getFetchStackPeriod())
        }
    }

    /**
     * The flag is set before the attempt, so a failing unseal is not retried.
     */
    fun runReflection() {
        if (!isReflected) {
            isReflected = true
            try {
                Reflection.unseal(SnCommonConfig.getInstance().getApplication())
            } catch (e: Throwable) {
                MatrixLog.e(TAG, "start  --> error : ${e.message}")
            }
        }
    }

    /**
     * runReflection() runs first so that the later reflective lookups of hidden framework members
     * can succeed.
     */
    fun initHooker() {
        runReflection()

        MessageOp.addListener(object : IMessageListener {
            override fun onMessage(key: String?, type: Int, startNs: Long, endNs: Long, duration: Long, wasteTime: Long, stack: MutableList<StackTraceData>, stackThreadId: Int) {
                // Only type-1 messages lasting at least 3600 are handled; duration is passed as
                // wasteTime, so the consume threshold is compared against it.
                if (duration >= 3600L && type == 1) {
                    MainThreadBlockedChecker.check(key, type, startNs, endNs, duration, wasteTime, stack)
                    consumeBatchedInputEventsInSystemServer(key, type, startNs, endNs, duration)
                }
            }
        })

        // Lifecycle timing is registered only when the block time exceeds 5000 ms; the callbacks
        // recheck it so a later config change can turn them off.
        if (MyConfig.activityOnCreateBlockTime() > 5000) {
            SnCommonConfig.getInstance().getApplication()?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (MyConfig.activityOnCreateBlockTime() > 5000) {
                        delayActivityOnCreate.startTime = TimeUtil.getStartTime()
                        delayActivityOnCreate.name = activity.toString()
                        // The delay starts at onActivityCreated and ends at onActivityResumed; an
                        // activity that never resumes lets the runnable fire.
                        getMyHandler()?.postDelayed(delayActivityOnCreate, MyConfig.activityOnCreateBlockTime())
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityResumed(activity: Activity) {
                    if (MyConfig.activityOnCreateBlockTime() > 5000) {
                        getMyHandler()?.removeCallbacks(delayActivityOnCreate)
                    }
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }

            })
        }

        // Reflection and hooking run on the handler thread, not on the caller's thread; the
        // delayed second pass resolves methods the first pass may have missed.
        getMyHandler()?.post { loadMethods() }

        getMyHandler()?.postDelayed({ loadMethods() }, 1000L)

    }
}
