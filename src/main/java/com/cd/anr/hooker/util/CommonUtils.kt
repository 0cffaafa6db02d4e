/*
 * Groups the reflection helpers, main-thread stack checks and event reporting used by the ANR hook
 * code. It reaches the framework's ActivityThread by reflection and caches it. It then reads that
 * object's activity record map to find a non-paused activity, to get its class name, or to hand it
 * to ConsumeInputEvents for an input receiver lookup. The stack predicates take lists of
 * StackTraceData samples and compare their stack strings with nativePollOnce or with the block
 * tags from MyConfig. reportData builds an "anrTrace" event map and sends it through
 * SnCommonConfig, moving that work off the main thread through ConsumeInputEvents' handler.
 */
package com.cd.anr.hooker.util

import android.app.Activity
import android.text.TextUtils
import android.util.ArrayMap

import com.cd.ads.ThrowableFormatter
import com.cd.anr.hooker.ConsumeInputEvents
import com.cd.anr.hooker.config.MyConfig.INSTANCE as MyConfig
import com.tormelin.shennong.SnCommonConfig
import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.config.SnServerConfig
import com.tormelin.shennong.utils.LogUtil
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.trace.util.AppUtil
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.MatrixUtil
import com.tencent.matrix.util.ReflectUtils
import com.tencent.matrix.util.StackUtil

import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.HashMap
import java.util.Objects

object CommonUtils {

    private val TAG = "Matrix.CommonUtils"
    /**
     * The backslashes escape the dollar signs, so the value is this literal text and not a string
     * template.
     */
    val JobInfoSchedulerServiceFinishJob = "lambda\$onStartJob\$0"
    /**
     * Cached result of getActivityThread; it stays null until a lookup succeeds.
     */
    private var sActivityThread: Any? = null

    /**
     * Calls the static currentActivityThread through reflection and reuses the result. If the
     * lookup throws, the error is logged, the cache stays null and the next call tries again.
     */
    fun getActivityThread(): Any? {
        if (sActivityThread == null) {
            try {
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread")
                currentActivityThreadMethod.isAccessible = true
                sActivityThread = currentActivityThreadMethod.invoke(null)
            } catch (t: Throwable) {
                LogUtil.e("", t.toString())
            }
        }
        return sActivityThread
    }

    /**
     * Returns the Activity of a non-paused record in the ActivityThread's activity map, or null
     * when none is found or any reflective step throws.
     */
    fun getCurrentActivity():Activity?{
        try {
            val activityThread = getActivityThread()
            // Tries the mActivityList field first and falls back to mActivities; getField also
            // searches superclasses.
            val mActivitiesField = getField (
                activityThread?.javaClass,
                "mActivityList"
            ) ?: getField(
                activityThread?.javaClass,
                "mActivities"
            )
            // If neither field exists, requireNonNull throws and the catch below turns that into a
            // null result.
            val activities =Objects.requireNonNull<Field>(mActivitiesField)[activityThread]
                    as Map<Any?, Any?>
            var activity : Activity?=null
            // The loop does not break, so when several records are not paused, the one reached
            // last in the map's iteration order is returned.
            for (activityRecord in activities.values) {
                if (activityRecord == null) {
                    continue
                }
                val activityRecordClass: Class<*> = activityRecord.javaClass
                val pausedField = activityRecordClass.getDeclaredField("paused")
                pausedField.isAccessible = true
                val activityField = activityRecordClass.getDeclaredField("activity")
                activityField.isAccessible = true
                if (!pausedField.getBoolean(activityRecord)) {
                    val activityFieldLocal = activityRecordClass.getDeclaredField("activity")
                    activityFieldLocal.isAccessible = true
                   activity = activityFieldLocal[activityRecord] as Activity?
                }
            }
            return activity
        } catch (e: Throwable) {
            LogUtil.e(TAG, "loadCurrentReceiver --> "+e.message)
        }
        return null
    }

