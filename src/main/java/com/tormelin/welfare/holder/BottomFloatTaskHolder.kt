/*
 * Manages a bottom floating task bar that is inflated lazily from a ViewStub and shows one of the
 * two tasks in BottomData, with a title, an icon, and either a button or a countdown. show()
 * passes the data through clearIfEmpty and setupViews, then assigns it to data, whose setter runs
 * bindData to pick the task and fill the views. Closing the bar records lastHideTime, and
 * checkAutoHide uses that time to show the bar again later. isShowing and task are shared by the
 * click handlers, the visibility methods and binding, and a countdown end or a scheduled coroutine
 * reloads the page through the view model.
 */
package com.tormelin.welfare.holder

import android.graphics.Color
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.tormelin.R
import com.tormelin.analytics.AnalyticsAdHelper
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.common.ToastHelper
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.common.view.ViewHelper
import com.tormelin.databinding.WelfareBottomFloatLayoutBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.data.SuspensionTaskVo
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.welfare.viewmodel.WelfareViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BottomFloatTaskHolder(
    val stub: ViewStub,
    private val viewModel: WelfareViewModel,
    private val dismissListener: OnBottomDismiss
) {

    var isShowing = false
    private var task: SuspensionTaskVo? = null
    var lastHideTime = 0L
    var job: Job? = null
    /**
     * Every assignment rebinds the views, even when the same object is assigned again.
     */
    var data: BottomData? = null
        set(value) {
            field = value
            bindData()
        }

    private val bgPinkRes = R.drawable.bg_fb5a9c_13
    private val bgOrangeRes = R.drawable.bg_ff943b_13

    /**
     * The first access inflates the stub, so any method that reads binding before inflation also
     * inflates it.
     */
    val binding by lazy {
        WelfareBottomFloatLayoutBinding.bind(stub.inflate())
    }

    fun checkAutoHide() {
        // This method only acts after inflation, because the inflated stub no longer has a parent.
        if (!isDetached()) return
        val d = data ?: return
        // lastHideTime is only set by the close button, so the bar reappears only after the user
        // has closed it.
        if (lastHideTime <= 0L) return
        val now = System.currentTimeMillis()
        // For example, a close 25 s ago gives hideSec 25, and with showInterval 20 the bar is
        // shown again if that task's countdown has also ended.
        val hideSec = (now - lastHideTime) / 1000

        val currentTask = task
        if (currentTask != null) {
            if (hideSec > currentTask.showInterval &&
                currentTask.countEndTime < System.currentTimeMillis()
            ) {
                show(d)
            }
        } else {
            val next = selectTask(d)
            // When no task is bound, the next selected task decides the wait, which is 10 s if
            // there is none.
            if (hideSec > (next?.showInterval ?: 10) &&
                (next?.countEndTime ?: 0L) < System.currentTimeMillis()
            ) {
                show(d)
            }
        }
    }


    fun trackElement(element: String, isExpose: Boolean) {
        val t = task ?: return
        // The JSONObject comes from a pool, so it is returned at the end of this method and must
        // not be kept.
        AnalyticsAdHelper.reportExpose(binding.root, t.btnNdaction)

        val sensorsData = t.sensorsData
        val sa = ObjectPoolCenter.getInstance(JSONObject::class.java).create()
        TrackPositionHelper2.putSensorsData(sensorsData, sa)
        AnalyticsHelper.trackElement(
            binding.root,
            element,
            sa.toJSONString(),
            isExpose,
            null
        )
        ObjectPoolCenter.getInstance(JSONObject::class.java).release(sa)
    }

    /** 清空当前任务并标记为显示中 */
    fun reset() {
        // The bar is marked as showing, but clicks do nothing until the next bindData sets task
        // again.
        isShowing = true
        task = null
    }

    /** 显示浮层 */
    fun show(data: BottomData?) {
        // An empty payload hides and clears the bar instead of showing it.
        if (clearIfEmpty(data)) return
        isShowing = true
        // This must run before the data assignment: on first use it inflates the stub and attaches
        // the listeners once, and the setter then binds into the inflated views.
        setupViews()
        this.data = data
        binding.root.visibility = View.VISIBLE
        dismissListener.onShow()
    }

    fun bindData() {
        // Cancelling first leaves at most one pending refresh job for the current data.
        job?.cancel()

        if (clearIfEmpty(this.data)) return
        val d = this.data ?: return
        val selected = selectTask(d)
        task = selected
        if (selected == null) return

        // 有未领取的主任务且还在倒计时，到点后刷新页面
        val primary = d.primaryTask
        if ((primary == null || primary.taskStatus != 1) &&
            primary?.countEndTime ?: 0L > System.currentTimeMillis() &&
            d.secondaryTask != null
        ) {
            // The refresh is scheduled only while the secondary task covers for an unclaimed
            // primary task whose countdown is still running.
            job = viewModel.viewModelScope.launch {
                val countDown = d.primaryTask?.countDown ?: return@launch
                if (countDown <= 0) return@launch
                // The wait adds one second past the countdown, so countDown 5 gives 6000 ms, which
                // makes the server-side wait end before the reload.
                delay((countDown + 1) * 1000L)
                // The page is not reloaded if the bar has been hidden in the meantime.
                if (binding.root.isShown) {
                    viewModel.loadPageData(true)
                }
            }
        }

        binding.titleText.text = ViewHelper.highlightText(
            binding.root.context, selected.text,
            Color.parseColor("#fb5a9c"), false, false, 0
        )

        val p = binding.icon.layoutParams
        // The secondary task's icon is 28 dp and the primary task's icon is 21 dp.
        if (selected == d.secondaryTask) {
            p.width = Utils.dpToPx(28f)
            p.height = Utils.dpToPx(FrameConst.appContext, 28f)
        } else {
            p.width = Utils.dpToPx(21f)
            p.height = Utils.dpToPx(FrameConst.appContext, 21f)
        }

        DrawablePulloverFactory.createDrawablePullover()
            .pullForImageView(selected.icon, binding.icon)

        // While the selected task is still counting down, the countdown takes the button's place.
        // INVISIBLE keeps the button's space in the layout.
        if (selected.countEndTime > System.currentTimeMillis()) {
            binding.floatButton.visibility = View.INVISIBLE
            binding.countdownGroup.visibility = View.VISIBLE
            binding.countdownView.startCountdown((selected.countEndTime - System.currentTimeMillis()))
        } else {
            binding.floatButton.visibility = View.VISIBLE
            binding.countdownGroup.visibility = View.GONE
        }


        // A taskStatus of 1 (claimable) gives the orange background, and any other status gives
        // the pink one.
        val bgRes = if (selected.taskStatus == 1) bgOrangeRes else bgPinkRes
        binding.floatButton.background = ResourceExtractor.getDrawable(bgRes)
        binding.floatButton.text = selected.btnText

        val isSecondary = selected == d.secondaryTask
        val element =
            if (isSecondary) SaConst.BOTTOM_FLOAT_SECONDARY_TASK.id else SaConst.BOTTOM_FLOAT_PRIMARY_TASK.id
        FrameConst.postDelayed(
            { trackElement(element, true) },
            300
        )
    }

    fun clearIfEmpty(data: BottomData?): Boolean {
        // Null data counts as empty.
        if (data?.primaryTask == null && data?.secondaryTask == null) {
            isShowing = false
            task = null
            // The views are hidden and the listener is told only if the stub is already inflated,
            // so an empty payload never inflates it.
            if (stub.parent == null) {
                binding.root.visibility = View.GONE
                binding.countdownView.stopCountdown()
                dismissListener.onDismiss(false)
            }
            return true
        }
        return false
    }

    fun isDetached(): Boolean {
        return stub.parent == null
    }

    /** 主任务为空，或未领取且仍在倒计时时，优先次任务；否则主任务。 */
    fun selectTask(d: BottomData): SuspensionTaskVo? {
        val primary = d.primaryTask
        // For example, if the primary task has status 0 and countEndTime in the future, the
        // secondary task is returned when present, and otherwise the primary task is returned.
        if (primary == null || (primary.taskStatus != 1 && primary.countEndTime > System.currentTimeMillis())) {
            d.secondaryTask?.let { return it }
        }
        return d.primaryTask
    }

    /** 设置浮层可见性，隐藏时通知 dismiss 监听。 */
    fun applyVisibility(show: Boolean) {
        if (show) {
            binding.root.visibility = View.VISIBLE
        } else {
            // The listener is notified before the bar is hidden.
            dismissListener.onDismiss(false)
            binding.root.visibility = View.GONE
        }
    }

    fun updateVisibility(show: Boolean) {
        // This does nothing before inflation or after the user has closed the bar.
        if (!isDetached()) return
        if (!isShowing) return
        applyVisibility(show)
    }

    fun hasData(): Boolean {
        return data?.primaryTask != null || data?.secondaryTask != null
    }

    /**
     * isShowing is left unchanged and the listener is not notified.
     */
    fun hideAndCancel() {
        binding.root.visibility = View.GONE
        job?.cancel()
    }

    interface OnBottomDismiss {
        fun onShow()
        fun onDismiss(isUserClose: Boolean)
    }

    class BottomData(val primaryTask: SuspensionTaskVo?, val secondaryTask: SuspensionTaskVo?)

    fun setupViews() {
        /**
         * The listeners are attached only on the call that inflates the stub, so later calls do
         * not attach them again.
         */
        if (stub.parent == null) return

        binding.root.setBackgroundResource(R.drawable.bg_bf000000_8)
        binding.countdownGroup.setBackgroundResource(R.drawable.bg_f2f2f2_16)

        binding.closeView.setOnClickListener {
            isShowing = false
            binding.root.visibility = View.GONE
            binding.countdownView.stopCountdown()
            lastHideTime = System.currentTimeMillis()
            dismissListener.onDismiss(true)
        }

        binding.root.setOnClickListener {
            val d = data ?: return@setOnClickListener
            val t = task ?: return@setOnClickListener
            // A claimable task requests its reward, and only a secondary task also reports a
            // click. An unclaimed task acts only after its countdown has ended, and otherwise the
            // click does nothing.
            if (t.taskStatus == 1) {
                if (t == d.secondaryTask) {
                    AnalyticsHelper.trackEvent(
                        binding.root, "element_click",
                        SaConst.BOTTOM_FLOAT_SECONDARY_TASK.id,
                        t.sensorsData, null
                    )
                }
                viewModel.requestSuspensionReward(t)
            } else if (t.countEndTime < System.currentTimeMillis()){
                AnalyticsHelper.trackEvent(
                    binding.root, "completeTaskClick",
                    SaConst.BOTTOM_FLOAT_PRIMARY_TASK.id,
                    t.sensorsData, null
                )
                viewModel.handleNdAction(it, t.btnNdaction ?: "")
            }
        }

        /**
         * When the countdown reaches zero, the page is reloaded so that the task state is fetched
         * again.
         */
        binding.countdownView.setOnCountdownEndListener {
            viewModel.loadPageData(true)
        }

        binding.countdownGroup.setOnClickListener {
            ToastHelper.showToast(R.string.watch_freezing_toast)
        }

        isShowing = true
    }
}
