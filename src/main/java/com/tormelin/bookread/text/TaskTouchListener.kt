/*
 * On finger lift over the task list, claims a finished but unrewarded task's reward by sending
 * request 3505 with the task id. A success result marks the detail rewarded in the holder, and
 * every non-null response has its message toasted. onTouch reports the touch as handled only when
 * a claim request was sent.
 */
package com.tormelin.bookread.text

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.HttpBuilderFactory
import com.tormelin.R
import com.tormelin.common.ToastHelper
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import java.lang.ref.WeakReference

class TaskTouchListener(
    private val recyclerView: RecyclerView,
    private val holder: ReadTaskDialogViewHolder
) : View.OnTouchListener {

    /**
     * Returns false for a null row, a tap within 1000 ms of the last one on the same view, or a
     * task that is not finished or is already rewarded. The row must carry a Video3TaskDetail
     * under the style_click_wrap_data tag, because the cast is not nullable.
     */
    private fun tryClaimReward(childView: View?): Boolean {
        childView ?: return false

        var childViewData =
            childView.getTag(R.id.style_click_wrap_data) as ProtocolData.Video3TaskDetail

        // Checked before the task state, so any tap on a row starts the 1000 ms window, even when
        // nothing can be claimed.
        if (!Utils.isClickAllowed(childView.hashCode(), 1000)) {
            return false
        }

        if (!childViewData.hasGetReward && childViewData.hasFinished) {
            val weakReference = WeakReference(holder)
            // Tracked as soon as the claim is attempted, before any response.
            holder.trackTaskEvent(false, "领取")
            //发送协议
            val netWriter = NetWriter()
            netWriter.append("taskId",childViewData.id)
            val url = netWriter.url(3505)
            HttpBuilderFactory
                .createBuilder<ProtocolData.BaseResponse?>(HttpHelper)
                .setDataClass(ProtocolData.BaseResponse::class.java)
                .apply {
                    setTag(3505)
                    setUrl(url)
                    setForcePull(true)
                    setCallback(object : HttpCallback<ProtocolData.BaseResponse?>() {

                        override fun onPulled(response: ProtocolData.BaseResponse?) {
                            response ?: return
                            //处理响应
                            val holder = weakReference.get() ?: return
                            // The response is also dropped once the holder's activity is
                            // destroyed.
                            if (Utils.isDestroyed(this@TaskTouchListener.holder.activity)) return

                            // Only result state 10000 marks the detail rewarded; the toast follows
                            // for every response, success or not.
                            if (response.resultState == 10000) {
                                //领奖成功
                                holder.setTaskDetailRewarded(childViewData)
                            }

                            ToastHelper.showToast(response.errMsg)
                        }

                        override fun onError(code: Int, e: Throwable?) {

                        }
                    })
                }.get()

            // True as soon as the request is issued, without waiting for its result.
            return true
        } else {
            return false
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        var handled = false
        val actionRGap = Utils.dpToPx(15f)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // Only ACTION_UP is acted on. If no claim is made for the row under the touch, a
                // second probe runs 15 dp to the right; for example, a touch at x = 100 with a 45
                // px gap probes x = 145.
                handled = tryClaimReward(recyclerView.findChildViewUnder(x, y))
                if (!handled) {
                    handled = tryClaimReward(
                        recyclerView.findChildViewUnder(
                            x + actionRGap,
                            y
                        )
                    )
                }
            }
        }
        return handled
    }
}
