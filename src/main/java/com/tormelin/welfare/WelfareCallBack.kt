/*
 * Implements WelfareViewCallBack for the welfare page, translating item clicks into view-model
 * calls, analytics events and activity methods. Most handlers use outerActivity, held strongly;
 * only the two refresh handlers go through the weak activityRef and do nothing once it is cleared.
 * Action and task clicks are throttled through Utils.isClickAllowed keyed on the view id, and a
 * task's taskStatus together with whether btnNdaction is empty decides between claiming a reward
 * and running the action.
 */
package com.tormelin.welfare

import android.view.View
import com.tormelin.R
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager
import com.tormelin.common.ToastHelper
import com.tormelin.netprotocol.data.GameTaskInfoVo
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.tracking.TrackExtraData
import com.tormelin.welfare.adapter.WelfareAdapterItem
import java.lang.ref.WeakReference

open class WelfareCallBack(activity: WelfareActivity, private val outerActivity: WelfareActivity) :
    WelfareViewCallBack {

    val activityRef = WeakReference(activity)

    override fun onTrackEvent(
        itemView: View,
        id: String?,
        extraData: TrackExtraData?
    ) {
        // Events without an id are dropped rather than tracked.
        if (id == null) return
        AnalyticsHelper.trackElement(
            itemView, id, outerActivity.pageHeaderSensorData, true, extraData
        )
    }

    override fun onNdActionClick(view: View, ndAction: String) {
        if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(view.id, 800)) return
        WelfareActivity.getViewModelOf(outerActivity).runPayAction(view, ndAction)
    }

    override fun onBrowseThirdPage(view: View, data: BrowseThirdPageData?) {
        outerActivity.startThirdPageBrowse(view, data)
    }

    override fun onIndexedActionClick(
        view: View, btnNdAction: String, btnActionContent: Int, source: Int
    ) {
        WelfareActivity.getViewModelOf(outerActivity).runPayAction(view, btnNdAction)
    }

    override fun onRefresh() {
        activityRef.get()?.let {
            WelfareActivity.getViewModelOf(it)?.loadPageData(true)
        }
    }

    override fun onTaskClick(
        view: View,
        data: TaskVo
    ) {
        // Status 2 tasks are ignored before the throttle check, so such taps don't use up the
        // click window.
        if (data.taskStatus == 2) {
            return
        }
        if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(view.id, 800)) return

        val ndAction = data.btnNdaction
        // An empty action with status 1 claims the reward at once, before the video cooldown
        // checks; with any other status the method ends without doing anything.
        if (ndAction.isNullOrEmpty()) {
            if (data.taskStatus == 1) {
                WelfareActivity.getViewModelOf(outerActivity).requestTaskReward(data)
                return
            }
        }

        val taskStyleType: Int = data.taskStyleType
        // Style types 6 and 7 are video tasks; they are blocked with a toast while the task's own
        // countDown or the shared advertising cooldown is still running.
        val isVideoTask = taskStyleType == 6 || taskStyleType == 7

        if (isVideoTask) {
            if (data.countDown > 0) {
                ToastHelper.showToast(R.string.watch_freezing_toast)
                return
            } else if (AdvertiseColdDownManager.instance.remainTime > 0) {
                ToastHelper.showToast(R.string.watch_freezing_toast)
                return
            }
        }

        if (!ndAction.isNullOrEmpty()) {
            WelfareActivity.getViewModelOf(outerActivity).runPayAction(view, ndAction, null)
            outerActivity.handleTaskClick(data)
            AnalyticsHelper.trackEvent(
                view, "completeTaskClick", SaConst.TASK_COMPLETE.id, data.sensorsData, null
            )
        }
    }

    override fun onShowMoreClick(
        v: View,
        adapterItem: WelfareAdapterItem?
    ) {
        // The show-more click is tracked even when there is no item to expand.
        val extraData = TrackExtraData.Builder().extraData
        extraData.clickContent = "展示更多"
        AnalyticsHelper.trackElement(
            v, SaConst.SHOW_MORE.id,
            outerActivity.pageHeaderSensorData, false,
            extraData
        )

        if (adapterItem == null) return
        val children = adapterItem.children ?: return
        val attachAdapterItems = outerActivity.adapter?.items ?: return
        // The collapsed item is replaced in place by its children: items [A, More, C] with
        // children [x, y] become [A, x, y, C], refreshed from index 1.
        val index = attachAdapterItems.indexOf(adapterItem)
        attachAdapterItems.removeAt(index)
        attachAdapterItems.addAll(index, children)
        outerActivity.adapter?.notifyItemRangeChanged(index, attachAdapterItems.size)
        // Records on the view model that the full task list is now shown.
        WelfareActivity.getViewModelOf(outerActivity).isShowAllTasks = true
    }

    override fun onGameTaskClick(
        v: View,
        moduleVo: TaskVo?,
        gameTaskInfoVo: GameTaskInfoVo
    ) {
        if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.id, 800)) return
        if (moduleVo == null) return
        // Mirrors onTaskClick with the game entry's own action and status, but tracking uses the
        // parent task's sensorsData; an empty action with a status other than 1 does nothing.
        val ndAction = gameTaskInfoVo.btnNdaction
        if (ndAction.isNullOrEmpty()) {
            if (gameTaskInfoVo.taskStatus == 1) {
                WelfareActivity.getViewModelOf(outerActivity).requestGameTaskReward(moduleVo, gameTaskInfoVo)
                return
            }
        } else {
            WelfareActivity.getViewModelOf(outerActivity).runPayAction(v, ndAction, null)
            AnalyticsHelper.trackEvent(
                v, "completeTaskClick", SaConst.TASK_COMPLETE.id, moduleVo.sensorsData, null
            )
        }
    }

    override fun showSignRewards(
        view: View,
        list: java.util.ArrayList<WelfareSignRewardInfoVo>?
    ) {
        val holder = WelfareActivity.getSignRewardHolderOf(outerActivity) ?: return
        // Only rewards with rType 0 reach the popup; a null list stays null.
        val rewardList = list?.filter {
            it.rType == 0
        }?.toCollection(ArrayList())
        holder.show(view, rewardList)
    }

    override fun onMakeUpReward(vo: WelfareSignGetRewardDataVo?) {
        WelfareActivity.getViewModelOf(outerActivity).postMakeUpReward(vo)
    }

    override fun onTaskRefresh(vo: TaskVo?) {
        activityRef.get()?.let {
            WelfareActivity.getViewModelOf(it)?.loadPageData(true)
        }
    }

    override fun onFullSignReward(vo: WelfareFullSignRewardInfoVo?) {
        // Null reward info is ignored rather than forwarded.
        if (vo == null) return
        WelfareActivity.getViewModelOf(outerActivity).applyFullSignReward(vo)
    }

    override fun onDefaultReward() {
        WelfareActivity.getViewModelOf(outerActivity).requestDefaultReward()
    }
}