    /**
     * Walks from cls up through its superclasses and returns the first declared field with this
     * name, made accessible. Returns null when cls is null or no class in the chain declares the
     * field; each miss is logged on the way.
     */
    fun getField(cls: Class<*>?, fieldName: String?):Field? {
        var service = cls
        while (service!=null){
            try {
                val field = service.getDeclaredField(fieldName)
                field.isAccessible = true
                return field
            }catch ( e: Throwable){
                LogUtil.e(TAG, "getField --> "+e.message)
                service = service.superclass
                continue //while
            }
        }
        return null
    }

    /**
     * Does the same lookup as getCurrentActivity but through ReflectUtils. It stops at the first
     * non-paused record and returns only that activity's class name. Returns null for an empty
     * map, for no match, or on an Exception.
     */
    fun getTopActivity(): String? {
        var topActivityName: String? = null
        try {
            val activityThread = getActivityThread()
            val mActivitiesField = ReflectUtils.getField (
                activityThread?.javaClass,
                "mActivityList"
            ) ?: ReflectUtils.getField(
                activityThread?.javaClass,
                "mActivities"
            )
            Objects.requireNonNull(mActivitiesField).isAccessible = true
            // The cast expects an ArrayMap; any other map type throws ClassCastException, which
            // the catch handles.
            val activities = mActivitiesField[activityThread] as ArrayMap<Any, Any>
            if (activities.isEmpty()) {
                return null
            }
            for (activityRecord in activities.values) {
                val activityRecordClass: Class<*> = activityRecord.javaClass
                val pausedField = activityRecordClass.getDeclaredField("paused")
                pausedField.isAccessible = true
                if (!pausedField.getBoolean(activityRecord)) {
                    val activityField = activityRecordClass.getDeclaredField("activity")
                    activityField.isAccessible = true
                    val activity = activityField[activityRecord] as Activity
                    topActivityName = activity.javaClass.name
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return topActivityName
    }

    /**
     * Invokes the first declared method whose toString text contains methodName, with owner as
     * receiver and o as its single argument. Because the match is a substring of the full
     * signature text, declaration order decides between several matches.
     */
    fun invokeMethodByName(clazzName: String, methodName: String, owner: Any, o: Any?) {
        try {
            val clazz = Class.forName(clazzName)
            val methods = clazz.declaredMethods
            if (methods != null) {
                for (method in methods) {
                    val methodName2 = method.toString()
                    if (methodName2.contains(methodName)) {
                        method.isAccessible = true
                        method.invoke(owner, o)
                        break
                    }
                }
            }
        } catch (e: Throwable) {
            MatrixLog.e(TAG, ThrowableFormatter.format(e, StringBuilder("invokeMethodByName  --> ")))
        }
    }

    /**
     * Samples the main thread's Java stack once and returns true when its text starts with any tag
     * in MyConfig.blockTagList; an empty sample counts as not blocked.
     */
    fun isMainThreadBlocked(): Boolean {
        val stackTrace = StackUtil.getMainThreadJavaStackTrace()
        if (TextUtils.isEmpty(stackTrace)) {
            return false
        }
        val blockTagList = MyConfig.blockTagList
        for (blockTag in blockTagList) {
            if (stackTrace.startsWith(blockTag)) {
                return true
            }
        }
        return false
    }

    /**
     * True only when there are at least stackSizeLimit samples, every sample's stack equals the
     * first one and none is idle in nativePollOnce. Example: three identical non-idle samples with
     * a limit of 3 give true; one differing sample gives false.
     */
    fun isMainThreadFullBlocked(stack: List<StackTraceData>): Boolean {
        if (stack.isEmpty() || stack.size < MyConfig.stackSizeLimit()) return false
        val stackTraceData = stack.get(0)
        for (data in stack) {
            if (data.stack.startsWith("android.os.MessageQueue.nativePollOnce")) {
                return false
            }
            if (!TextUtils.equals(stackTraceData.stack, data.stack)) {
                return false
            }
        }
        return true
    }

    /**
     * The main thread counts as idle when its current stack begins in MessageQueue.nativePollOnce,
     * waiting for the next message.
     */
    fun isMainThreadIdle(): Boolean {
        val stackTrace = StackUtil.getMainThreadJavaStackTrace()
        return stackTrace.startsWith("android.os.MessageQueue.nativePollOnce")
    }

    /**
     * Only the last sample in the list is checked against the block tags; earlier samples are
     * ignored.
     */
    fun isMainThreadRealBlocked(stack: List<StackTraceData>): Boolean{
        if(stack.isEmpty()) return false
        val last = stack.last().stack
        for (blockTag in MyConfig.blockTagList) {
            if(last.startsWith(blockTag)){
                return true
            }
        }
        return false
    }

    /**
     * 确保当前堆栈是以相同tag开始的
     * lastCount：从最后位置算起，连续的几个元素都必须满足
     */
    fun isStartsWithTag(stack: List<StackTraceData>, tag: String, lastCount:Int): Boolean{
        // Scans from the end. With 5 samples and lastCount 3, indices 4, 3 and 2 must match, and
        // the check at index 1 returns true. An empty list, or a list shorter than lastCount whose
        // elements all match, also returns true.
        var count = 0
        for (i in stack.lastIndex downTo  0){
            if(count >= lastCount ) return true
            val stackTraceData = stack[i]
            if(!stackTraceData.stack.startsWith(tag)) return false
            count ++
        }
        return true
    }

    /**
     * 确保当前堆栈是以tagList中的tag开始的
     * lastCount：从最后位置算起，连续的几个元素都必须满足
     */
    fun isStartsWithTags(stack: List<StackTraceData>, tagList: List<String>, lastCount:Int): Boolean{
        var count = 0
        // The label lets a matching tag jump to the next sample, while a sample that matches no
        // tag ends the scan with false. Counting works from the end as in isStartsWithTag, so an
        // empty list gives true.
        stack@
        for (i in stack.lastIndex downTo  0){
            if(count >= lastCount ) return true
            val stackTraceData = stack[i]
            for (tag in tagList) {
                if(stackTraceData.stack.startsWith(tag)){
                    count ++
                    continue@stack
                }
            }
            return false
        }
        return true
    }

    /**
     * 统计堆栈中以tagList中任一tag开始的元素个数
     * lastCount：个数达到该值即返回true
     */
    fun isStartsWithTagsExt(stack: List<StackTraceData>, tagList: List<String>, lastCount:Int): Boolean{
        // Matches need not be consecutive or at the end. With lastCount 2, samples A, X, A where
        // only A matches give true at the third sample. The break makes each sample count at most
        // once.
        var count = 0
        if(stack.isEmpty()) return false
        for (stackTraceData in stack){
            for (tag in tagList) {
                if(stackTraceData.stack.startsWith(tag)){
                    count ++
                    break
                }
            }
            if(count >= lastCount ) return true
        }
        return false
    }

    /**
     * Both bounds are exclusive: 0 and 30000 return false, while 1 and 29999 return true.
     */
    fun isValidateTime(time: Long): Boolean{
        return time > 0L && time < 30000L
    }

    /**
     * Finds the non-paused activity the same way as getCurrentActivity and passes a weak reference
     * to it to ConsumeInputEvents.findInputEventReceiver.
     */
    fun loadCurrentReceiver(): Any? {
        try {
            val activityThread = getActivityThread()
            val mActivitiesField = getField (
                activityThread?.javaClass,
                "mActivityList"
            ) ?: getField(
                activityThread?.javaClass,
                "mActivities"
            )
            val activities =Objects.requireNonNull<Field>(mActivitiesField)[activityThread]
                    as Map<Any?, Any?>
            var activity : Activity?=null
            for (activityRecord in activities.values) {
                if (activityRecord == null) {
                    continue
                }
                val activityRecordClass: Class<*> = activityRecord.javaClass
                val pausedField = activityRecordClass.getDeclaredField("paused")
                pausedField.isAccessible = true
                val activityField = activityRecordClass.getDeclaredField("activity")
                activityField.isAccessible = true
                if (!pausedField.getBoolean(activityRecord)) {
                    val activityFieldLocal = activityRecordClass.getDeclaredField("activity")
                    activityFieldLocal.isAccessible = true
                    activity = activityFieldLocal[activityRecord] as Activity?
                }
            }
            // Unit serves as a non-null marker that a lookup was started; null means no activity
            // was found or a reflective step threw.
            if(activity != null) {
                ConsumeInputEvents.findInputEventReceiver(WeakReference(activity))
                return Unit
            }
        } catch (e: Throwable) {
            LogUtil.e(TAG, "loadCurrentReceiver --> "+e.message)
        }
        return null
    }

    /**
     * Logs every declared method of the named class, one line per method; a class that cannot be
     * loaded only prints the stack trace.
     */
    fun showClassInfo(name: String) {
        try {
            val clazz = Class.forName(name)
            val methods = clazz.declaredMethods
            for (i in methods.indices) {
                LogUtil.i(CommonUtils.TAG, "$name :: ${methods[i]}")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private val REPORT_EVENT_ANR_TRACE = "anrTrace"

    /**
     * Builds an anrTrace event whose content string appends the session id, the server's
     * anrHappenInfo and whether the app is in the foreground. The timestamp is read when the
     * action runs, which on the main thread is after the post.
     */
    fun reportData(subkey:String, msg: String, msgDetail: String?, type: Int, startNs: Long,
                   endNs: Long, wasteTime: Long) {
        val reportAction = {
            val params: MutableMap<String, Any?> = HashMap()
            val seesionId = SnCommonConfig.getInstance().getSessionId()
            val anrInfo = SnServerConfig.anrHappenInfo
            val instance = SnNetworHelper
            val foreground = SnNetworHelper.activityLifecycle.isAppForeground()
            params["content"] = "$msgDetail | seesionId=$seesionId | anrInfo=${anrInfo} |isForeground=${foreground}"
            params["msgType"] = type
            params["wallTime"] = startNs
            params["cpuTime"] = endNs
            params["stack"] = msg
            params["duration"] = wasteTime
            params["appInfo"] = AppUtil.getAppInfo(SnCommonConfig.getInstance().getContext())
            params["adPage"] = instance.getActivities()
            params["timestamp"] = System.currentTimeMillis()
            params["msgTimeout"] = 0
            params["subtype"] = subkey
            SnCommonConfig.getInstance().reportEvent(REPORT_EVENT_ANR_TRACE, params)
        }
        // On the main thread the report is posted to ConsumeInputEvents' handler, and nothing is
        // sent if that handler is null. On any other thread the report runs at once.
        if (MatrixUtil.isMainThread()) {
            val threadHandler = ConsumeInputEvents.getThreadHandler()
            threadHandler?.post { reportAction() }
        } else {
            reportAction.invoke()
        }

    }
    /**
     * Sends the same event as the other overload, but the caller supplies the timestamp, so a
     * posted report keeps the time given at the call instead of the time it runs.
     */
    fun reportData(subType:String, info: String, content: String?, msgType: Int, wallTime: Long,
                   cpuTime: Long, duration: Long, nowTime: Long) {
        val reportAction = {
            val params: MutableMap<String, Any?> = HashMap()
            val seesionId = SnCommonConfig.getInstance().getSessionId()
            val anrInfo = SnServerConfig.anrHappenInfo
            val instance = SnNetworHelper
            val foreground = SnNetworHelper.activityLifecycle.isAppForeground()
            params["content"] = "$content | seesionId=$seesionId | anrInfo=${anrInfo} |isForeground=${foreground}"
            params["msgType"] = msgType
            params["wallTime"] = wallTime
            params["cpuTime"] = cpuTime
            params["stack"] = info
            params["duration"] = duration
            params["appInfo"] = AppUtil.getAppInfo(SnCommonConfig.getInstance().getContext())
            params["adPage"] = instance.getActivities()
            params["timestamp"] = nowTime
            params["msgTimeout"] = 0
            params["subtype"] = subType
            SnCommonConfig.getInstance().reportEvent(REPORT_EVENT_ANR_TRACE, params)
        }
        if (MatrixUtil.isMainThread()) {
            val threadHandler = ConsumeInputEvents.getThreadHandler()
            threadHandler?.post { reportAction() }
        } else {
            reportAction.invoke()
        }

    }
}
