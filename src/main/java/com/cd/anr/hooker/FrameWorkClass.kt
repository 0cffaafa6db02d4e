/*
 * Looks up hidden Android input classes (ViewRootImpl, its nested WindowInputEventReceiver,
 * InputEventCompatProcessor and InputChannel) by reflection, so callers can read, call or swap
 * their members. load() must run first. It builds one ReflectClass wrapper per class and keeps a
 * wrapper only if isOk() reports success. Each later accessor returns null or does nothing while
 * its wrapper is missing. findInputEventReceiver walks an activity's view parents up to its
 * ViewRootImpl and records that root's receiver in a weakly held map. newInputEventReceiver and
 * replaceInputEventReceiver let a caller build a fresh receiver and install it into a
 * ViewRootImpl.
 */
package com.cd.anr.hooker

import android.app.Activity
import android.os.Looper
import android.text.TextUtils
import com.tormelin.shennong.SnCommonConfig
import com.cd.ads.ThrowableFormatter
import com.tencent.matrix.util.MatrixLog
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

internal object FrameWorkClass {

    private const val TAG = "Matrix.FrameWorkClass"
    private const val CLASS_InputChannel = "android.view.InputChannel"
    const val CLASS_ViewRootImp = "android.view.ViewRootImpl"
    private const val FIELD_mInputEventReceiver = "mInputEventReceiver"
    private const val FIELD_mInputChannel = "mInputChannel"
    /**
     * The escaped "$" gives the binary name of the nested class, which is the form reflection
     * needs.
     */
    private const val CLASS_WindowInputEventReceiver = "android.view.ViewRootImpl\$WindowInputEventReceiver"

    private const val FIELD_mInputCompatProcessor = "mInputCompatProcessor"
    private const val CLASS_InputEventCompatProcessor = "android.view.InputEventCompatProcessor"

    const val METHOD_enqueueInputEvent = "enqueueInputEvent"
    const val METHOD_setView = "setView"

    const val METHOD_nativeInit = "nativeInit"
    const val METHOD_dispose = "dispose"
    const val METHOD_onInputEvent = "onInputEvent"
    const val METHOD_finishInputEvent = "finishInputEvent"
    const val METHOD_consumeBatchedInputEvents = "consumeBatchedInputEvents"
    const val METHOD_onBatchedInputEventPending = "onBatchedInputEventPending"

    const val METHOD_processInputEventBeforeFinish = "processInputEventBeforeFinish"
    const val METHOD_processInputEventForCompatibility = "processInputEventForCompatibility"

    private var inputChannelClass: Class<*>? = null
    private var windowInputEventReceiverReflectClass: ReflectClass? = null
    private var viewRootImplReflectClass: ReflectClass? = null
    private var inputEventCompatProcessorReflectClass: ReflectClass? = null

    /**
     * Keyed by each receiver's toString(). Values are weak, so an entry does not keep its receiver
     * alive.
     */
    private val inputReceiverMap = ConcurrentHashMap<String, WeakReference<Any>>()

    /**
     * Returns early when the same name already maps to a live referent. Otherwise it adds the
     * entry, or overwrites one whose referent has been collected.
     */
    fun addInputReceiver(inputReceiver: Any) {
        val inputReceiverName = inputReceiver.toString()
        inputReceiverMap.takeIf { map ->
            map.containsKey(inputReceiverName) && map[inputReceiverName]?.get() != null
        }?.run {
            return
        }
        inputReceiverMap[inputReceiverName] = WeakReference(inputReceiver)
    }

    /**
     * Calls dispose on the given receiver through the wrapper. Does nothing if load() did not
     * create the wrapper.
     */
    fun disposeReceiver(receiver: Any) {
        windowInputEventReceiverReflectClass?.invokeMethod(METHOD_dispose, receiver)
    }

    /**
     * Any reflection failure is caught and logged, so callers never see an exception from this
     * lookup.
     */
    fun findInputEventReceiver(weakActivity: WeakReference<Activity>) {
        try {
            if (SnCommonConfig.getInstance().isLogEnabled()) {
                MatrixLog.i(TAG, "findInputEventReceiver  -->  activity : ${weakActivity.get()}")
            }
            if (weakActivity.get() == null) return

            // Walk up from the decor view to the ViewRootImpl and read its input event receiver via reflection
            weakActivity.get()?.window?.decorView?.let {
                var parent = it.parent
                // The loop ends at the first ViewRootImpl or at the top of the parent chain. In
                // the second case nothing is recorded.
                while (null != parent) {
                    // An exact class-name match, so a subclass with a different name is not
                    // treated as the root.
                    if (TextUtils.equals(parent.javaClass.name, CLASS_ViewRootImp)) {

                        MatrixLog.i(TAG, "findInputEventReceiver  --->  viewRootImpl : $parent")

                        // Null if the field is unset or the wrapper is missing, and in that case
                        // nothing is added.
                        val inputEventReceiver = viewRootImplReflectClass?.getFieldData(FIELD_mInputEventReceiver, parent)

                        inputEventReceiver?.let { receiver ->
                            addInputReceiver(receiver)
                        }

                        break
                    } else {
                        parent = parent.parent
                    }
                }
            }
        } catch (t: Throwable) {
            MatrixLog.e(TAG, ThrowableFormatter.format(t, StringBuilder("findInputEventReceiver  --->  error : ")))
        }
    }

