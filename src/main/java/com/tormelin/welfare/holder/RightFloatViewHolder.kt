/*
 * Shows one suspension task in a floating view pinned at the bottom end, inflated and attached on
 * first need and kept hidden until show. bindData only sets the two texts. No timer runs, so the
 * branch a tap takes is decided from the clock at each tap.
 */
package com.tormelin.welfare.holder

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tormelin.databinding.WelfareFloatRightViewLayoutBinding
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.SuspensionTaskVo
import com.tormelin.welfare.view.floatingview.FloatingMagnetView
import com.tormelin.welfare.view.floatingview.FloatingView
import com.tormelin.welfare.view.floatingview.MagnetViewListener

/**
 * The right floating button of the welfare center: a task reward waiting to be claimed. A tap
 * claims it, or while its countdown runs shows the task; with no task it refreshes the page.
 */
class RightFloatViewHolder(private val activity: Activity, private val listener: FloatListener) {

    interface FloatListener {
        fun onFloatClick()

        fun onTaskClick(view: View, taskData: SuspensionTaskVo)

        fun onCountdownClick(vo: SuspensionTaskVo?)
    }

    var isShowing = false
        private set
    /**
     * Read by the click listener at tap time. release leaves it set, so a show afterwards inflates
     * and attaches a new view.
     */
    private var task: SuspensionTaskVo? = null
    private var binding: WelfareFloatRightViewLayoutBinding? = null
    private val floatingView = FloatingView(activity)

    private fun ensureView(): WelfareFloatRightViewLayoutBinding {
        binding?.let { return it }
        val b = WelfareFloatRightViewLayoutBinding.inflate(activity.layoutInflater)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM or Gravity.END
        params.bottomMargin = Utils.dpToPxCtx(120f)
        floatingView.setView(b.root).setLayoutParams(params).attach(activity)
        // Attached hidden, so bindData alone never shows it.
        b.root.visibility = View.GONE
        b.root.setMagnetViewListener(object : MagnetViewListener {
            override fun onClick(magnetView: FloatingMagnetView) {
                val t = task
                when {
                    t == null -> listener.onFloatClick()
                    // Example: a countEndTime 3000 ms in the future goes to onCountdownClick. Once
                    // that time is reached or passed, the same tap goes to onTaskClick.
                    t.countEndTime > System.currentTimeMillis() -> listener.onCountdownClick(t)
                    else -> listener.onTaskClick(magnetView, t)
                }
            }

            override fun onMove(magnetView: FloatingMagnetView) {}
        })
        binding = b
        return b
    }

    fun bindData(task: SuspensionTaskVo?) {
        this.task = task
        if (task == null) {
            hide()
            return
        }
        val b = ensureView()
        b.titleText.text = task.text
        b.jinfenText.text = task.btnText
    }

    fun show() {
        // There is nothing to show without a task; bindData(null) also hides the view.
        if (task == null) return
        ensureView().root.visibility = View.VISIBLE
        isShowing = true
    }

    fun hide() {
        binding?.root?.visibility = View.GONE
        isShowing = false
    }

    fun release() {
        floatingView.remove()
        binding = null
        isShowing = false
    }
}
