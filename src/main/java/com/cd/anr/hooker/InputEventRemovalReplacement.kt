/*
 * Intercepts a hooked removal call that takes an InputEvent, drops that event's hash-code entry
 * from eventMaps and then runs the original method on inputHandler's thread.
 */
package com.cd.anr.hooker

import android.os.Looper
import android.view.InputEvent
import top.dalnerio.pine1.Pine
import top.dalnerio.pine1.callback.MethodReplacement

class InputEventRemovalReplacement : MethodReplacement() {
    class CallFrameRunnable(private val hashCode : Int, private val frame: Pine.CallFrame?) : Runnable {
        override fun run() {
            //先移除事件记录，再执行原方法
            val index = MyInputEventReceiver.eventMaps.indexOfKey(hashCode)
            if (index >= 0) {
                MyInputEventReceiver.eventMaps.removeAt(index)
            }
            frame?.invokeOriginalMethod()
        }

    }

    override fun replaceCall(frame: Pine.CallFrame?): Any? {
        var event = frame?.args?.firstOrNull { it is InputEvent }

        if (event != null) {
            var callFrameRunnable = CallFrameRunnable((event as InputEvent).hashCode(), frame)
            // Runs inline when already on inputHandler's looper and posts otherwise; with no
            // InputEvent argument or a null inputHandler the original never runs, and null is
            // returned in every case.
            if (Looper.myLooper() == MyInputEventReceiver.inputHandler?.looper) {
                callFrameRunnable.run()
            } else {
                MyInputEventReceiver.inputHandler?.post(callFrameRunnable)
            }
        }

        return null
    }
}
