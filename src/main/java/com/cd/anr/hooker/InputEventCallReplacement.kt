/*
 * Intercepts a hooked input call and swaps its first KeyEvent or MotionEvent argument for a copy.
 * On the main thread it runs the original at once. On any other thread it records the copy's hash
 * in eventMaps, where InputEventRemovalReplacement clears it, and posts the original call to the
 * main handler, which enqueues the returned events to the current receiver.
 */
package com.cd.anr.hooker

import android.view.InputEvent
import android.view.KeyEvent
import android.view.MotionEvent
import com.tormelin.shennong.SnCommonConfig
import com.tormelin.shennong.config.SnServerConfig
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.MatrixUtil
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import top.dalnerio.pine1.Pine
import top.dalnerio.pine1.callback.MethodReplacement

class InputEventCallReplacement : MethodReplacement() {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun replaceCall(frame: Pine.CallFrame?): Any? {
        var isMainThread = MatrixUtil.isMainThread()
        var callName : String? = frame?.method?.name
        // Flags in the server config that this hooked method ran, keyed by "f_" plus its name; a
        // null frame gives the key f_null.
        SnServerConfig.setConfigData("f_$callName", 1)
        var copyEvent: InputEvent? = null
        var event: InputEvent? = null
        if (SnCommonConfig.getInstance().isLogEnabled())
        MatrixLog.i("Matrix.MyInputEventReceiver", "${callName}::replaceCall  -->  isMainThread : $isMainThread")
        val args = frame?.args
        if (args != null) {
            for (i in args.indices) {
                val arg = args[i]
                // Only the first InputEvent argument is handled; any other InputEvent type leaves
                // copyEvent null, so the call returns below without the original running.
                if (arg is InputEvent) {
                    event = arg
                    if (arg is KeyEvent) {
                        copyEvent = KeyEvent.changeFlags(arg, arg.flags)
                    } else if (arg is MotionEvent) {
                        copyEvent = MotionEvent.obtain(arg)
                    }
                    if (copyEvent != null) {
                        args[i] = copyEvent
                    }
                    if (SnCommonConfig.getInstance().isLogEnabled())
                    MatrixLog.i(
                        "Matrix.MyInputEventReceiver",
                        "${callName}::replaceCall  --> inputEvent : $event, copyEvent : $copyEvent"
                    )
                    break
                }
            }
        }
        //如果没可复制的事件，不处理
        copyEvent ?: return Collections.EMPTY_LIST
        var result: Any?
        //如果在主线程，先执行一次拿到一个非空结果再复制
        if (isMainThread) {
            //直接移到handler中结束原始事件
            MyInputEventReceiver.inputHandler?.post {
                MyInputEventReceiver.finishInputEvent(
                    MyInputEventReceiver.currentReceiver?.get(), event!!
                )
            }
            result = frame?.invokeOriginalMethod()

            // A null result becomes a one-item list of the copy, and an empty ArrayList gets the
            // copy added in place, so the caller sees at least the copy; other results pass
            // through.
            if (result == null) {
                return arrayListOf(copyEvent!!)
            }
            if (result is ArrayList<*>) {
                var list = result as ArrayList<in Any>
                if (list.isEmpty()) {
                    list.add(copyEvent!!)
                }
                return list
            }
            return result
        }
        // Off the main thread, the sequence number taken here tags the copy by hash code, and the
        // entry stays until the removal hook deletes it.
        val eventHashCode = copyEvent!!.hashCode()
        MyInputEventReceiver.eventMaps.append(eventHashCode, MyInputEventReceiver.mNextSeq.andIncrement)
        MatrixHandlerThread.getDefaultMainHandler().post {
            // A failing original call is printed and treated like a null result, which enqueues
            // the copy alone; an empty list enqueues nothing.
            var list = try {
                frame?.invokeOriginalMethod() as List<InputEvent>?
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            if (null == list) {
                MyInputEventReceiver.enqueueInputEvent(MyInputEventReceiver.currentReceiver?.get(), copyEvent!!)
            } else if (!list.isNullOrEmpty()) {
                for (event in list) {
                    MyInputEventReceiver.enqueueInputEvent(
                        MyInputEventReceiver.currentReceiver?.get(), event
                    )
                }
            }
        }
        // The caller gets an empty list at once, because the events are delivered later from the
        // posted block.
        return Collections.EMPTY_LIST
    }
}
