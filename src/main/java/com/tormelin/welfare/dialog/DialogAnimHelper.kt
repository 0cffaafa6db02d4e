/*
 * Drives two looping effects: a horizontal slide of one view, scaled by a text view's width, and a
 * scaling pulse. Both do nothing when FrameConst reports animations disabled. The slide animator
 * and the pulse animation are each created once and reused on later calls. release cancels them
 * and nulls the fields, so the next start builds fresh ones.
 */
package com.tormelin.welfare.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import com.tormelin.frame.FrameConst

class DialogAnimHelper {
    private var slideAnimator: ObjectAnimator? = null

    private var animTarget: View? = null

    private var pulseAnimation: Animation? = null

    fun clearViewAnimation(view: View) {
        view.clearAnimation()
    }

    fun pauseSlide() {
        slideAnimator?.pause()
    }

    fun release() {
        slideAnimator?.cancel()
        animTarget?.clearAnimation()
        pulseAnimation?.cancel()
        animTarget?.clearAnimation()
        pulseAnimation = null
        animTarget = null
        slideAnimator = null
    }

    fun startSlide(tv: TextView, animView: View, fromPause: Boolean = false) {
        if (!FrameConst.isAnimationEnabled()) return
        if (fromPause && slideAnimator != null) {
            slideAnimator?.start()
            return
        }
        val leadWidth: Int = tv.width
        val contentWidth: Int = animView.width
        animView.visibility = View.VISIBLE
        animView.translationX = -contentWidth.toFloat()
        if (slideAnimator == null) {
            // Slides from just off the left edge (-contentWidth) to 38 times the text width. For
            // example, content 100px and text 20px run from -100 to 760px every 4.8s, forever.
            slideAnimator = ObjectAnimator.ofFloat(
                animView, "translationX", -contentWidth.toFloat(),
                leadWidth * 38f
            )
            slideAnimator?.duration = 4800
            slideAnimator?.repeatCount = ValueAnimator.INFINITE
        }
        // A started animator that was paused is resumed; one never started begins here.
        if (slideAnimator?.isStarted == true) {
            slideAnimator?.resume()
        } else {
            slideAnimator?.start()
        }
    }

    fun startPulse(view: View) {
        if (!FrameConst.isAnimationEnabled()) return
        view.clearAnimation()
        // Built only once; animTarget keeps only the first view passed, and that is the view
        // release clears.
        if (pulseAnimation == null) {
            animTarget = view
            // Scales between 96% and full size about the view's centre, reversing every 850ms.
            pulseAnimation = ScaleAnimation(
                0.96f, 1.0f, 0.96f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            pulseAnimation?.duration = 850
            pulseAnimation?.repeatCount = Animation.INFINITE
            pulseAnimation?.repeatMode = Animation.REVERSE
            pulseAnimation?.start()
        }
        // Non-null here, because the block above creates it when absent.
        view.startAnimation(pulseAnimation!!)
    }
}
