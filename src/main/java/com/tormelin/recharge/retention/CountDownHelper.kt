/*
 * Runs a countdown on a pay-card layout and shows it as hh:mm:ss. start shows the first value,
 * then launches a flow in the activity's lifecycle scope that emits one lower value each second
 * into updateDisplay. From 10 seconds down, updateDisplay starts an endless pulse on the root
 * view. When the flow ends without cancellation or error, the ICountDown callback is told, and
 * stop cancels both the pulse and the job.
 */
package com.tormelin.recharge.retention

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.tormelin.databinding.PayCardCountDownLayoutBinding
import com.tormelin.frame.Utils
import com.tormelin.widgets.GradientDrawableFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class CountDownHelper(
    val act: FragmentActivity,
    val layoutBinding: PayCardCountDownLayoutBinding,
    val callBack: ICountDown
) {

    /**
     * Coroutines launched here are cancelled when the activity's lifecycle is destroyed, which
     * also stops the countdown.
     */
    val scope: LifecycleCoroutineScope = act.lifecycleScope

    // Reads as 0 while the countdown layout is not shown
    var remainingSeconds = 0
        get() = if (!layoutBinding.root.isShown) {
            0
        } else {
            field
        }

    var countDownJob: Job? = null

    /**
     * Guards startPulseAnimation so that repeated ticks at or below 10 seconds keep a single
     * animation. Only cancelAnimation clears it.
     */
    var running = false
    var animatorSet: AnimatorSet? = null

    init {
        // One gradient drawable instance is set as the background of all three background views.
        GradientDrawableFactory.create(
            act,
            intArrayOf(Color.parseColor("#ffeb80"), Color.parseColor("#fffef6")),
            GradientDrawable.Orientation.TOP_BOTTOM
        ).apply {
            cornerRadius = Utils.dpToPx(5f).toFloat()
        }.let { bg ->
            layoutBinding.hBgView.background = bg
            layoutBinding.mBgView.background = bg
            layoutBinding.sBgView.background = bg
        }
    }

    fun cancelAnimation() {
        animatorSet?.cancel()
        running = false
    }

    fun scaleXAnimator(target: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(target, View.SCALE_X, 1f, 1.05f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 1000L
        }
    }

    fun scaleYAnimator(target: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(target, View.SCALE_Y, 1f, 1.05f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 1000L
        }
    }

    fun notifyFinished() {
        callBack.onCountDownFinished()
    }

    fun updateDisplay(time: Int) {
        remainingSeconds = time
        // For example, 3725 gives s = 5, m = 2 and h = 1, shown as 01 02 05. Hours are also taken
        // modulo 60.
        val s = (time % 60).toString()
        val m = (time / 60 % 60).toString()
        val h = (time / 60 / 60 % 60).toString()

        // Single-digit values get a leading zero so every field shows two characters.
        if (h.length < 2) {
            layoutBinding.hTv.text = "0$h"
        } else {
            layoutBinding.hTv.text = h
        }
        if (m.length < 2) {
            layoutBinding.mTv.text = "0$m"
        } else {
            layoutBinding.mTv.text = m
        }
        if (s.length < 2) {
            layoutBinding.sTv.text = "0$s"
        } else {
            layoutBinding.sTv.text = s
        }

        // This runs on every tick from 10 down. The running flag stops it from building a new
        // animation each time.
        if (time <= 10) {
            startPulseAnimation()
        }
    }

    fun stop() {
        cancelAnimation()
        countDownJob?.cancel()
    }

    fun setVisibility(visibility: Int) {
        layoutBinding.root.visibility = visibility
    }

    fun start(time: Int) {
        remainingSeconds = time
        // Any previous countdown is cancelled first so two jobs never update the same views.
        countDownJob?.cancel()
        updateDisplay(time)
        countDownJob = scope.launch {
            // Emits time - 1 down to 0, one value per second
            flow {
                // With time = 3 this emits 2, 1 and 0 at one-second intervals. With time of 0 or
                // less the range is empty, so completion and notifyFinished follow at once.
                for (i in time - 1 downTo 0) {
                    delay(1000)
                    emit(i)
                }
            }
                .onStart {
                }
                .onCompletion { cause ->
                    // onCompletion also runs on cancellation, so only a normal end (no cause)
                    // reports the countdown as finished.
                    if (cause == null) {
                        notifyFinished()
                    }
                }
                .catch {
                    it.message
                }
                .collect {
                    updateDisplay(it)
                }
        }
    }

    fun startPulseAnimation() {
        if (running) return
        running = true
        val set = AnimatorSet()
        animatorSet = set
        // Both animators scale the root view to 1.05 and back together, repeating until the set is
        // cancelled.
        val scaleX = scaleXAnimator(layoutBinding.root)
        val scaleY = scaleYAnimator(layoutBinding.root)
        set.play(scaleX)
            .with(scaleY)
        set.start()
    }

    /**
     * Called only when the countdown reaches its end without being cancelled or failing.
     */
    interface ICountDown {
        fun onCountDownFinished()
    }
}
