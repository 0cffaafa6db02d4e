/*
 * Once the decor view is attached, swaps the input event receiver held by its parent for a new one
 * built on the same input channel but bound to MyInputEventReceiver.inputHandler's looper, then
 * disposes of the old receiver and registers the new one.
 */
package com.cd.anr.hooker

import android.view.View
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog

/**
 * 在DecorView attach 到 Window 后直接替换其原始持有的InputEventReceiver
 */
class ReplaceInputEventReceiverListener(private val decorView: View?) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        // Posted to the main handler so the parent and its receiver are read after attachment
        // finishes; nothing changes if the receiver, its channel or inputHandler is missing.
        MatrixHandlerThread.getDefaultMainHandler()
            .post {
                val oldReceiver = FrameWorkClass.getInputEventReceiver(decorView?.parent)
                MatrixLog.i(
                    "Matrix.MyInputEventReceiver",
                    "onViewAttachedToWindow ---> decorView?.parent : ${decorView?.parent}, receiver : ${oldReceiver}"
                )
                if (oldReceiver != null) {
                    val inputChannel = FrameWorkClass.getInputChannel(oldReceiver)
                    MatrixLog.i(
                        "Matrix.MyInputEventReceiver",
                        "old receiver : ${oldReceiver}, inputChannel : ${inputChannel}"
                    )
                    if (inputChannel != null && MyInputEventReceiver.inputHandler != null) {
                        val newReceiver = FrameWorkClass.newInputEventReceiver(
                            decorView?.parent!!,
                            inputChannel,
                            MyInputEventReceiver.inputHandler?.looper
                        )
                        MatrixLog.i("Matrix.MyInputEventReceiver", "newReceiver : $newReceiver")
                        if (newReceiver != null) {
                            // The new receiver is installed before the old one is disposed of, and
                            // disposal happens only when building the new one succeeded.
                            FrameWorkClass.replaceInputEventReceiver(newReceiver, decorView?.parent!!)
                            FrameWorkClass.disposeReceiver(oldReceiver)
                            FrameWorkClass.addInputReceiver(newReceiver)
                        }
                    }
                }
            }
        // Removing itself right away makes the swap run once per listener; the block already
        // posted still runs.
        decorView?.removeOnAttachStateChangeListener(this)
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
