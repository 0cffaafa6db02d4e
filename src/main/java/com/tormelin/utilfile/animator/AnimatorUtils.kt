package com.tormelin.utilfile.animator

import android.animation.Animator
import android.animation.ValueAnimator

object AnimatorUtils {

    /** Stops the animator and drops its listeners, so it holds on to nothing. */
    @JvmStatic
    fun cancel(animator: Animator?) {
        animator ?: return
        animator.removeAllListeners()
        (animator as? ValueAnimator)?.removeAllUpdateListeners()
        animator.cancel()
    }

    @JvmStatic
    fun cancel(animator: com.nineoldandroids.animation.Animator?) {
        animator ?: return
        animator.removeAllListeners()
        (animator as? com.nineoldandroids.animation.ValueAnimator)?.removeAllUpdateListeners()
        animator.cancel()
    }
}
