/*
 * Replaces a hooked method's body. Every call marks the hook and records a flag keyed by the
 * method name. It then swaps the first InputEvent argument for a copy and, when a copy was made,
 * passes the original event to InputEventHooker.finishInputEvent. Only after that does the thread
 * matter: the original method runs on the main thread, and any other thread gets null without the
 * original being called.
 */
package com.cd.anr.hooker

import android.view.InputEvent
import android.view.KeyEvent
import android.view.MotionEvent
import com.tormelin.shennong.SnCommonConfig
import com.tormelin.shennong.config.SnServerConfig
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.MatrixUtil
import top.dalnerio.pine1.Pine
import top.dalnerio.pine1.callback.MethodReplacement

internal class InputEventHookReplacement : MethodReplacement() {

    /**
     * myBeforeCall runs before the thread check, so the copying and finishing happen on every
     * thread.
     */
    override fun replaceCall(frame: Pine.CallFrame?): Any? {
        val isMainThread = MatrixUtil.isMainThread()
        myBeforeCall(frame, isMainThread)
        if (!isMainThread) {
            return null
        }
        return frame?.invokeOriginalMethod()
    }

    fun myBeforeCall(frame: Pine.CallFrame?, isMainThread: Boolean) {
        ConsumeInputEvents.setHookOnInputEvent()
        // Stores 1 under "f_" plus the hooked method's name.
        frame?.method?.name.let {
            SnServerConfig.setConfigData("f_" + it, 1)

            if (SnCommonConfig.getInstance().isLogEnabled()) {
                MatrixLog.i(
                    InputEventHooker.TAG,
                    "$it::replaceCall  -->  isMainThread : $isMainThread"
                )
            }
            var copyEvent: InputEvent? = null
            var inputEvent: InputEvent? = null
            // Replace the first input event argument with a copy of it
            frame?.args?.takeIf { it.isNotEmpty() }?.run {
                // Only the first InputEvent argument is examined. return@run leaves the loop after
                // it, even when no copy was made.
                for (index in this.indices) {
                    val arg = this[index]
                    if (arg is InputEvent) {
                        inputEvent = arg
                        copyEvent = when (arg) {
                            is KeyEvent -> {
                                // changeFlags with the event's own flags yields a new KeyEvent
                                // identical to the original.
                                KeyEvent.changeFlags(arg, arg.getFlags())
                            }

                            is MotionEvent -> {
                                // obtain(other) returns a new MotionEvent copied from the
                                // argument.
                                MotionEvent.obtain(arg)
                            }

                            else -> {
                                // Other InputEvent types are not copied, so the argument stays as
                                // it is and nothing is finished.
                                null
                            }
                        }
                        copyEvent?.let { copy ->
                            this[index] = copy
                        }
                        if (SnCommonConfig.getInstance().isLogEnabled()) {
                            MatrixLog.i(
                                InputEventHooker.TAG,
                                "$it::replaceCall  --> inputEvent : $inputEvent, copyEvent : $copyEvent"
                            )
                        }
                        return@run
                    }
                }
            }

            // Reached only when a copy replaced the argument. The original event and the hooked
            // object are passed on, while the argument array now holds the copy.
            if (null != copyEvent) {
                // finish
                InputEventHooker.finishInputEvent(frame?.thisObject, inputEvent)
            }
        }
    }

}
