package com.cd.anr.hooker

import android.view.InputEvent
import com.tencent.matrix.util.MatrixLog
import top.dalnerio.pine1.Pine

/**
 * Finishes each input event as soon as a window's receiver gets it, and lets the window handle a
 * copy, so a busy main thread does not hold up the input channel. Needs the Pine hook of
 * onInputEvent; without it nothing changes.
 */
internal object InputEventHooker {
    const val TAG = "Matrix.InputEventHooker"

    @Volatile
    private var isStarted = false

    fun start() {
        if (isStarted) return
        isStarted = true
        FrameWorkClass.load()
        val method = FrameWorkClass.getInputEventMethod(FrameWorkClass.METHOD_onInputEvent)
        val hooked = method != null && Pine.hook(method, InputEventHookReplacement())
        MatrixLog.i(TAG, "start  --> onInputEvent : $method, hooked : $hooked")
    }

    fun finishInputEvent(receiver: Any?, event: InputEvent?) {
        event?.let { MyInputEventReceiver.finishInputEvent(receiver, it) }
    }
}
