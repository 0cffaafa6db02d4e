package com.cd.anr.hooker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.util.SparseIntArray
import android.view.InputEvent
import com.tormelin.shennong.SnCommonConfig
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.ReflectUtils
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import top.dalnerio.pine1.Pine
import top.dalnerio.pine1.callback.MethodHook

/**
 * Moves the windows' input events off the main thread: each decor view's receiver is replaced by
 * one on inputHandler's looper, and the hooked compat-processor calls hand the events back to the
 * main thread. It needs the Pine hooks; when they fail, no receiver is replaced.
 */
internal object MyInputEventReceiver {
    private const val TAG = "Matrix.MyInputEventReceiver"

    var inputHandler: Handler? = null

    /**
     * The receiver whose onInputEvent ran last.
     */
    var currentReceiver: WeakReference<Any>? = null

    /**
     * Hash of an event handed to the main thread -> its sequence number.
     */
    val eventMaps = SparseIntArray()

    val mNextSeq = AtomicInteger()

    @Volatile
    private var isStarted = false

    fun start() {
        if (isStarted) return
        isStarted = true
        FrameWorkClass.load()
        val onInputEvent = FrameWorkClass.getInputEventMethod(FrameWorkClass.METHOD_onInputEvent)
        val forCompatibility = FrameWorkClass.getCompatProcessorMethod(FrameWorkClass.METHOD_processInputEventForCompatibility)
        val beforeFinish = FrameWorkClass.getCompatProcessorMethod(FrameWorkClass.METHOD_processInputEventBeforeFinish)
        val hooked = onInputEvent != null && forCompatibility != null && beforeFinish != null
                && Pine.hook(onInputEvent, object : MethodHook() {
                    override fun beforeCall(frame: Pine.CallFrame?) {
                        frame?.thisObject?.let { currentReceiver = WeakReference(it) }
                    }
                })
                && Pine.hook(forCompatibility, InputEventCallReplacement())
                && Pine.hook(beforeFinish, InputEventRemovalReplacement())
        MatrixLog.i(TAG, "start  --> hooked : $hooked")
        if (!hooked) return
        inputHandler = Handler(MatrixHandlerThread.getNewHandlerThread("InputReceiver", Thread.MAX_PRIORITY).looper)
        SnCommonConfig.getInstance().getApplication()?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                val decorView = activity.window?.decorView ?: return
                decorView.addOnAttachStateChangeListener(ReplaceInputEventReceiverListener(decorView))
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Hands the event to the ViewRootImpl that owns the receiver, to be handled at once.
     */
    fun enqueueInputEvent(receiver: Any?, event: InputEvent) {
        receiver ?: return
        try {
            val viewRootImpl = ReflectUtils.getField(receiver.javaClass, "this\$0")?.get(receiver) ?: return
            FrameWorkClass.getViewRootImpMethod(FrameWorkClass.METHOD_enqueueInputEvent)?.invoke(viewRootImpl, event, receiver, 0, true)
        } catch (e: Throwable) {
            MatrixLog.e(TAG, "enqueueInputEvent  --> ${e.message}")
        }
    }

    fun finishInputEvent(receiver: Any?, event: InputEvent) {
        receiver ?: return
        try {
            FrameWorkClass.getInputEventMethod(FrameWorkClass.METHOD_finishInputEvent)?.invoke(receiver, event, true)
        } catch (e: Throwable) {
            MatrixLog.e(TAG, "finishInputEvent  --> ${e.message}")
        }
    }
}