    /**
     * Each of these getters resolves the name through the wrapper built by load(). They return
     * null when that wrapper was not created.
     */
    fun getCompatProcessorMethod(name: String): Method? {
        return inputEventCompatProcessorReflectClass?.getMethod(name)
    }

    fun getInputChannel(instance: Any): Any? {
        return windowInputEventReceiverReflectClass?.getFieldData(FIELD_mInputChannel, instance)
    }

    fun getInputEventMethod(name: String): Method? {
        return windowInputEventReceiverReflectClass?.getMethod(name)
    }

    fun getInputEventReceiver(viewRootImple: Any?): Any? {
        return viewRootImple?.let {
            viewRootImplReflectClass?.getFieldData(FIELD_mInputEventReceiver, it)
        }
    }

    fun getViewRootImpMethod(name: String): Method? {
        return viewRootImplReflectClass?.getMethod(name)
    }

    /**
     * Idempotent. Each wrapper is built only while its field is still null, and a failed wrapper
     * is discarded by takeIf. A repeated call therefore retries only the classes that failed
     * before.
     */
    fun load() {
        if (null == inputChannelClass) {
            try {
                // On failure the trace is printed and the field stays null, so the next load()
                // tries again.
                inputChannelClass = Class.forName(CLASS_InputChannel)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        if (null == windowInputEventReceiverReflectClass) {
            // Only these member names are requested from the wrapper. The value side of each entry
            // is left null.
            val methodMap = mapOf(
                METHOD_onInputEvent to null,
                METHOD_consumeBatchedInputEvents to null,
                METHOD_finishInputEvent to null
            )
            val fieldMap = mapOf(
                FIELD_mInputChannel to null
            )
            windowInputEventReceiverReflectClass = ReflectClass(
                CLASS_WindowInputEventReceiver,
                methodMap,
                fieldMap
            ).takeIf { it.isOk() }
        }

        if (null == viewRootImplReflectClass) {
            val methodMap = mapOf(
                METHOD_enqueueInputEvent to null,
                METHOD_setView to null
            )
            val fieldMap = mapOf(
                FIELD_mInputEventReceiver to null,
                FIELD_mInputCompatProcessor to null
            )
            viewRootImplReflectClass = ReflectClass(
                CLASS_ViewRootImp,
                methodMap,
                fieldMap
            ).takeIf { it.isOk() }
        }

        if (null == inputEventCompatProcessorReflectClass) {
            val methodMap = mapOf(
                METHOD_processInputEventForCompatibility to null,
                METHOD_processInputEventBeforeFinish to null
            )
            // This class is needed only for its methods, so no fields are requested.
            val fieldMap = mapOf<String, Field>()
            inputEventCompatProcessorReflectClass = ReflectClass(
                CLASS_InputEventCompatProcessor,
                methodMap,
                fieldMap
            ).takeIf { it.isOk() }
        }
    }

    /**
     * getDeclaredConstructor matches the exact runtime classes of viewRootImpl and inputChannel
     * plus Looper, so the arguments must have exactly the declared parameter types. Any failure is
     * printed and gives null.
     */
    fun newInputEventReceiver(viewRootImpl: Any, inputChannel: Any, looper: Looper?): Any? {
        try {
            val clz = windowInputEventReceiverReflectClass?.loadClass()
            val constructor = clz?.getDeclaredConstructor(
                viewRootImpl.javaClass,
                inputChannel.javaClass,
                Looper::class.java
            )
            // Allows the constructor to be invoked even when it is not public.
            constructor?.setAccessible(true)
            return constructor?.newInstance(viewRootImpl, inputChannel, looper)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return null
    }

    /**
     * Writes the receiver into the ViewRootImpl's mInputEventReceiver field. Does nothing if the
     * wrapper or field is unavailable.
     */
    fun replaceInputEventReceiver(receiver: Any, viewRootImpl: Any) {
        viewRootImplReflectClass?.getField(FIELD_mInputEventReceiver)?.set(viewRootImpl, receiver)
    }

}
