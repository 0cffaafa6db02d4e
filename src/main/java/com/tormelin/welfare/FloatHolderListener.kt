/*
 * Turns events from the floating task views into view-model requests and activity updates: task
 * clicks, taps on the float, countdown start and clicks, and the cleared state that may bring the
 * right float back.
 */
package com.tormelin.welfare

import android.view.View
import com.tormelin.netprotocol.data.SuspensionTaskVo
import com.tormelin.welfare.holder.BottomFloatTaskHolder
import com.tormelin.welfare.holder.LeftFloatViewHolder

class FloatHolderListener(private val activity: WelfareActivity) : LeftFloatViewHolder.FloatListener {

    override fun onTaskClick(
        view: View,
        taskData: SuspensionTaskVo
    ) {
        // Status 1 means the reward can be claimed directly; any other status runs the task's
        // button action instead.
        if (taskData.taskStatus == 1) {
            WelfareActivity.getViewModelOf(activity).requestSuspensionReward(taskData)
        } else {
            val ndAction = taskData.btnNdaction
            WelfareActivity.getViewModelOf(activity).handleNdAction(view, ndAction)
        }
    }

    override fun onTaskCleared() {
        val bottomHolder = WelfareActivity.getBottomHolderOf(activity) ?: return
        val rightHolder = activity.rightFloatHolder ?: return
        // The right float is exposed only while a claimable task waits and the bottom panel is
        // hidden; a missing holder on either side skips it.
        if (activity.waitClaimTask != null && !bottomHolder.isShowing) {
            rightHolder.expose()
        }
    }

    override fun onFloatClick() {
        WelfareActivity.getViewModelOf(activity).loadPageData(true)
    }

    override fun onCountdownClick(vo: SuspensionTaskVo?) {
        val bottomHolder = WelfareActivity.getBottomHolderOf(activity)
        bottomHolder?.show(BottomFloatTaskHolder.BottomData(vo, activity.waitClaimTask))
    }

    override fun onCountdownStart() {
        WelfareActivity.forwardUpdateFloat(activity)
    }
}
