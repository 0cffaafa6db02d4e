/*
 * Shows one suspension task in a draggable floating view that is inflated and attached to the
 * activity on first need and stays hidden until show. bindData sets the text and icon, starts the
 * countdown view and posts a rebind of the same task for the moment the countdown ends. That
 * rebind switches the title from text to btnText without another call. hide only hides the view,
 * while release drops pending rebinds, takes the view off and forgets the binding.
 */
package com.tormelin.welfare.holder

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareFloatLeftViewLayoutBinding
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.SuspensionTaskVo
import com.tormelin.welfare.view.floatingview.FloatingMagnetView
import com.tormelin.welfare.view.floatingview.FloatingView
import com.tormelin.welfare.view.floatingview.MagnetViewListener

/**
 * The left floating button of the welfare center: the current suspension task with its
 * countdown; tapping it hands the task to onTaskClick.
 */
class LeftFloatViewHolder(
    private val activity: Activity,
    private val onTaskClick: (View, SuspensionTaskVo) -> Unit
) {
    var suspensionTask: SuspensionTaskVo? = null
        private set
    var isShowing = false
        private set
    private var binding: WelfareFloatLeftViewLayoutBinding? = null
    private val floatingView = FloatingView(activity)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Rebinds whatever task is current when it fires. bindData removes it first, so at most one is
     * pending.
     */
    private val countdownEnd = Runnable { bindData(suspensionTask) }

    private fun ensureView(): WelfareFloatLeftViewLayoutBinding {
        binding?.let { return it }
        val b = WelfareFloatLeftViewLayoutBinding.inflate(activity.layoutInflater)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM or Gravity.START
        params.bottomMargin = Utils.dpToPxCtx(120f)
        floatingView.setView(b.root).setLayoutParams(params).attach(activity)
        // The view is attached hidden, so binding data alone never shows it; show must be called.
        b.root.visibility = View.GONE
        b.root.setMagnetViewListener(object : MagnetViewListener {
            override fun onClick(magnetView: FloatingMagnetView) {
                // Reads the task at tap time, so a tap after bindData(null) does nothing.
                val task = suspensionTask ?: return
                onTaskClick(magnetView, task)
            }

            override fun onMove(magnetView: FloatingMagnetView) {}
        })
        binding = b
        return b
    }

    /**
     * With no task the end time counts as 0, so the countdown is reported as finished.
     */
    fun isCountDownFinished(): Boolean = (suspensionTask?.countEndTime ?: 0L) <= System.currentTimeMillis()

    fun bindData(task: SuspensionTaskVo?) {
        handler.removeCallbacks(countdownEnd)
        suspensionTask = task
        if (task == null) {
            hide()
            return
        }
        val b = ensureView()
        b.titleText.text = if (isCountDownFinished()) task.btnText else task.text
        if (!task.icon.isNullOrEmpty()) {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(task.icon, b.dragImage)
        }
        // Example: a countEndTime 5000 ms ahead gives remain 5000, so the countdown shows and the
        // rebind fires 5000 ms later. By then remain is no longer positive, and the countdown view
        // is hidden.
        val remain = task.countEndTime - System.currentTimeMillis()
        if (remain > 0) {
            b.countdownView.visibility = View.VISIBLE
            b.countdownView.startCountdown(remain)
            handler.postDelayed(countdownEnd, remain)
        } else {
            b.countdownView.visibility = View.GONE
        }
    }

    fun show() {
        if (suspensionTask == null) return
        ensureView().root.visibility = View.VISIBLE
        isShowing = true
    }

    fun hide() {
        binding?.root?.visibility = View.GONE
        isShowing = false
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
        floatingView.remove()
        // Cleared so that a later bindData or show inflates and attaches a fresh view.
        binding = null
        isShowing = false
    }
}
